/*
 * Finishes an evaluation submission. On success it fills the view's extras and red-packet request
 * parameters from the reply and resets submitCount. It then rewrites the ViewNavigator history so
 * DepartmentIntroduceView is at the front and hands that view the extras. Finally it posts events,
 * shows the photo dialog and drops the cached evaluation view. Failures reset submitCount and
 * re-enable the submit button through message 2.
 */
package com.valronia.views.of.department;

import android.content.Context;
import android.os.Bundle;

import com.valronia.R;
import com.valronia.config.AppConfig;
import com.valronia.event.EmptyTypeSeven;
import com.valronia.event.EmptyTypeSix;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;
import com.valronia.view.base.ViewNavigator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class DepartmentEvaluationSubmitCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final DepartmentEvaluationView evaluationView;
    /**
     * redWalletUrl is only passed on in the extras, while pjUrl selects both the evaluation type
     * and the red-packet path.
     */
    final String redWalletUrl;
    final String pjUrl;

    DepartmentEvaluationSubmitCallback(DepartmentEvaluationView evaluationView, Context context, int requestCode,
                                       boolean showProgress, String redWalletUrl, String pjUrl) {
        super(context, requestCode, showProgress);
        this.evaluationView = evaluationView;
        this.redWalletUrl = redWalletUrl;
        this.pjUrl = pjUrl;
    }

    @Override
    public void onError() {
        DialogUtils.showToast(evaluationView.context, evaluationView.context.getResources().getString(R.string.netrequesterror));
        evaluationView.messageHandler.sendEmptyMessage(2);
        evaluationView.submitCount = 0;
    }

    @Override
    public void onSuccess(MyMessage message, Map<String, String> result) {
        LogUtils.logError(message.getBody().toString());

        if (evaluationView.extras == null) {
            evaluationView.extras = new Bundle();
        }

        evaluationView.extras.putInt("level", evaluationView.submitCount);
        evaluationView.extras.putString("redWalletUrl", redWalletUrl);
        // pjType is "1" only when pjUrl is the very literal keshi/addPjmz.do that was passed in,
        // and "2" otherwise. The same test picks the sendHongbao path below.
        evaluationView.extras.putString("pjType", pjUrl == "keshi/addPjmz.do" ? "1" : "2");

        // Without a result, redWalletPjid and medicalRecordParams keep their earlier values.
        if (result != null) {
            evaluationView.extras.putString("redWalletPjid", result.get("pjId"));
            evaluationView.medicalRecordParams = new HashMap<String, String>();
            evaluationView.medicalRecordParams.put("sessionId", AppConfig.sessionId);
            evaluationView.medicalRecordParams.put("level", String.valueOf(evaluationView.submitCount));
            evaluationView.medicalRecordParams.put("pjId", result.get("pjId"));
            evaluationView.medicalRecordParams.put("pjType", pjUrl == "keshi/addPjmz.do" ? "1" : "2");
            evaluationView.medicalRecordParams.put("url", pjUrl == "keshi/addPjmz.do" ? "keshi/sendHongbaoKeshiPjmz.do" :
                    "keshi/sendHongbaoKeshiPjzy.do");
        }

        // The level has already been copied into extras and the parameters, so resetting it here
        // loses nothing.
        evaluationView.submitCount = 0;
        // Drops the current head of the history, then makes sure the introduce view is at the
        // front. It caches that view and posts EmptyTypeSeven only when the view was missing.
        ViewNavigator.getInstance().getHistory().removeFirst();
        if (!ViewNavigator.getInstance().getHistory().contains("DepartmentIntroduceView")) {
            ViewNavigator.getInstance().getHistory().addFirst("DepartmentIntroduceView");
            ViewNavigator.getInstance().cacheView(DepartmentIntroduceView.class, evaluationView.extras, false);
            EventBus.getDefault().post(new EmptyTypeSeven());
        }

        ((BasePage) ViewNavigator.getInstance().getViews().get("DepartmentIntroduceView")).setExtras(evaluationView.extras);
        // By this point the introduce view must be in the navigator's view map, because the cast
        // above needs it. It already holds the new extras when this event is posted.
        EventBus.getDefault().post(new EmptyTypeSix());

        evaluationView.showPhotoDialog();
        // The evaluation view removes itself from the cache as the last step, after the dialog is
        // shown.
        ViewNavigator.getInstance().removeCachedView("DepartmentEvaluationView");
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        DialogUtils.showToast(evaluationView.context, message.getDescription());
        evaluationView.submitCount = 0;
        evaluationView.messageHandler.sendEmptyMessage(2);
        return super.onMessageError(message);
    }
}
