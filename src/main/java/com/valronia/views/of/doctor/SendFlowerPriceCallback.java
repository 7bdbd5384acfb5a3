/*
 * Response handler that loads the flower price for SendFlowerView. It stores the price in
 * AppConfig.flowerPrice, where other code reads it, and shows it inside balanceView's prompt text.
 * A network failure shows a fixed toast; a server error shows the server description.
 */
package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

class SendFlowerPriceCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final SendFlowerView owner;

    SendFlowerPriceCallback(SendFlowerView sendflowerview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = sendflowerview;
    }

    @Override
    public void onError()
    {
        DialogUtils.showToast(owner.context, "\u83B7\u53D6\u9C9C\u82B1\u4EF7\u683C\u5931\u8D25,\u5F53\u524D\u4EF7\u683C\u663E\u793A\u9519\u8BEF!");
    }

    @Override
    public boolean onMessageError(MyMessage mymessage)
    {
        DialogUtils.showToast(owner.context, mymessage.getDescription());
        return super.onMessageError(mymessage);
    }

    @Override
    public void onSuccess(MyMessage mymessage, Map<String, String> map)
    {
        // A null map leaves both AppConfig.flowerPrice and balanceView unchanged.
        if(map != null)
        {
            // The price is shared through AppConfig.flowerPrice, read when totals are computed.
            AppConfig.flowerPrice = map.get("money");
            // The raw price string is inserted as received. If the "money" key is missing,
            // StringBuilder writes "null" into the text.
            owner.balanceView.setText((new StringBuilder()).append("\u8BF7\u9009\u62E9\u592A\u9633\u82B1,\u6BCF\u6735").append(AppConfig.flowerPrice).append("\u79EF\u5206(\u4E0A\u965099\u6735)").toString());
        }
    }
}
