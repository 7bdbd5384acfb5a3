/*
 * Binds one BannerContentBean item per list row: its title, creation time, a read count built from
 * the item's hot value, and a circle-cropped image loaded by Picasso. The readFlag chosen at
 * construction decides, for every row, whether the read count or the time is visible.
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

class BannerContentAdapter2 extends
        ViewHolderAdapter<BannerContentBean.DataBean> {
    final BannerListView owner;
    /**
     * BannerContentResponse passes the category id here, and HotPagerAdapter passes an empty
     * string.
     */
    private String readFlag;

    public BannerContentAdapter2(BannerListView owner,
                                 Context context, List assets, int layoutResId,
                                 String readFlag) {
        super(context, assets, layoutResId);
        this.owner = owner;
        this.readFlag = readFlag;
    }

    @Override
    public void convert(ViewHolder viewHolder,
                        BannerContentBean.DataBean item) {
        // Only the exact string "0" shows the read count and hides the time; anything else,
        // including null or "", does the reverse.
        if ("0".equals(readFlag)) {
            viewHolder.setVisibility(R.id.read_volume, View.VISIBLE).setVisibility(
                    R.id.list_item_time, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.read_volume, View.GONE).setVisibility(
                    R.id.list_item_time, View.VISIBLE);
        }
        viewHolder.setText(R.id.list_item_title, item.getTitle())
                .setText(R.id.list_item_time, item.getCreateTime())
                .setText(R.id.read_volume, "阅读 " + item.getHot());
        Picasso.with(owner.context).load(item.getImgUrl())
                .transform(new CircleTransform())
                .into((ImageView) viewHolder.findView(R.id.list_item_image));
    }
}
