/*
 * Shows app dialogs and toasts. One static loading spinner is kept across calls, tied to the
 * context that created it and released by dismissLoading. Each instance holds one AlertDialog at a
 * time in its dialog field. showDialog fills a custom layout with a message and buttons.
 * requestVoucher creates an unshown dialog and sends a request whose VoucherRequestCallback shows
 * it on success. The click and dismiss listeners share the dialog and callback fields: they close
 * the dialog, clear the field, then report to the callback.
 */
package com.valronia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.layout.view.LoadingDialog;
import com.valronia.net.http.RequestSender;

import java.util.HashMap;
import java.util.Map;

public class DialogUtils {
	/**
	 * Shared by every caller, so at most one spinner exists at a time; loadingContext records
	 * which context it belongs to.
	 */
	private static LoadingDialog loadingDialog = null;
	private static Context loadingContext = null;
	AlertDialog dialog;
	public DialogCallback callback;

	/**
	 * Does nothing when no spinner exists, so repeated calls are harmless.
	 */
	public static void dismissLoading() {
		if (null != loadingDialog) {
			loadingDialog.stopAnimation();
			loadingDialog.dismiss();
			loadingDialog = null;
			loadingContext = null;
		}
	}

	// 显示加载条
	public static void showLoading(Context context) {
		// The spinner is created with the given context and reused until dismissLoading or until a
		// different context asks for it. It is not cancelable, so back does not close it.
		if (null != loadingDialog && loadingContext != context) {
			dismissLoading();
		}
		if (null == loadingDialog) {
			loadingDialog = LoadingDialog.create(context);
			loadingContext = context;
			loadingDialog.startAnimation();
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage("请稍后...");
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public static void showToast(final Context context, final String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Ignored when no spinner exists or the title is empty; otherwise the live spinner's message
	 * is replaced in place.
	 */
	public static void updateLoadingText(String title) {
		if (null != loadingDialog && StringUtils.isNotEmpty(title)) {
			loadingDialog.setMessage(title);
		}

	}

	/**
	 * 显示长Toast提示消息
	 * 
	 * @param context
	 * @param msg
	 *            消息内容
	 */
	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public void showDialog(Context context, String msg, String positiveBTNText, String negativeBTNText) {
		// Replaces any dialog this instance held before; the listeners act on whatever dialog the
		// field holds when they are clicked.
		dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is set, so the custom layout is installed
		// after AlertDialog has set up its own content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_alert_customer);
		LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.linearLayout);
		if (StringUtils.isEmpty(positiveBTNText) && StringUtils.isEmpty(negativeBTNText)) {
			linearLayout.setVisibility(View.GONE);// 隐藏按钮区域
		} else {
			linearLayout.setVisibility(View.VISIBLE);
		}
		// 标题
		TextView title = (TextView) window.findViewById(R.id.title);
		title.setText(msg);

		// 确定与取消按钮
		Button positiveButton = (Button) window.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) window.findViewById(R.id.negativeButton);

		if (StringUtils.isNotEmpty(positiveBTNText)) {
			positiveButton.setText(positiveBTNText);
			positiveButton.setOnClickListener(new PositiveClickListener(this));
		} else {
			positiveButton.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(negativeBTNText)) {
			negativeButton.setText(negativeBTNText);
			negativeButton.setOnClickListener(new NegativeClickListener(this));
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		// Decides the final button area. With only positive text, the two-button row is hidden and
		// the lone submit button shown. In every other case, including both texts empty, the row
		// is made visible again and submit is hidden.
		if (StringUtils.isNotEmpty(positiveBTNText) && StringUtils.isEmpty(negativeBTNText)) {
			linearLayout.setVisibility(View.GONE);
			Button btn = (Button) window.findViewById(R.id.submit);
			btn.setVisibility(View.VISIBLE);
			btn.setText(positiveBTNText);
			btn.setOnClickListener(new SingleButtonClickListener(this));
		} else {
			linearLayout.setVisibility(View.VISIBLE);
			Button btn = (Button) window.findViewById(R.id.submit);
			btn.setVisibility(View.GONE);
		}

		// Registered on each showDialog call, so closing the dialog by any route reaches
		// callback.onDismiss.
		dialog.setOnDismissListener(new DialogDismissListener(this));
	}

	public void requestVoucher(Context context, String url, HashMap param) {
		dialog = new AlertDialog.Builder(context).create();
		// The dialog is only created here; VoucherRequestCallback shows it when the response
		// carries a non-zero voucherMoney.
		dialog.setCanceledOnTouchOutside(false);
		HashMap<String, String> params;
		// With no map given, only the current AppConfig.sessionId is sent; a caller's map is sent
		// as is.
		if (param == null) {
			params = new HashMap<String, String>();
			params.put("sessionId", AppConfig.sessionId);
		} else {
			params = param;
		}

		RequestSender<Map<String, String>> asyncRequestSender = new RequestSender<Map<String, String>>();
		asyncRequestSender.send(context, url, params, null, new VoucherRequestCallback(this, context, 1500, false));

	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public AlertDialog getDialog() {
		return dialog;
	}

}
