/*
 * Single image URL; element type of imgList in DiseaseSortBean.
 */
package com.valronia.bean;

public class ImageBean {
	public String imgUrl;

	@Override
	public String toString() {
		return "ImageBean [imaUrl=" + imgUrl + "]";
	}
	
}
