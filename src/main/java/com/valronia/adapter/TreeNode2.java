/*
 * Node for the two-level category list: items carry their index letter as fatherId, letter and
 * header nodes carry none, and TreeBuilder2 links parents and children.
 */
package com.valronia.adapter;

import java.util.ArrayList;
import java.util.List;

public class TreeNode2 {
	private String replyUserName;
	 private String imgUrl;
	 private String creatTime;
	 private String reply;
	
	private String fatherId ;
	private String id;
	private String name;
	private TreeNode2 parent;
	/**
	 * Created eagerly, so getChildren never returns null and isLeaf works on a fresh node.
	 */
	private List<TreeNode2> children = new ArrayList<TreeNode2>();
	
	public TreeNode2(){}
	public TreeNode2(String fatherId, String name, String id) {
		this.fatherId = fatherId;
		this.name = name;
		this.id = id;
	
	}

	public String getFatherId(){
		// A null fatherId reads as "-1", which lets buildTree call equals on it for letter nodes.
		return fatherId !=null?fatherId:"-1";
	}
	public void setParent(TreeNode2 parent) {
		this.parent = parent;
	}
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<TreeNode2> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}
	
	public boolean isLeaf() {
		return children.size() == 0;
	}

	
	@Override
	public String toString() {
		return "Node [father=" + fatherId + ", id=" + id + ", userImgUrl=" + imgUrl
				+ ", replyUserName=" + replyUserName + ", creatTime="
				+ creatTime + ", reply=" + reply + ", name=" + name + ", parent="
				+ parent + "]";
	}
	
}
