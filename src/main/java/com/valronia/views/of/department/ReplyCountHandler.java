/*
 * Handler for the department evaluation reply page that rewrites the reply count label.
 */
package com.valronia.views.of.department;

import android.os.Handler;
import android.os.Message;

class ReplyCountHandler extends Handler
{
    final ReplyOfDepartmentEvapution view;

    ReplyCountHandler(ReplyOfDepartmentEvapution view)
    {
        this.view = view;
    }


    //region Handler implementation
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // replyCount is read when the message is handled, so the label shows the latest
                // count; what values other than 1 are ignored.
                view.replyCountText.setText("评价回复数(" + view.replyCount + ")");

                break;
        }
    }
    //endregion
}
