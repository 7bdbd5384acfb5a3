/*
 * Watches the recharge amount field and rewrites any entry whose trimmed text starts with a
 * decimal point into "0.".
 */
package com.valronia.views.of.center;

import android.text.Editable;
import android.text.TextWatcher;

import com.valronia.utils.StringUtils;

class DecimalInputWatcher implements TextWatcher {
	
	final RechargeView rechargeView;
	
	DecimalInputWatcher(RechargeView rechargeView) {
		this.rechargeView = rechargeView;
	}
	
	public void afterTextChanged(Editable s) {
		// 输入内容不能以小数点开头
		String content = s.toString().trim();
		if (StringUtils.isNotEmpty(content)) {
			if (content.charAt(0) == '.') {
				// The rest of the entry is dropped, so ".5" becomes "0." with the cursor at the
				// end. The new text starts with '0', so the watcher fires again without looping.
				rechargeView.amountInput.setText("0.");
				rechargeView.amountInput.setSelection("0.".length());
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
