/*
 * Receives the broadcast for a received push message and builds a text of its "message" and
 * "extras" extras for the HomeActivity it was created with.
 */
package com.valronia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valronia.jpush.JPushHelper;

public class HomeActivity$MessageReceiver extends BroadcastReceiver
{
  final HomeActivity activity;

  public HomeActivity$MessageReceiver(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Calling equals on the constant means an intent with no action is ignored instead of failing.
    if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(paramIntent.getAction()))
    {
      String str1 = paramIntent.getStringExtra("message");
      String str2 = paramIntent.getStringExtra("extras");
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("message : " + str1 + "\n");
      // The extras line is added only when JPushHelper.isEmpty reports extras as not empty.
      if (!JPushHelper.isEmpty(str2))
        localStringBuilder.append("extras : " + str2 + "\n");
    }
  }
}
