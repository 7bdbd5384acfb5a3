/*
 * Handles a tap on a message in MessageCenterView. An unread message is marked read locally, the
 * list is redrawn, and the view is asked to mark it read. Types 0 to 2 then open
 * MessageContentView with the message under "messageBean", while 3 and 4 go to viewEvaluation and
 * viewArticle. Type 5 opens BannerInfomationView with messageTitle as "BannerUrl", and other types
 * are only marked read.
 */
package com.valronia.views.of.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valronia.center.bean.MessageListBean.MessageBean;
import com.valronia.config.AppConfig;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.home.BannerInfomationView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterView view;

    MessageItemClickListener(MessageCenterView view) {
        this.view = view;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageBean bean = (MessageBean) this.view.listView.getItemAtPosition(position);
        // Only an unread item lowers the count kept in AppConfig.unreadCount. The field must hold
        // an integer string, or parseInt throws.
        if ("0".equals(bean.isRead)) {
            bean.isRead = "1";
            // Example: an unreadCount of "3" becomes "2", stored back as a string.
            AppConfig.unreadCount = (Integer.parseInt(AppConfig.unreadCount) - 1) + "";
        }
        this.view.adapter.notifyDataSetChanged();
        if (this.view.extras == null){
            this.view.extras = new Bundle();
        }
        this.view.markAsRead(bean);
        switch (bean.messageType){
            case "0" : case "1" : case "2":
                this.view.extras.putSerializable("messageBean",bean);
                ViewNavigator.getInstance().navigateTo(MessageContentView.class,this.view.extras,true,false);
                break;
            case "3" : this.view.viewEvaluation(bean); break;
            case "4" : this.view.viewArticle(bean); break;
            case "5" :
                if (this.view.extras == null){
                    this.view.extras = new Bundle();
                }
                this.view.extras.putString("BannerUrl",bean.messageTitle);
                ViewNavigator.getInstance().navigateTo(BannerInfomationView.class,this.view.extras,true,false);
                break;
        }
    }
}
