/*
 * Turns top-level replies into one list in which each reply is followed directly by its children,
 * and points each child back to its parent. Only one level is expanded: [A(a1, a2), B] becomes [A,
 * a1, a2, B]. A null input throws.
 */
package com.valronia.adapter;

import com.valronia.department.bean.EvaReplyListBean.EvaReplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍平点评回复{@link EvaReplyBean}
 *
 */
public class ReplyFlattener {

	/**
	 * 纵向扁平化回复数据
	 * @param originalData 分级数据
	 * @return 列表形数据
	 */
	public static List<EvaReplyBean> flatten(List<EvaReplyBean> originalData) {
		List<EvaReplyBean> list = new ArrayList<EvaReplyBean>();
		for(EvaReplyBean bean : originalData){
			list.add(bean);
			// 该reply 有子回复
			if(bean.childReplyList == null || bean.childReplyList.size() <= 0){
				continue;
			}
			list.addAll(bean.childReplyList);
			for( int  i = 0; i<bean.childReplyList.size();i++){
				bean.childReplyList.get(i).setParent(bean);
			}
		}
		return list;
	}
	
}
