/*
 * Binds one MessageBean to a row for MessageCenterView through the ViewHolderAdapter convert hook.
 * A red dot marks read state and a title is picked from messageTitle and messageType. The row also
 * shows the content text and createTime formatted by DateTimeUtils.formatRelativeTime.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valronia.R;
import com.valronia.center.bean.MessageListBean.MessageBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;

import java.util.List;

class MessageListAdapter extends ViewHolderAdapter<MessageBean> {

    final MessageCenterView view;


    public MessageListAdapter(MessageCenterView view, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.view = view;
    }

    @Override
    public void convert(ViewHolder holder, MessageBean item) {
        //标记是否已阅
        if ("0".equals(item.isRead)) {
            holder.findView(R.id.redpoint).setVisibility(View.VISIBLE);
        } else if ("1".equals(item.isRead)) {
            holder.findView(R.id.redpoint).setVisibility(View.INVISIBLE);
        }
        //信息标题
        if(TextUtils.isEmpty(item.messageTitle)){
            if("0".equals(item.messageType)){
                holder.setText(R.id.title,"【e患者说】健康小知识");
            }else if("1".equals(item.messageType)){
                holder.setText(R.id.title,"【e患者说】用户消息");
            }else if("2".equals(item.messageType)){
                holder.setText(R.id.title,"【e患者说】系统消息");
            }else if("3".equals(item.messageType)){
                holder.setText(R.id.title,"【e患者说】评价消息");
            }else if("4".equals(item.messageType)){
                holder.setText(R.id.title,"【e患者说】话题消息");
            }
        }else {
            if("3".equals(item.messageType)){
                holder.setText(R.id.title,"评价消息");
            }else if("4".equals(item.messageType)){
                holder.setText(R.id.title,"你问我答消息");
            }else if("5".equals(item.messageType)){
                holder.setText(R.id.title,"健康课堂");
            }else {
                holder.setText(R.id.title,item.messageTitle);
            }
        }
        //信息内容摘要
        holder.setText(R.id.tv_last_content,item.messageContent);
        //信息时间
        holder.setText(R.id.byeTime, DateTimeUtils.formatRelativeTime(item.createTime));
    }

}
