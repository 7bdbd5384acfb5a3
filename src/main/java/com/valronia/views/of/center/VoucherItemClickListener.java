package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.center.bean.VoucherListBean;
import com.valronia.view.base.ViewNavigator;

/**
 * Handles a voucher tap. It marks the row as selected and redraws the list. It then returns the
 * chosen voucher, with its list position, to the previous page through the extras bundle.
 */
class VoucherItemClickListener implements AdapterView.OnItemClickListener {

	final MyVoucherView voucherView;
	
	VoucherItemClickListener(MyVoucherView voucherView) {
		this.voucherView = voucherView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		voucherView.voucherAdapter.setSelectedPosition(position);
		voucherView.voucherAdapter.notifyDataSetChanged();
		VoucherListBean.VoucherBean selectedVoucher = (VoucherListBean.VoucherBean) voucherView.voucherList.getItemAtPosition(position);
		// The position is stored before the bean is put in the bundle, so the receiving page knows
		// which row was chosen.
		selectedVoucher.position = position;
		// Extras are created on first use and reused on later taps, and the VoucherBean key is
		// overwritten each time.
		if (voucherView.extras == null) {
			voucherView.extras = new Bundle();
		}
		voucherView.extras.putSerializable("VoucherBean", selectedVoucher);
		ViewNavigator.getInstance().goBack(voucherView.extras);
	}
}
