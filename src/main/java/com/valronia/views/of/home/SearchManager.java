/*
 * Serializable holder of search settings that a page fills and puts in a Bundle for SearchView, as
 * HomeView does for hospital and doctor search. Besides plain getters and setters, setSearchKey
 * has one side effect: while topicSearch is true, it also builds a DisplayListBean.Display
 * carrying the key. setTopicSearch(true) therefore has to come before setSearchKey for display to
 * be filled.
 */
package com.valronia.views.of.home;

import com.valronia.bean.DisplayListBean;
import com.valronia.view.base.BasePage;

import java.io.Serializable;

/**
 * 搜索管理类，管理所有与搜索相关的数据
 */
public class SearchManager implements Serializable {
    
    /** 是否包含了搜索的数据 */
    private boolean hasSearch;

    /**
     * Set true by HomeView's search entries. It is separate from isHomeView, which HomeView fills
     * from AppConfig.isHospitalTab.
     */
    private boolean isFromHomeView;

    /** 是否从首页来的 */
    private boolean isHomeView;
    
    /**
     * Read only when setSearchKey runs, so changing it later neither creates nor clears display.
     */
    private boolean topicSearch;

    /** 搜索的key */
    private String searchKey;

    /** 搜索框的提示文字 */
    private CharSequence searchHint;

    /** 数据库查询条件的字段 */
    private String databaseType;

    /** 模糊匹配的查询地址 */
    private String autoMatchUrl;

    /** 跳转的界面 class */
    private Class<? extends BasePage> targetViewClazz;
    
    /**
     * Stays null unless setSearchKey ran while topicSearch was true. A later key set with
     * topicSearch false leaves the earlier display in place.
     */
    private DisplayListBean.Display display;

    public String getAutoMatchUrl() {
        return autoMatchUrl;
    }

    public String getDatabaseType() {
        return databaseType;
    }

    public DisplayListBean.Display getDisplay() {
        return display;
    }

    public CharSequence getSearchHint() {
        return searchHint;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public Class<? extends BasePage> getTargetViewClazz() {
        return targetViewClazz;
    }

    public boolean isFromHomeView() {
        return isFromHomeView;
    }

    public boolean isHasSearch() {
        return hasSearch;
    }

    public boolean isHomeView() {
        return isHomeView;
    }

    public boolean isTopicSearch() {
        return topicSearch;
    }

    public void setAutoMatchUrl(String autoMatchUrl) {
        this.autoMatchUrl = autoMatchUrl;
    }

    public void setDatabaseType(String databaseType) {
        this.databaseType = databaseType;
    }

    public void setHasSearch(boolean hasSearch) {
        this.hasSearch = hasSearch;
    }

    public void setHomeView(boolean isHomeView) {
        this.isHomeView = isHomeView;
    }

    public void setIsFromHomeView(boolean isFromHomeView) {
        this.isFromHomeView = isFromHomeView;
    }

    public void setSearchHint(CharSequence searchHint) {
        this.searchHint = searchHint;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        if (topicSearch) {
            display = new DisplayListBean.Display();
            display.display = searchKey;
        }
    }

    public void setTargetViewClazz(Class<? extends BasePage> targetViewClazz) {
        this.targetViewClazz = targetViewClazz;
    }

    public void setTopicSearch(boolean topicSearch) {
        this.topicSearch = topicSearch;
    }
}
