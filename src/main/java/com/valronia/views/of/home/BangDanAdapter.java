/*
 * Grid adapter for ranking entries: each cell gets the entry's getBangdan() text as its name, and
 * Picasso loads the entry's imgUrl into the logo view using the owning HomeView's context.
 * HomeView builds three of these, over its department, doctor and disease lists.
 */
package com.valronia.views.of.home;

import android.content.Context;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.bean.BangDanListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 排行表
 */
public class BangDanAdapter extends ViewHolderAdapter<BangDanListBean.BangDanBean> {

    final HomeView owner;
    
    public BangDanAdapter(HomeView owner, Context context, List<BangDanListBean.BangDanBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, BangDanListBean.BangDanBean data) {
        holder.setText(R.id.bangdan_name2, data.getBangdan());
        Picasso.with(owner.context).load(data.imgUrl).into((ImageView) holder.findView(R.id.bangdan_logo2));
    }
}
