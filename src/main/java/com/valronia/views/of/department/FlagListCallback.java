/*
 * Response handler for MakeFlagView's flag list that assigns the returned flags to the view's
 * three flag slots and loads each slot's image with Picasso. Matching is by flagId, so the order
 * of entries in the response does not matter.
 */
package com.valronia.views.of.department;

import android.content.Context;

import com.valronia.R;
import com.valronia.department.bean.FlagListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;
import com.squareup.picasso.Picasso;

class FlagListCallback extends LoginAwareResponseHandler<FlagListBean>
{
    final MakeFlagView view;

    FlagListCallback(MakeFlagView view, Context context, int keyCode, boolean cancelable)
    {
        super(context, keyCode, cancelable);

        this.view = view;
    }


    //region LoginAwareResponseHandler implementation
    @Override
    public void onSuccess(MyMessage message, FlagListBean response)
    {
        if (response != null)
        {
            for (FlagListBean.Flag flag : response.data)
            {
                // Ids "4", "5" and "6" map to slots one, two and three; any other id is ignored,
                // and a repeated id overwrites its slot with the later entry.
                if (flag.flagId.equals("4"))
                {
                    view.flagOne = flag;
                    // Each slot shows the same placeholder drawable until its own image arrives.
                    Picasso.with(view.context).load(flag.flagImgUrl).placeholder(R.drawable.make_flag_one).into(view.flagImageOne);
                }
                else if (flag.flagId.equals("5"))
                {
                    view.flagTwo = flag;
                    Picasso.with(view.context).load(flag.flagImgUrl).placeholder(R.drawable.make_flag_one).into(view.flagImageTwo);
                }
                else if (flag.flagId.equals("6"))
                {
                    view.flagThree = flag;
                    Picasso.with(view.context).load(flag.flagImgUrl).placeholder(R.drawable.make_flag_one).into(view.flagImageThree);
                }
            }
        }
    }


    /**
     * A failed request changes nothing, so the slots keep any flag and image they already had.
     */
    @Override
    public void onError()
    {

    }
    //endregion
}
