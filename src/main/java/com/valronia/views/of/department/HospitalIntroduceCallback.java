/*
 * Response handler for the hospital introduction request, whose body is a flat string map. On
 * success it fills in the intro text, the hospital name and the image and hides introLayout; a
 * null body or any failure shows a message through showIntro instead.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.view.View;

import com.valronia.R;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.squareup.picasso.Picasso;

import java.util.Map;

class HospitalIntroduceCallback extends LoginAwareResponseHandler<Map<String, String>>
{
    final HospitalIntroduceView view;

    HospitalIntroduceCallback(HospitalIntroduceView view, Context context, int keyCode, boolean cancelable)
    {
        super(context, keyCode, cancelable);

        this.view = view;
    }


    //region LoginAwareResponseHandler implementation
    @Override
    public void onSuccess(MyMessage message, Map<String, String> response)
    {
        if (response != null)
        {
            // 加载简介/名称/图片
            view.titleView.setText(response.get("hospitalIntroduce"));
            view.hospitalNameView.setText(response.get("hospitalName"));
            // The key is spelled "hoapitalImageUrl" and must match the server as written. Removing
            // "_small" asks for the full-size image; a missing key skips the image.
            String imageUrl = response.get("hoapitalImageUrl");
            if (imageUrl != null)
            {
                Picasso.with(view.context).load(imageUrl.replace("_small", "")).into(view.arrowView);
            }
            // introLayout is hidden only on this path; every other path calls showIntro.
            view.introLayout.setVisibility(View.GONE);
        }
        else
        {
            view.showIntro("暂无医院简介");
        }
    }


    @Override
    public void onError()
    {
        // Transport failures show the generic async error string.
        view.showIntro(view.context.getResources().getString(R.string.async_error_msg));
    }


    @Override
    public boolean onMessageError(MyMessage message)
    {
        // Server-side errors show the server's own description, and this returns false without
        // calling the base implementation.
        view.showIntro(message.getDescription());

        return false;
    }
    //endregion
}
