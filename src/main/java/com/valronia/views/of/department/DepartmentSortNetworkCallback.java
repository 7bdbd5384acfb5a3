/*
 * Reacts to a lost connection by showing a load error on the department list view and hiding its
 * add layout (8 is View.GONE).
 */
package com.valronia.views.of.department;

import com.valronia.net.http.OfflineListener;

class DepartmentSortNetworkCallback
    implements OfflineListener
{
    final DepartmentSortView view;

    DepartmentSortNetworkCallback(DepartmentSortView sortView)
    {
        view = sortView;
    }

    @Override
    public void onOffline()
    {
        view.onLoadError("\u7F51\u7EDC\u672A\u8FDE\u63A5...");
        view.addLayout.setVisibility(8);
    }
}
