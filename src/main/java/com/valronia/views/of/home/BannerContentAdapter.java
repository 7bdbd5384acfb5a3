/*
 * List adapter for HomeView's health content items. Each row shows the item's title and creation
 * time, hides the fans and hot counters and makes the publish time visible. Picasso then loads the
 * item's image into the logo view through a CircleTransform, using the owning HomeView's context.
 * HomeView builds one of these once, over its contentItems list.
 */
package com.valronia.views.of.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.bean.BannerContentBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.layout.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/** 轮播广告话题列表 */
class BannerContentAdapter extends ViewHolderAdapter<BannerContentBean.DataBean> {

    final HomeView owner;

    public BannerContentAdapter(HomeView owner, Context context, List<BannerContentBean.DataBean> datas,
            int layoutId) {
        super(context, datas, layoutId);
        this.owner = owner;
    }

    @Override
    public void convert(ViewHolder holder, BannerContentBean.DataBean data) {
        holder.setText(R.id.title, data.getTitle())
                .setText(R.id.publish_time, data.getCreateTime())
                .setVisibility(R.id.fans_count, View.GONE)
                .setVisibility(R.id.hot_count, View.GONE)
                .setVisibility(R.id.publish_time, View.VISIBLE);
        Picasso.with(owner.context).load(data.getImgUrl())
                .transform(new CircleTransform())
                .into((ImageView) holder.findView(R.id.content_logo));
    }
}
