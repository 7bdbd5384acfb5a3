/*
 * Base adapter that shows a list of items as rows of a single layout. getView gets a ViewHolder,
 * reusing the row when one is passed in, and hands it with the item at that position to the
 * subclass's convert, which fills the views.
 */
package com.valronia.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;
	protected int layoutId;
	protected LayoutInflater inflater;
	/**
	 * Starts at -1, below any valid position; here only setSelectedPosition changes it.
	 */
	protected int selectedPosition = -1;	//这个值用来标记选中的项目
	
	public ViewHolderAdapter(Context context, List<T> items,
			int layoutId) {
		super();
		
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent,
				layoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}
	
	public abstract void convert(ViewHolder helper, T item);
}
