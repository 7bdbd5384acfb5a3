/*
 * List adapter for FlowerBasketView. It binds one FlowerListBean.FlowerBean per row. convert loads
 * the sender's avatar with Picasso, chooses the real name or a display name from NameUtils, and
 * writes the flower count with a fixed suffix. It then calls setLevelVisibility to show between
 * one and six flower icons according to that count. An optional description and a relative
 * timestamp finish each row.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.doctor.bean.FlowerListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.valronia.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

class FlowerAdapter extends ViewHolderAdapter<FlowerListBean.FlowerBean> {
    final FlowerBasketView owner;

    /**
     * The list and the int are passed straight to ViewHolderAdapter; owner supplies the context
     * used for image loading.
     */
    public FlowerAdapter(FlowerBasketView flowerbasketview, Context context, List list, int i)
    {
        super(context, list, i);
        owner = flowerbasketview;
    }

    // Shows one flower icon per flower, up to six icons.
    private void setLevelVisibility(int i, ViewHolder viewholder)
    {
        // Counts 1 to 5 show exactly that many icons and hide the rest. Any count above 5 shows
        // all six. Example: a count of 3 shows flower1 to flower3 and hides flower4 to flower6.
        switch(i)
        {
        // A count of 0 or below matches no case and also fails the check below, so no icon is
        // changed and each keeps its previous visibility.
        default:
            break;

        case 1:
            viewholder.findView(R.id.flower1).setVisibility(0);
            viewholder.findView(R.id.flower2).setVisibility(8);
            viewholder.findView(R.id.flower3).setVisibility(8);
            viewholder.findView(R.id.flower4).setVisibility(8);
            viewholder.findView(R.id.flower5).setVisibility(8);
            viewholder.findView(R.id.flower6).setVisibility(8);
            break;

        case 2:
            viewholder.findView(R.id.flower1).setVisibility(0);
            viewholder.findView(R.id.flower2).setVisibility(0);
            viewholder.findView(R.id.flower3).setVisibility(8);
            viewholder.findView(R.id.flower4).setVisibility(8);
            viewholder.findView(R.id.flower5).setVisibility(8);
            viewholder.findView(R.id.flower6).setVisibility(8);
            break;

        case 3:
            viewholder.findView(R.id.flower1).setVisibility(0);
            viewholder.findView(R.id.flower2).setVisibility(0);
            viewholder.findView(R.id.flower3).setVisibility(0);
            viewholder.findView(R.id.flower4).setVisibility(8);
            viewholder.findView(R.id.flower5).setVisibility(8);
            viewholder.findView(R.id.flower6).setVisibility(8);
            break;

        case 4:
            viewholder.findView(R.id.flower1).setVisibility(0);
            viewholder.findView(R.id.flower2).setVisibility(0);
            viewholder.findView(R.id.flower3).setVisibility(0);
            viewholder.findView(R.id.flower4).setVisibility(0);
            viewholder.findView(R.id.flower5).setVisibility(8);
            viewholder.findView(R.id.flower6).setVisibility(8);
            break;

        case 5:
            viewholder.findView(R.id.flower1).setVisibility(0);
            viewholder.findView(R.id.flower2).setVisibility(0);
            viewholder.findView(R.id.flower3).setVisibility(0);
            viewholder.findView(R.id.flower4).setVisibility(0);
            viewholder.findView(R.id.flower5).setVisibility(0);
            viewholder.findView(R.id.flower6).setVisibility(8);
            break;
        }
        // Counts above 5 are handled after the switch because they fall through to default. For
        // example, 8 shows all six icons, and the text shows the real number.
        if(i > 5)
        {
            viewholder.findView(R.id.flower1).setVisibility(0);
            viewholder.findView(R.id.flower2).setVisibility(0);
            viewholder.findView(R.id.flower3).setVisibility(0);
            viewholder.findView(R.id.flower4).setVisibility(0);
            viewholder.findView(R.id.flower5).setVisibility(0);
            viewholder.findView(R.id.flower6).setVisibility(0);
        }
    }

    @Override
    public void convert(ViewHolder viewholder, FlowerListBean.FlowerBean flowerbean)
    {
        // While the avatar loads, or when headIcon gives nothing, the default portrait drawable is
        // shown.
        Picasso.with(owner.context).load(flowerbean.headIcon).placeholder(R.drawable.pic_default_user_portrait).into((ImageView)viewholder.findView(R.id.head));
        // realName wins when it is not empty; otherwise NameUtils builds the name from userName
        // and nickName.
        if(StringUtils.isNotEmpty(flowerbean.realName))
            viewholder.setText(R.id.real_name, flowerbean.realName);
        else
            viewholder.setText(R.id.real_name, NameUtils.getDisplayName(flowerbean.userName, flowerbean.nickName));
        viewholder.setText(R.id.flower_count, (new StringBuilder()).append(flowerbean.flowerNum).append("\u6735").toString());
        // flowerNum is converted with Integer.valueOf to choose how many icons to show; the text
        // above shows flowerNum unchanged.
        setLevelVisibility(Integer.valueOf(flowerbean.flowerNum).intValue(), viewholder);
        // Both branches set the info view's visibility explicitly, so a row's state never depends
        // on what the view showed before.
        if(StringUtils.isNotEmpty(flowerbean.flowerDes))
        {
            viewholder.findView(R.id.info).setVisibility(0);
            viewholder.setText(R.id.info, flowerbean.flowerDes);
        } else
        {
            viewholder.findView(R.id.info).setVisibility(8);
        }
        // The time field is passed to DateTimeUtils.formatRelativeTime rather than shown as
        // stored.
        viewholder.setText(R.id.date, DateTimeUtils.formatRelativeTime(flowerbean.time));
    }
}
