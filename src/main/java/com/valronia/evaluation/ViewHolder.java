/*
 * Wraps one inflated row layout and caches its child views by id. The holder stores itself as the
 * root view's tag, which is how get recovers it when a list recycles the row. Lookups go through
 * findView's SparseArray, so a found id is searched in the view tree only once, and the setters
 * return the holder so calls can be chained.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	private SparseArray<View> views;
	private View convertView;
	private int position;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.convertView.setTag(this);
	}

	/**
	 * 取得一个ViewHolder对象
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A null convertView means a fresh row must be inflated; otherwise the tag holds the
		// holder made for it, and only its position changes.
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * 通过控件的Id获取对于的控件，如果没有则加入views
	 */
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		// A missing id is cached as null, so it is searched for again on the next call.
		if(view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 设置图片
	 */
	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = findView(viewId);
		if(view != null) {
			view.setImageResource(resId);
		}
		return this;
	}

	/**
	 * 设置文本
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = findView(viewId);
		if(view != null) {
			view.setText(text);
		}
		return this;
	}

	/**
	 * 获取缓存布局
	 */
	public View getConvertView() {
		return convertView;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		View v = findView(viewId);
		v.setVisibility(visibility);
		return this;
	}
}
