/*
 * Holds a list of SearchViewHotBean entries, each a wordName string paired with a wordType string;
 * the list's toString prints each entry through SearchViewHotBean.toString.
 */
package com.valronia.bean;

import java.io.Serializable;
import java.util.List;

public class SearchViewListHotBean implements Serializable {
    /**
     * Null until assigned, in which case toString prints data=null.
     */
    public List<SearchViewHotBean> data;
    @Override
    public String toString() {
        return "SearchViewListHotBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested class that implements Serializable, like its outer list.
     */
    public static class SearchViewHotBean implements Serializable {
        public String wordType;
        public String wordName;
        @Override
        public String toString() {
            return "SearchViewHotBean{" +
                    "wordType='" + wordType + '\'' +
                    ", wordName='" + wordName + '\'' +
                    '}';
        }
    }
}
