/*
 * Item click handler for SearchView's history list that puts the tapped keyword into the search
 * box.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener
{
    final SearchView  view;

    SearchSuggestionClickListener(SearchView view)
    {
        this.view  = view;
    }


    //region OnItemClickListener implementation
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        final String text = (String) this.view.historyListView.getItemAtPosition(position);

        this.view.searchInput.setText(text);
        // The cursor goes to the end, then onTextChanged runs the same handling as typing, as
        // DisplayItemClickListener does for result entries.
        this.view.searchInput.setSelection(text.length());
        this.view.onTextChanged(text);
    }
    //endregion
}
