/*
 * Runnable that opens the route to the hospital by calling openBaiduMapRoute on the given map
 * screen.
 */
package com.valronia.views.of.department;

class HospitalMapRunnable implements Runnable
{
    final HospitalMap map;

    HospitalMapRunnable(HospitalMap map)
    {
        this.map = map;
    }


    //region Runnable implementation
    @Override
    public void run()
    {
        map.openBaiduMapRoute();
    }
    //endregion
}
