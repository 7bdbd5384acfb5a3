/*
 * Timer task that asks the input method service to show the soft keyboard for SearchView's search
 * box.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
    final SearchView view;

    ShowKeyboardTask(SearchView view)
    {
        this.view = view;
    }


    //region TimerTask implementation
    @Override
    public void run()
    {
        InputMethodManager imm = (InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for the keyboard without the implicit or forced show options.
        imm.showSoftInput(view.searchInput, 0);
    }
    //endregion
}
