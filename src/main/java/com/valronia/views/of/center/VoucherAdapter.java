package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.VoucherListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;

import java.util.List;

/**
 * Fills voucher list rows. Each row shows its description and a radio image that is checked only
 * for the row whose position equals the adapter's selectedPosition.
 */
public class VoucherAdapter extends ViewHolderAdapter<VoucherListBean.VoucherBean> {
	
	final MyVoucherView voucherView;
	
	public VoucherAdapter(MyVoucherView voucherView, Context context, List<VoucherListBean.VoucherBean> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
		this.voucherView = voucherView;
	}

	@Override
	public void convert(ViewHolder holder, VoucherListBean.VoucherBean v) {
		// Each row sets one of the two images, so after notifyDataSetChanged a recycled row never
		// keeps an old check mark.
		if (holder.getPosition() == selectedPosition) {
			holder.setImageResource(R.id.vch_radio, R.drawable.chiose_good);
		} else {
			holder.setImageResource(R.id.vch_radio, R.drawable.cancel_good);
		}
		holder.setText(R.id.vch_item_value, v.des);
	}
}
