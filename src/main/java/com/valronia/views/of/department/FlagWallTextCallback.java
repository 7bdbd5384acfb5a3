/*
 * Picasso load callback for one flag-wall row built by FlagWallAdapter: once the flag image has
 * loaded, it reveals the centre text area and fills it with the flag's content split over two
 * lines.
 */
package com.valronia.views.of.department;

import android.view.View;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.department.bean.FlagWallListBean;
import com.valronia.evaluation.ViewHolder;
import com.squareup.picasso.Callback;

class FlagWallTextCallback implements Callback
{
    final  FlagWallAdapter owner;
    final  ViewHolder      holder;
    final  FlagWallListBean.FlagInWall  wall;

    FlagWallTextCallback(FlagWallAdapter owner, ViewHolder holder, FlagWallListBean.FlagInWall wall)
    {
        this.owner  = owner;
        this.holder = holder;
        this.wall   = wall;
    }


    /**
     * A failed image load does nothing, so the text area stays in whatever state the adapter left
     * it.
     */
    @Override
    public void onError()
    {

    }


    @Override
    public void onSuccess()
    {
        holder.findView(R.id.ll_flag_center).setVisibility(View.VISIBLE);

        // 旗子文字拆成两行显示
        int    len       = wall.flagContent.length();
        // Example: a 7-character text gives point 3, so the first line gets 4 characters and the
        // second gets 3; odd lengths always put the extra character on the first line.
        int    point     = len / 2;
        String content1 = wall.flagContent.substring(0, len - point);
        String content2 = wall.flagContent.substring(len - point, len);

        holder.setText(R.id.ll_flag_text1, content1);
        holder.setText(R.id.ll_flag_text2, content2);

        // Lengths 6 and 8 use 13sp and length 10 uses 11sp; any other length keeps the size the
        // views already have.
        switch (len)
        {
            case 6:
            case 8:
                ((TextView)holder.findView(R.id.ll_flag_text1)).setTextSize(13f);
                ((TextView)holder.findView(R.id.ll_flag_text2)).setTextSize(13f);

                break;

            case 10:
                ((TextView)holder.findView(R.id.ll_flag_text1)).setTextSize(11f);
                ((TextView)holder.findView(R.id.ll_flag_text2)).setTextSize(11f);

                break;
        }
    }
}
