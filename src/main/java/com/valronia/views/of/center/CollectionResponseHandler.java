/*
 * Turns the collection-list reply into view updates. Paging state is copied from the message body.
 * A non-empty list then goes to onListLoaded, and every other outcome goes to onLoadError with its
 * own message. Request failures, server errors and empty results all share that one error path.
 */
package com.valronia.views.of.center;

import android.content.Context;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.net.response.LoginAwareResponseHandler;
import com.valronia.net.response.MyMessage;

/**
 * @desc 用于处理我的收藏列表网络请求回调
 */
class CollectionResponseHandler extends LoginAwareResponseHandler<TopicListBean> {

    final MyCollectionView collectionView;

    CollectionResponseHandler(MyCollectionView collectionView, Context context, int requestCode,
                              boolean returnToMainViewAfterException) {
        super(context, requestCode, returnToMainViewAfterException);
        this.collectionView = collectionView;
    }

    @Override
    public void onError() {
        // 显示数据加载失败
        collectionView.onLoadError(collectionView.context.getResources().getString(R.string.err_load_data));
    }

    @Override
    public void onSuccess(MyMessage message, TopicListBean bodyInfo) {
        // 数据加载成功
        collectionView.lastPage = message.getBody().getLastPage();
        collectionView.pageNumber = message.getBody().getPageNumber();
        if (bodyInfo != null) {
            // A null body and an empty list are told apart: the first shows "no data", the second
            // "no collections".
            if (bodyInfo.data != null && bodyInfo.data.size() > 0) {
                collectionView.onListLoaded(bodyInfo);
            } else {
                collectionView.onLoadError("暂无收藏");
            }
        } else {
            collectionView.onLoadError("暂无数据");
        }
    }

    @Override
    public boolean onMessageError(MyMessage message) {
        // 显示服务器端返回错误信息
        collectionView.onLoadError( message.getDescription());
        return super.onMessageError(message);
    }

    @Override
    public String getLoadingText() {
        return "数据加载中...";
    }
}
