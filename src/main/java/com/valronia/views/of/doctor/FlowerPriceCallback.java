package com.valronia.views.of.doctor;

import android.content.Context;

import com.valronia.config.AppConfig;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.valronia.utils.DialogUtils;

import java.util.Map;

/**
 * Loads the price of one flower and shows the total for the chosen count.
 */
class FlowerPriceCallback extends LoginAwareResponseHandler<Map<String, String>> {
    final SelectedFlowerView owner;

    FlowerPriceCallback(SelectedFlowerView selectedflowerview, Context context, int i, boolean flag)
    {
        super(context, i, flag);
        owner = selectedflowerview;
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
        // The price is stored in AppConfig.flowerPrice, which other code reads; a null map keeps
        // the old value.
        if(map != null)
            AppConfig.flowerPrice = map.get("money");
        if(owner.extras != null)
        {
            // Example: 3 flowers at "2" gives 6.0, shown as "6"; a null or non-numeric price
            // shows the load error instead.
            String total;
            try
            {
                total = (new StringBuilder()).append("").append((float)owner.extras.getInt("flowerNumber") * Float.parseFloat(AppConfig.flowerPrice)).toString();
            }
            catch(NumberFormatException | NullPointerException e)
            {
                onError();
                return;
            }
            // Drop a trailing ".0" so whole amounts show without decimals
            if(total.endsWith(".0"))
                total = total.substring(0, total.indexOf("."));
            owner.flowerTypeView.setText((new StringBuilder()).append(total).append("\u79EF\u5206").toString());
        }
    }
}
