/*
 * Draws the rows of a TreeListAdapter, choosing the row style by the category code given at
 * construction. Each row keeps a CategoryHolder as its view tag, so findViewById runs once per
 * inflated row. Codes 500, 600 and 700 colour rows by whether the node has children and highlight
 * position 0. Codes 2400 and 2500 only highlight position 0 and give every other row the same
 * style. Any other code returns the row without binding node data.
 */
package com.valronia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronia.R;
import com.valronia.utils.LogUtils;

import java.util.List;

public class CategoryAdapter<T> extends TreeListAdapter<T> {

	/**
	 * Fixed at construction; selects which styling branch getItemView runs.
	 */
	private int categoryCode;
	
	public CategoryAdapter(Context context,List<T> list,int categoryCode) throws IllegalAccessException {
		super(context,list);
		this.categoryCode = categoryCode;
	}

	public CategoryAdapter(Context context,List<T> list,String header,int categoryCode) throws IllegalAccessException {
		super(context,list,header);
		this.categoryCode = categoryCode;
	}
	
	public int getCategoryCode(){
		return categoryCode;
	}

	@Override
	public View getItemView(TreeNode2 node, int position, View convertView,ViewGroup parent) {
		CategoryHolder holder = null;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// views cached; otherwise the cached holder is reused and all visibility is reset below.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.classifi, parent, false);
			holder = new CategoryHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.category_name);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.sub_category_name);
			holder.iconLayout = (RelativeLayout)convertView.findViewById(R.id.icon_container);
			holder.sectionLayout = (LinearLayout)convertView.findViewById(R.id.container);
			convertView.setTag(holder);
			holder.actionLayout = (RelativeLayout)convertView.findViewById(R.id.action_container);
			convertView.setTag(holder);
			holder.countView = (TextView)convertView.findViewById(R.id.action_text);
			convertView.setTag(holder);
			holder.badgeView = (TextView)convertView.findViewById(R.id.badge);
			convertView.setTag(holder);
			holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}else{
			holder = (CategoryHolder)convertView.getTag();	
		}
		if(categoryCode == 500 || categoryCode == 600 || categoryCode ==700){
			holder.actionLayout.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.countView.setVisibility(View.GONE);		
			holder.titleView.setText(node.getName());
			holder.subtitleView.setVisibility(View.INVISIBLE);
			holder.iconLayout.setVisibility(View.GONE);
			// In a list built with a header, nodes with children are the index-letter groups from
			// TreeBuilder2 and get the second style, while items and the header get the first; in
			// a flat list no node has children, so every row gets the first style.
			List<TreeNode2> list = node.getChildren();
			//没有子一级目录
			if(list.size()==0){
				holder.titleView.setTextColor(Color.parseColor("#666666"));
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				holder.titleView.setTextColor(Color.parseColor("#333333"));
				convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
			}
	        // Position 0 is the header node when the header constructor was used; this overrides
	        // the colours set just above, so the header gets the accent text on the childless-row
	        // background.
	        if(position == 0){   
	            holder.titleView.setTextColor(Color.parseColor("#F05A7D"));  
	            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		}else if(categoryCode == 2400 || categoryCode == 2500){
			//分类表格
			holder.actionLayout.setVisibility(View.GONE);
			holder.countView.setVisibility(View.GONE);		
			holder.subtitleView.setVisibility(View.INVISIBLE);
			holder.iconLayout.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(node.getName());
			if(position == 0){   
	            holder.titleView.setTextColor(Color.parseColor("#F05A7D"));  
	             LogUtils.logError(position+node.getName());
	            
	        }else{  
	            // Concatenation turns position into text first, so position 3 with name apple logs
	            // 3apple.
	            LogUtils.logError(position+node.getName());
	            holder.titleView.setTextColor(Color.parseColor("#333333"));  
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
	        } 
		}
		return convertView;
	}

}
