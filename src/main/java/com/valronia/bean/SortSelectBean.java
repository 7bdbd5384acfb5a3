/*
 * Empty abstract base for Area, DiseaseListBean.Disease and IntelligentSortBean entries.
 */
package com.valronia.bean;

public abstract class SortSelectBean {

}
