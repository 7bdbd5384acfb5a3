/*
 * Item click handler for SearchView's result list that copies the tapped entry's display text into
 * the search box.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.AdapterView;

import com.valronia.bean.DisplayListBean;

class DisplayItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchView  view;

    DisplayItemClickListener(SearchView view)
    {
        this.view  = view;
    }


    //region OnItemClickListener implementation
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        DisplayListBean.Display item = (DisplayListBean.Display) this.view.resultListView.getItemAtPosition(position);

        this.view.searchInput.setText(item.display);
        // The cursor goes to the end of the inserted text, and onTextChanged is then called
        // directly so the chosen text gets the same handling as typed text.
        this.view.searchInput.setSelection(item.display.length());
        this.view.onTextChanged(item.display);
    }
    //endregion
}
