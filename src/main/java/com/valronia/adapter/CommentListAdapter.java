/*
 * Base list adapter for comment threads. The constructor flattens the given comments once through
 * CommentFlattener, and the count, item and view lookups all index that flattened list. Subclasses
 * draw each comment or reply in getCommentView.
 */
package com.valronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valronia.askandanswer.bean.CommentListBean.CommentBean;

import java.util.List;

public abstract class CommentListAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<CommentBean> comments;

    public CommentListAdapter(Context context, List<CommentBean> commentList, int expandLevel) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // The flattened list is built only here, so later changes to commentList are not seen by
        // this adapter.
        this.comments = CommentFlattener.flattenComments(commentList);
    }


    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentBean node = this.comments.get(position);

        View view = getCommentView(node, position, convertView, parent);

        return view;
    }

    /**
     * Receives the entry at position in the flattened list, which may be a top-level comment or a
     * reply.
     */
    public abstract View getCommentView(CommentBean commentBean, int position, View convertView, ViewGroup parent);
}
