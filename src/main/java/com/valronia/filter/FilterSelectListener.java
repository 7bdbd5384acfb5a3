package com.valronia.filter;

import com.valronia.adapter.TreeNode2;

/**
 * 筛选选择列表监听
 */

public interface FilterSelectListener {

    /**
     * 字母选择事件
     *
     * @param assort 字母内容
     */
    void onLetterSelected(String assort);

    /**
     * 节点子项选择事件
     *
     * @param type     节点类型（排序、地区、科室、病种）
     * @param node     选中的节点
     * @param title    选择内容
     * @param selectId 选择的内容ID
     * @param position 列表序号
     */
    void onItemSelected(int type, TreeNode2 node, String title, String selectId, int position);
}
