/*
 * Handles a follow request for DepartmentIntroduceView. On success it increments the shown
 * follower count, switches the button text and sets isFollowing. Errors only show a toast and
 * change no state.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

class DepartmentFollowCallback extends LoginAwareResponseHandler<Void> {
    final DepartmentIntroduceView introduceView;

    DepartmentFollowCallback(DepartmentIntroduceView introduceView, Context context, int requestCode,
                             boolean showProgress) {
        super(context, requestCode, showProgress);
        this.introduceView = introduceView;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(introduceView.context, introduceView.context.getResources().getString(R.string.netrequesterror));
    }

    @Override
    public void onSuccess(MyMessage message, Void result) {
        // The count is read back from the label itself: "12人" loses its 人 suffix, parses to 12 and
        // becomes "13人". The label must therefore hold a String made of digits plus that suffix.
        int count = Integer.parseInt(((String) introduceView.tvFeelingCount.getText()).replace("人", "")) + 1;
        introduceView.tvFeelingCount.setText(String.valueOf(count) + "人");
        introduceView.tvFollowCount.setText("已关注");
        DialogUtils.showToast(introduceView.context, "关注成功");
        introduceView.isFollowing = true;
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(introduceView.context, message.getDescription());
        return super.onMessageError(message);
    }
}
