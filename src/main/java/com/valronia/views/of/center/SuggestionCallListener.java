/*
 * Confirmation dialog callback that phones customer service. It places the call only if the
 * CALL_PHONE permission is granted. Otherwise it shows a toast asking for the permission and
 * stops.
 */
package com.valronia.views.of.center;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.valronia.utils.DialogCallback;

class SuggestionCallListener implements DialogCallback {

	final SuggestionView suggestionView;
	
	SuggestionCallListener(SuggestionView suggestionView) {
		this.suggestionView = suggestionView;
	}
	
	public void onConfirm() {
		// 拨打客服电话
		if (PermissionChecker.checkSelfPermission(suggestionView.context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(suggestionView.context, "请添加拨打电话的权限!", Toast.LENGTH_SHORT).show();
            return;
        }
		// ACTION_CALL dials at once, with no dialer screen for the user to confirm.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
		suggestionView.context.startActivity(intent);
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onDismiss() {
		
	}
	
}
