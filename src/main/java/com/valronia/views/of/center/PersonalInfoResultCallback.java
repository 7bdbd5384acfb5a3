/*
 * Takes the date chosen in the birthday picker and writes it into birthdayView. It then dismisses
 * the popup if it is still showing and drops the view's reference to it.
 */
package com.valronia.views.of.center;

import com.valronia.utils.OnDateSelectListener;

class PersonalInfoResultCallback implements OnDateSelectListener {
    final ChangePersonalInfoView view;

    PersonalInfoResultCallback(ChangePersonalInfoView view) {
        this.view = view;
    }

    @Override
    public void onDateSelected(String date) {
        view.birthdayView.setText(date);
        // The null and isShowing checks mean a later call, or a call made after the popup closed,
        // only sets the text.
        if(view.datePickerPopup != null && view.datePickerPopup.isShowing()){
            view.datePickerPopup.dismiss();
            view.datePickerPopup = null;
        }

    }
}
