package com.valronia.views.of.department;

import com.valronia.config.AppConfig;
import com.valronia.layout.view.OnSendClickListener;
import com.valronia.view.base.ViewNavigator;
import com.valronia.views.of.center.LoginView;

/**
 * Send handler for the reply input; whether it sends or opens login depends on the
 * AppConfig.isLoggedIn flag.
 */
class ReplyLoginCallback implements OnSendClickListener
{
    final ReplyOfDepartmentEvapution view;

    ReplyLoginCallback(ReplyOfDepartmentEvapution view)
    {
        this.view = view;
    }


    //region OnSendClickListener implementation
    @Override
    public void onTextSubmit(String content, boolean hasFocus)
    {
        // These global flags are set on every send, before the branch.
        AppConfig.hasUpdate    = false;
        AppConfig.isPushEnabled = true;

        if (AppConfig.isLoggedIn)
        {
            if (view.isReplyToEvaluation_)
            {   // 给评价回复
                view.sendReply(content, null);
            }
            else
            {   // 给回复回复
                // A null target makes a reply to the evaluation itself; otherwise it replies to
                // the selected reply.
                view.sendReply(content, view.selectedReply);
            }
        }
        else
        {
            ViewNavigator.getInstance().navigateTo(LoginView.class, view.extras, true, false);
        }
    }
    //endregion
}
