/*
 * Base adapter for TreeNode2 rows built from annotated objects, drawing each row through the
 * subclass's getItemView. Without a header, the rows form a flat list in input order. With a
 * header, they are index-letter groups each followed by its items, with the header node at
 * position 0. The setters clear and refill the same items list, so a reference from getItems stays
 * current.
 */
package com.valronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class TreeListAdapter<T> extends BaseAdapter {

	protected LinkedList<TreeNode2> items;
	protected LayoutInflater inflater;
	protected Context context;
	
	public TreeListAdapter(Context context,List<T> list) throws IllegalAccessException {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = TreeBuilder2.buildFlatList(list);
	}
	
	/**
	 * 构造器，默认排序
	 * @throws IllegalAccessException 
	 */
	public TreeListAdapter(Context context,List<T> list,String header) throws IllegalAccessException {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = TreeBuilder2.buildOrderedList(list);
		// The header is a plain node with no id, parent or children; CategoryAdapter styles it by
		// its position 0.
		TreeNode2 headerItem = new TreeNode2(null, header, null);
		items.addFirst(headerItem);
	}
	
	public abstract View getItemView(TreeNode2 node,int position,View convertView,ViewGroup parent);
	
	/**
	 * 设置新的列表数据
	 * @throws IllegalAccessException
	 */
	public void setItems(List<T> items) throws IllegalAccessException {
		this.items.clear();
		LinkedList<TreeNode2> list = TreeBuilder2.buildFlatList(items);
		this.items.addAll(list);
		notifyDataSetChanged();
	}
	
	public void setItemsWithHeader(List<T> items,String header) throws IllegalAccessException {
		this.items.clear();
		LinkedList<TreeNode2> list = TreeBuilder2.buildOrderedList(items);
		TreeNode2 node = new TreeNode2(null,  header,null);
		list.addFirst(node);
		this.items.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 获取列表的所有数据
	 */
	public LinkedList<TreeNode2> getItems(){
		return items;
	}
	
	/**
	 * 获取字母索引顺序表
	 */
	public String[] getIndexLetters(){
		// Reads the static letters from the latest TreeBuilder2.buildTree call, which may come
		// from another adapter, and throws if none has run. Letters [A, B] give [*, A, B, #].
		String[] letters = new String[TreeBuilder2.indexLetters.size() + 2];
		//索引，首个加*，末尾加#
		for(int i=0;i<TreeBuilder2.indexLetters.size() + 2;i++){
			if(i==0){
				letters[i] = "*";
			}else if(i == TreeBuilder2.indexLetters.size() + 1){
				letters[i] = "#";
			}else{
				letters[i] = TreeBuilder2.indexLetters.get(i - 1);
			}
		}
		return letters;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return getItemView(items.get(position), position, convertView, parent);
	}

}
