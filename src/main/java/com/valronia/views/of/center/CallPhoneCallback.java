/*
 * When the call dialog in CenterView is confirmed, checks the CALL_PHONE permission. If it is
 * missing, a toast asks for it; otherwise a direct call to a fixed number starts. Cancel and
 * dismiss do nothing.
 */
package com.valronia.views.of.center;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.valronia.utils.DialogCallback;

class CallPhoneCallback implements DialogCallback {

    final CenterView view;
    CallPhoneCallback(CenterView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        int hasPermission = PermissionChecker.checkSelfPermission(view.context, Manifest.permission.CALL_PHONE);

        if(hasPermission != PermissionChecker.PERMISSION_GRANTED) {
            Toast.makeText(view.context,"请添加拨打电话的权限!",Toast.LENGTH_SHORT).show();
        }else{
            // ACTION_CALL needs CALL_PHONE granted; starting it without that permission throws a
            // SecurityException, which is why the check above comes first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
            view.context.startActivity(intent);
        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
