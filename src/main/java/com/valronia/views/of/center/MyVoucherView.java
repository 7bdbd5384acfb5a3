/*
 * Builds the voucher entries in memory and lists them without any network request. findViews
 * creates the entries and the adapter, and initData attaches the item click listener. onResume
 * reads an optional "VoucherBean" extra, passes its position to the adapter as the selection and
 * attaches the adapter to the list.
 */
package com.valronia.views.of.center;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.valronia.R;
import com.valronia.center.bean.VoucherListBean;
import com.valronia.center.bean.VoucherListBean.VoucherBean;
import com.valronia.view.base.BasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fixed list of four vouchers built locally, and highlights the one passed in by the
 * caller.
 * Nothing opens it: no page passes a voucher in or reads the chosen "VoucherBean" back.
 */
public class MyVoucherView extends BasePage {
	private List<VoucherBean> vouchers;
	VoucherAdapter voucherAdapter;
	ListView voucherList;
	/**
	 * Stays -1 when no voucher was passed; keeps its last value if a later resume has no extra.
	 */
	private int selectedPosition = -1;

	public MyVoucherView(Context context, Bundle extras, Activity activity) {
		super(context, extras, activity);
	}

	private void loadVouchers() {
		vouchers = new ArrayList<VoucherBean>();
		VoucherListBean voucherListBean=new VoucherListBean();
		// VoucherBean is an inner class, so each entry is created through an enclosing
		// VoucherListBean instance.
		VoucherBean voucherBean0 = voucherListBean.new VoucherBean();
		// In list order, the entries hold ids "0" to "3" and values 3 to 6.
		voucherBean0.id = "0";
		voucherBean0.des = "3元代金券";
		voucherBean0.value = "3";
		vouchers.add(voucherBean0);
		VoucherBean voucherBean1 = voucherListBean.new VoucherBean();
		voucherBean1.id = "1";
		voucherBean1.des = "4元代金券";
		voucherBean1.value = "4";
		vouchers.add(voucherBean1);
		VoucherBean voucherBean2 = voucherListBean.new VoucherBean();
		voucherBean2.id = "2";
		voucherBean2.des = "5元代金券";
		voucherBean2.value = "5";
		vouchers.add(voucherBean2);
		VoucherBean voucherBean3 = voucherListBean.new VoucherBean();
		voucherBean3.id = "3";
		voucherBean3.des = "6元代金券";
		voucherBean3.value = "6";
		vouchers.add(voucherBean3);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_voucher_layout;
	}

	@Override
	public int getPageType() {
		return 10061;
	}

	@Override
	public String getTitle2() {
		return "我的代金券";
	}

	@Override
	protected void findViews() {
		loadVouchers();
		voucherAdapter = new VoucherAdapter(this,context, vouchers,
				R.layout.my_voucher_row_layout);
		// The adapter is built here but attached to the list only in onResume.
		voucherList = (ListView) findView(R.id.my_voucher_list);
	}

	@Override
	protected void initData() {
		voucherList.setOnItemClickListener(new VoucherItemClickListener(this));
	}

	@Override
	public void onResume() {
		if (extras != null) {
			VoucherBean selectedBean = (VoucherBean) extras.get("VoucherBean");
			if (selectedBean != null) {
				selectedPosition = selectedBean.position;
			}
		}
		// Reattaching the adapter on every resume redraws the rows with the current selection.
		voucherAdapter.setSelectedPosition(selectedPosition);
		voucherList.setAdapter(voucherAdapter);
	}
}
