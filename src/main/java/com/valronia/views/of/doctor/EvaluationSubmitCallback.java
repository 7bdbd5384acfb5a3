/*
 * Response handler for a doctor evaluation submitted from DoctorEvaluationView. On failure it
 * shows a toast, sends what 2 to owner.handler9 and resets submitStep to 0. On success it fills
 * owner.extras with the level, red wallet URL and pjType, and, when a map is returned, prepares
 * owner.requestParams for a follow-up red-packet request. It then makes sure DoctorIntroduceView
 * is in history and cached, hands it the extras, posts an event, shows the flower popup and drops
 * the cached evaluation view.
 */
package com.valronia.views.of.doctor;

import android.content.Context;
import android.os.Bundle;
import com.valronia.R;

import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeSeven;
import com.valronia.event.EmptyTypeSix;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

class EvaluationSubmitCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final DoctorEvaluationView owner;
    /**
     * Passed in by the caller and copied into extras as "redWalletUrl" on success.
     */
    final String redWalletUrl;
    /**
     * The endpoint this submission used; it selects the pjType value and the follow-up red-packet
     * endpoint.
     */
    final String requestUrl;

    EvaluationSubmitCallback(DoctorEvaluationView doctorevaluationview, Context context, int i, boolean flag, String s, String s1) {
        super(context, i, flag);
        owner = doctorevaluationview;
        redWalletUrl = s;
        requestUrl = s1;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
        owner.handler9.sendEmptyMessage(2);
        // Resetting submitStep to 0 clears the submission state, so a later attempt starts over.
        owner.submitStep = 0;
    }

    @Override
    public boolean onMessageError(MyMessage mymessage) {
        DialogUtils.showToast(owner.context, mymessage.getDescription());
        owner.handler9.sendEmptyMessage(2);
        owner.submitStep = 0;
        return super.onMessageError(mymessage);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Map<String, String> map) {
        // extras may be null at this point; creating it here keeps the puts below from failing.
        if (owner.extras == null)
            owner.extras = new Bundle();
        // submitStep is read here and at the requestParams step, both before it is reset to 0
        // further down, so this order must be kept.
        owner.extras.putInt("level", owner.submitStep);
        owner.extras.putString("redWalletUrl", redWalletUrl);
        Bundle bundle = owner.extras;
        String s;
        // requestUrl is compared with the clinic endpoint literal. A match gives pjType "3";
        // anything else gives "4".
        if (requestUrl == "doctor/addEvaluateClinicDoctor.do")
            s = "3";
        else
            s = "4";
        bundle.putString("pjType", s);
        // With a null map, extras still get level, redWalletUrl and pjType, but redWalletPjid and
        // requestParams are not set.
        if (map != null) {
            owner.extras.putString("redWalletPjid", map.get("pjId"));
            // A fresh map replaces any earlier requestParams; it carries sessionId, level, pjId,
            // pjType and the red-packet url.
            owner.requestParams = new HashMap<>();
            owner.requestParams.put("sessionId", AppConfig.sessionId);
            owner.requestParams.put("level", String.valueOf(owner.submitStep));
            owner.requestParams.put("pjId", map.get("pjId"));
            String s1;
            String s2;
            if (requestUrl == "doctor/addEvaluateClinicDoctor.do")
                s1 = "3";
            else
                s1 = "4";
            owner.requestParams.put("pjType", s1);
            // The same comparison picks the red-packet endpoint. The clinic endpoint selects the
            // Pjmz URL; any other value selects the Pjzy URL.
            if (requestUrl == "doctor/addEvaluateClinicDoctor.do")
                s2 = "doctor/sendHongbaoYishengPjmz.do";
            else
                s2 = "doctor/sendHongbaoYishengPjzy.do";
            owner.requestParams.put("url", s2);
        }
        owner.submitStep = 0;
        ViewNavigator.getInstance().getHistory().removeFirst();
        // When DoctorIntroduceView is not in history, it is added at the front and cached, and
        // EmptyTypeSeven is posted.
        if (!ViewNavigator.getInstance().getHistory().contains("DoctorIntroduceView")) {
            ViewNavigator.getInstance().getHistory().addFirst("DoctorIntroduceView");
            ViewNavigator.getInstance().cacheView(DoctorIntroduceView.class, owner.extras, false);
            EventBus.getDefault().post(new EmptyTypeSeven());
        }
        ((BasePage) ViewNavigator.getInstance().getViews().get("DoctorIntroduceView")).setExtras(owner.extras);
        EventBus.getDefault().post(new EmptyTypeSix());
        owner.showFlowerPopup();
        // The evaluation view's cache entry is removed only after the popup has been shown.
        ViewNavigator.getInstance().removeCachedView("DoctorEvaluationView");
    }
}
