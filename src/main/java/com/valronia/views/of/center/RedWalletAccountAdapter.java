/*
 * Binds one red-packet account entry to a row: the fee string as received and its time as relative
 * text. The shorter constructor supplies the default row layout, so callers pass a layout only to
 * use a different one.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.center.bean.AccountListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;

import java.util.List;

/**
 * @desc 红包账户明细适配器
 */
class RedWalletAccountAdapter extends ViewHolderAdapter<AccountListBean.AccountBean> {

    final MyRedWalletView redWalletView;

    public RedWalletAccountAdapter(MyRedWalletView redWalletView, Context context, List<AccountListBean.AccountBean> models) {
        this(redWalletView,context, models, R.layout.view_list_item_my_red_wallet);
    }

    public RedWalletAccountAdapter(MyRedWalletView redWalletView, Context context, List<AccountListBean.AccountBean> models, int itemLayoutResId) {
        super(context, models, itemLayoutResId);
        this.redWalletView = redWalletView;
    }

    @Override
    public void convert(ViewHolder holder, AccountListBean.AccountBean account) {

        // fee is a string and is shown without any formatting.
        holder.setText(R.id.red_wallet_account_text,account.fee);

        // The time goes through DateTimeUtils.formatRelativeTime, the same relative format the
        // other lists in this package use.
        holder.setText(R.id.account_renew_time,DateTimeUtils.formatRelativeTime(account.time));
    }
}
