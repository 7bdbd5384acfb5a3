/*
 * Empty abstract base extended by AreaListBean, DiseaseListBean and IntelligentSortListBean.
 */
package com.valronia.bean;

public abstract class SelectParent {

}
