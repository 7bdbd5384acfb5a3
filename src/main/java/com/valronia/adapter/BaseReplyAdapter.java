/*
 * Backs a list view with reply beans: the constructor flattens nested replies into one list,
 * getCount, getItem and getItemId index into it, and getView hands each bean to the subclass's
 * getReplyView. The item id is simply the position, and subclasses edit the protected replies list
 * directly.
 */
package com.valronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valronia.department.bean.EvaReplyListBean.EvaReplyBean;

import java.util.List;

public abstract class BaseReplyAdapter extends BaseAdapter {

	/**
	 * Built by ReplyFlattener, so each parent sits just before its children; the adapter owns this
	 * fresh list.
	 */
	protected List<EvaReplyBean> replies;
	protected LayoutInflater inflater;
	protected Context context;
	
	public BaseReplyAdapter(Context context, List<EvaReplyBean> dataIn, int style) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		replies = ReplyFlattener.flatten(dataIn);
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getReplyView(replies.get(position), position, convertView, parent);
	}

	public abstract View getReplyView(EvaReplyBean reply, int position, View convertView, ViewGroup parent);
	
}
