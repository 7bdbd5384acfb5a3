/*
 * Dialog button handler for the hospital map screen that only closes the dialog it is attached to,
 * whichever button was pressed.
 */
package com.valronia.views.of.department;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final HospitalMap map;

    DismissDialogListener(HospitalMap map)
    {
        this.map = map;
    }


    //region DialogInterface.OnClickListener implementation
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    //endregion
}
