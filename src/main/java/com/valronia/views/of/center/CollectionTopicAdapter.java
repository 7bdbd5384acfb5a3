/*
 * Binds one collected topic to a list row: portrait, image strip, author name, solved badge, tags,
 * reply count, relative time and body text. Image and tag binding are handed to the collection
 * view. Picasso loads the portrait and shows the default portrait drawable until it arrives.
 */
package com.valronia.views.of.center;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valronia.R;
import com.valronia.askandanswer.bean.TopicListBean;
import com.valronia.evaluation.ViewHolder;
import com.valronia.evaluation.ViewHolderAdapter;
import com.valronia.utils.DateTimeUtils;
import com.valronia.utils.NameUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @desc 收藏列表适配器
 */
class CollectionTopicAdapter extends ViewHolderAdapter<TopicListBean.Topic>{

    /**
     * Owning view; its context feeds Picasso, and its bindImages and bindTags methods fill the
     * image strip and the tags.
     */
    final MyCollectionView collectionView;

    public CollectionTopicAdapter(MyCollectionView collectionView, Context context, List<TopicListBean.Topic> models, int itemLayoutResId) {
        super(context, models, itemLayoutResId);
        this.collectionView = collectionView;
    }

    @Override
    public void convert(ViewHolder holder, TopicListBean.Topic topic) {
        /*
         * binding topic user image
         */
        Picasso.with(collectionView.context).load(topic.userImgUrl).placeholder(R.drawable.pic_default_user_portrait).into((ImageView) holder.findView(R.id.topic_user_image));

        /**
         * binding topic images content
         */
        if (topic.imgList.size() > 0) {
            // The image container is shown only when the topic has at least one image. Otherwise
            // it is set to GONE, so it takes no space.
            holder.findView(R.id.topic_images_content).setVisibility(View.VISIBLE);
            // binding topic images
            collectionView.bindImages(holder, topic);
        } else {
            holder.findView(R.id.topic_images_content).setVisibility(View.GONE);
        }
        /*
         * binding topic author's name
         */
        if ("1".equals(topic.anonymous)) {
            // An anonymous value of "1" shows a fixed anonymous-user label. A value of "0" shows
            // the name that NameUtils picks from userName and nickName.
            holder.setText(R.id.topic_user_name, "匿名用户");
        } else if ("0".equals(topic.anonymous)) {
            holder.setText(R.id.topic_user_name, NameUtils.getDisplayName(topic.userName, topic.nickName));
        }
        /**
         * binding solve state
         */
        if ("0".equals(topic.solveState)) {
            // The solved badge follows solveState: "0" hides it and "1" shows it.
            holder.findView(R.id.solved_image).setVisibility(View.GONE);
        } else if ("1".equals(topic.solveState)) {
            holder.findView(R.id.solved_image).setVisibility(View.VISIBLE);
        }

        /**
         * binding topic disease tag
         */
        collectionView.bindTags(holder, topic);

        /**
         * binding topic comment count
         */
        holder.setText(R.id.topic_comment_count, topic.commentCount+"人回复");

        /**
         * binding topic create time
         */
        holder.setText(R.id.topic_time_text,DateTimeUtils.formatRelativeTime(topic.creatTime));

        /*
         * binding topic description
         */
        holder.setText(R.id.topic_description_text, topic.articleContent);
    }
}
