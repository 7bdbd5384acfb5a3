/*
 * Lets the user pick a preset recharge amount or type one, checks it and sends it to
 * "alipay/charge.do" with the user and session ids. A preset button writes its amount into the
 * input field and marks itself by background colour; tapping the input clears those marks. Confirm
 * shows a toast for a value that is empty, ends in a dot or is above 500, and otherwise submits
 * it. onPause clears both the marks and the input, so the page returns blank.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.net.http.RequestSender;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.StringUtils;
import com.valronia.view.base.BasePage;

import java.util.HashMap;
import java.util.Map;

public class RechargeView extends BasePage {
	private Button button10;
	private Button button20;
	private Button button50;
	private Button button100;
	EditText amountInput;
	private Button submitButton;
	private LinearLayout amountLayout;
	String payAmount;
	/**
	 * amountMin backs the 20 button.
	 */
	private final int amountSmall = 10;
	private final int amountMedium = 50;
	private final int amountLarge = 100;
	private final int amountMin=20;
	
	public RechargeView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
		// handler4 is created with this page when the page is constructed.
		this.handler4=new PayResultHandler(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.recharge_layout;
	}

	@Override
	public int getPageType() {
		return 10012;
	}

	@Override
	public String getTitle2() {
		return "充值";
	}

	@Override
	public void onPause() {
		resetAmountButtons();
		amountInput.getText().clear();
	}
	
	@Override
	protected void findViews() {
		amountInput = (EditText) findView(R.id.amount_input);
		button10 = (Button) findView(R.id.fee_10yuan);
		button20 = (Button) findView(R.id.fee_20yuan);
		button50 = (Button) findView(R.id.fee_50yuan);
		button100 = (Button) findView(R.id.fee_100yuan);
		submitButton = (Button) findView(R.id.confirm);
		amountLayout=(LinearLayout) findView(R.id.amount_layout);
	}

	@Override
    protected void initData() {
		submitButton.setOnClickListener(this);
		button10.setOnClickListener(this);
		button20.setOnClickListener(this);
		button50.setOnClickListener(this);
		button100.setOnClickListener(this);
		amountLayout.setOnClickListener(this);
		amountInput.setOnClickListener(this);
		amountInput.addTextChangedListener(new DecimalInputWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.amount_input:
			// A typed custom amount drops the preset highlight, since the value may no longer
			// match a button.
			resetAmountButtons();
			break;
		case R.id.fee_10yuan:
			selectAmountButton(button10);
			amountInput.setText(String.valueOf(amountSmall));
			break;
		case R.id.fee_20yuan:
			selectAmountButton(button20);
			amountInput.setText(String.valueOf(amountMin));
			break;
		case R.id.fee_50yuan:
			selectAmountButton(button50);
			amountInput.setText(String.valueOf(amountMedium));
			break;
		case R.id.fee_100yuan:
			selectAmountButton(button100);
			amountInput.setText(String.valueOf(amountLarge));
			break;
		case R.id.confirm:
			// "12." is rejected by the dot check, "500" passes because only values above 500 are
			// refused, and "500.5" is refused.
			String value = amountInput.getText().toString().trim();
			if (StringUtils.isNotEmpty((CharSequence) value)) {
				 // The non-empty check above guarantees at least one character here.
				 char last_char=value.charAt(value.length()-1);
				 if(last_char=='.'){
					 DialogUtils.showToast(context, "请输入正确的充值金额");
					 return;
				 }else{
				   if(Float.valueOf(value)>500){
					 DialogUtils.showToast(context, "每次充值金额最多500元"); 
					 return;
				   }
				   submitCharge(value);
				  }
			} else {
				DialogUtils.showToast(context, "请输入充值金额！");
			}
			break;
		default:
			break;
		}
	}
	
	private void resetAmountButtons() {
		// White is the unselected background; selectAmountButton resets all four first, so at most
		// one button is grey at a time.
		button10.setBackgroundColor(Color.parseColor("#ffffff"));
		button20.setBackgroundColor(Color.parseColor("#ffffff"));
		button50.setBackgroundColor(Color.parseColor("#ffffff"));
		button100.setBackgroundColor(Color.parseColor("#ffffff"));
	}

	private void selectAmountButton(View view) {
		resetAmountButtons();
		view.setBackgroundColor(Color.parseColor("#e6e4e6"));
	}

	/**
	 * The userId parameter is filled from AppConfig.userId. The alipay/charge.do response is
	 * handled by AlipayResponseListener, which has request code 0 and shows a dialog.
	 */
	private void submitCharge(String payAmount) {
		Map<String, String> params = new HashMap<String, String>();
		// fee is the trimmed text exactly as typed, such as "20" or "12.5".
		params.put("fee", payAmount);
		params.put("userId", AppConfig.userId);
		params.put("sessionId", AppConfig.sessionId);
		RequestSender<String> requestSender = new RequestSender<String>();
		AlipayOrderCallback requestListener = new AlipayOrderCallback(this,context, 0,
				true);
		requestSender.send(context, "alipay/charge.do", params,
				null, requestListener);
	}
	
	Handler handler4;
}
