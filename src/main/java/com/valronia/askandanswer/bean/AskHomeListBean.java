/*
 * Holds a home-screen list of hot search words and topics. Each word can be turned into a
 * DisplayListBean.Display for display lists.
 */
package com.valronia.askandanswer.bean;

import com.valronia.bean.DisplayListBean;

import java.io.Serializable;
import java.util.List;

public class AskHomeListBean implements Serializable{
	
	public static class HotWordsBean implements Serializable {

	public String wordName;
	public String wordType;

	/**
	 * Copies only wordName into the new Display, so wordType is dropped.
	 */
	public DisplayListBean.Display castToDisplay() {
		DisplayListBean.Display display = new DisplayListBean.Display();
		display.display = wordName;
		return display;
	}

}

	public List<HotWordsBean> hotWords;
	public List<TopicListBean.Topic> topics;

	@Override
	public String toString() {
		return "AskHomeListBean{" +
				"hotWords=" + hotWords +
				", topics=" + topics +
				'}';
	}
}
