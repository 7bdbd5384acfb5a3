/*
 * Converts arbitrary objects into TreeNode2 nodes by reading their annotated id and name fields
 * through reflection, either as a flat list or as a two-level tree of index-letter groups.
 * buildTree makes one node per object plus one per distinct index letter and links items under
 * their letter. buildOrderedList walks that tree into group-then-items order. buildTree also
 * refills the static indexLetters that TreeListAdapter.getIndexLetters reads, so the letters come
 * from the latest buildTree call.
 */
package com.valronia.adapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TreeBuilder2 {
	/**
	 * Shared by all callers and null until buildTree first runs; it holds each distinct index
	 * letter once, sorted.
	 */
	public  static List<String> indexLetters;
	private static PinyinComparator pinyinComparator = new PinyinComparator();
	/**
	 * 根据一个List数据创建解析为二级树，并返回所有数据节点（无序）
	 * @param data 源数据
	 * @throws IllegalAccessException
	 */
	public static <T> List<TreeNode2> buildTree(List<T> data) throws IllegalAccessException {

		List<TreeNode2> resultList = new ArrayList<TreeNode2>();

		indexLetters = new ArrayList<String>();

		for(T object : data){
			//转换实体类数据为树节点
			TreeNode2 node = new TreeNode2();
			// getDeclaredFields covers only the object's own class, not superclasses. Annotated
			// fields must hold Strings or the cast throws. An object without a name field leaves
			// name null, and the next check then throws.
			Field[] fields = object.getClass().getDeclaredFields();
			String fatherId = null;
			String id = null;
			String name = null;
			for (Field field : fields) {
				if (field.getAnnotation(com.valronia.annotation.Id.class) != null) {
					field.setAccessible(true);
					id = (String) field.get(object);
				}
				if (field.getAnnotation(com.valronia.annotation.NameAnnotation.class) != null) {
					field.setAccessible(true);
					name = (String)field.get(object);
				}

			}
			String indexLetter = null;
			// This name is fixed to C rather than taken from the first pinyin reading of its first
			// character.
			if(name.equals("重庆")){
				indexLetter = "C";
			}else{
				indexLetter = PinyinIndexer.indexLetter(name);		
			}
			fatherId = indexLetter;
			node = new TreeNode2(fatherId, name, id);
			resultList.add(node);

			if (!indexLetters.contains(indexLetter)){
				indexLetters.add(indexLetter);
			}

		}

		// Index letters are single characters without pinyin, so they compare by code unit: "#"
		// (35) sorts before "A" (65).
		Collections.sort(indexLetters, pinyinComparator);

		for (String letter: indexLetters){
			resultList.add(new TreeNode2(null,letter,null));
		}

		// Each pair is checked once in both directions, so a child is linked whether it comes
		// before or after its parent. For items apple and berry the list is [apple(A), berry(B),
		// A, B]. At i = 0 and j = 2, the letter node's name A equals apple's fatherId, so apple
		// becomes A's child.
		for(int i=0;i<resultList.size();i++){
			TreeNode2 n = resultList.get(i);
			for(int j=i+1;j<resultList.size();j++){
				TreeNode2 m = resultList.get(j);
				if(m.getFatherId().equals(n.getName())){
					n.getChildren().add(m);
					m.setParent(n);
				}else if(m.getName().equals(n.getFatherId())){
					m.getChildren().add(n);
					n.setParent(m);
				}
			}
		}
		return resultList;
	}

	/**
	 * Adds the node and its direct children only; deeper descendants are skipped.
	 */
	private static void addWithChildren(List<TreeNode2> origin,TreeNode2 node){

		origin.add(node);
		if(!node.isLeaf()){
			for(int i=0;i<node.getChildren().size();i++){
				origin.add(node.getChildren().get(i));
			}

		}
	}

	/**
	 * 根据分好类的数据直接返回，不创建树，并返回所有数据节点（无序）
	 * @param data 源数据
	 * @throws IllegalAccessException
	 */
	public static <T> LinkedList<TreeNode2> buildFlatList(List<T> data) throws IllegalAccessException{
		LinkedList<TreeNode2> resultList = new LinkedList<TreeNode2>();

		for(T object : data){
			//转换实体类数据为树节点
			TreeNode2 node = new TreeNode2();
			Field[] fields = object.getClass().getDeclaredFields();
			String fatherId = null;
			String id = null;
			String name = null;
			for (Field field : fields) {
				if (field.getAnnotation(com.valronia.annotation.Id.class) != null) {
					field.setAccessible(true);
					id = (String) field.get(object);
				}
				if (field.getAnnotation(com.valronia.annotation.NameAnnotation.class) != null) {
					field.setAccessible(true);
					name = (String)field.get(object);
				}
			}
			// fatherId stays null, so these nodes have no parent or children and keep input order.
			node = new TreeNode2(fatherId, name, id);

			resultList.addLast(node);
		}
		return resultList;
	}

	
	/**
	 * 根据一个List数据创建解析为二级树，并返回所有经过排序的数据节点（有序）
	 * @param data 源数据
	 * @throws IllegalAccessException 
	 */
	public static <T> LinkedList<TreeNode2> buildOrderedList(List<T> data) throws IllegalAccessException {

		List<TreeNode2> resultList = buildTree(data);
		List<TreeNode2> list = new ArrayList<TreeNode2>();

		//展开整个树模拟出有序的多级树形控件的结构
		List<TreeNode2> rootList = filterRoots(resultList);
		// Roots are the nodes left without a parent, which include each letter node appended in
		// sorted order, so each group is followed by its items in input order.
		for(TreeNode2 n : rootList){
			addWithChildren(list, n);
		}

		//需要反向一下，才是正向的列表
		LinkedList<TreeNode2> returnList = new LinkedList<TreeNode2>();
		// Walking from the end and adding each node at the front keeps list's order while
		// producing a LinkedList.
		for(int i=list.size()-1; i>=0; i--){
			returnList.addFirst(list.get(i));
		}
		return returnList;
	}

	private static List<TreeNode2> filterRoots(List<TreeNode2> all){
		List<TreeNode2> roots = new ArrayList<TreeNode2>();
		for(TreeNode2 n : all){
			if(n.isRoot())roots.add(n);
		}
		return roots;
	}

}
