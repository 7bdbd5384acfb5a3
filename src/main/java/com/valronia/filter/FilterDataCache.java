/*
 * Keeps filter lists in static fields shared by every caller: the two sort lists are built locally
 * from ArrayConstants, while the area, department and disease lists are stored by
 * SelectParentCallback when a server reply arrives. SortListLoader reads the sort lists right
 * after rebuilding them, and SelectParentCallback uses whether the area and disease fields are
 * still null to choose how the list is shown.
 */
package com.valronia.filter;

import com.valronia.bean.AreaListBean;
import com.valronia.bean.DiseaseListBean;
import com.valronia.bean.IntelligentSortListBean;
import com.valronia.bean.UnhealthyListBean;
import com.valronia.config.ArrayConstants;
import com.valronia.department.bean.DepartmentListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选数据缓存
 */

public class FilterDataCache {
    public static List<UnhealthyListBean.UnhealthyBean> unhealthyItems;
    public static IntelligentSortListBean intelligentSorts;
    public static IntelligentSortListBean intelligentSortsAlt;
    public static AreaListBean areaList;
    public static DepartmentListBean departmentList;
    public static DiseaseListBean diseaseList;

    /**
     * 初始化智能排序列表
     */
    public static void initIntelligentSorts() {
        // Each call replaces the previous list object with a new one, so a caller keeping the old
        // reference keeps the old entries.
        intelligentSorts = new IntelligentSortListBean();
        intelligentSorts.data = new ArrayList<>();
        for (int i = 0; i < ArrayConstants.sortLabels.length; i++) {
            // IntelligentSortBean is an inner class, so each bean is created through the list
            // instance that owns it.
            IntelligentSortListBean.IntelligentSortBean bean = intelligentSorts.new IntelligentSortBean();
            bean.sortName = ArrayConstants.sortLabels[i];
            // Label i is paired with id i, for example 综合评分 with allFeeling.
            bean.sortId = ArrayConstants.sortIds[i];
            intelligentSorts.data.add(bean);
        }
    }

    /**
     * 初始化智能排序列表(其他)
     */
    public static void initAltIntelligentSorts() {
        // Builds the same entries as initIntelligentSorts into a separate field, so the mode 2500
        // list does not share beans with the mode 2400 one.
        intelligentSortsAlt = new IntelligentSortListBean();
        intelligentSortsAlt.data = new ArrayList<>();
        for (int i = 0; i < ArrayConstants.sortLabels.length; i++) {
            IntelligentSortListBean.IntelligentSortBean bean = intelligentSortsAlt.new IntelligentSortBean();
            bean.sortName = ArrayConstants.sortLabels[i];
            bean.sortId = ArrayConstants.sortIds[i];
            intelligentSortsAlt.data.add(bean);
        }
    }
}
