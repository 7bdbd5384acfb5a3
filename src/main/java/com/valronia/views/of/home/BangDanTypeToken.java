/*
 * Gson TypeToken for BangDanListBean; HomeView's parseCache uses its getType() to read each cached
 * ranking list.
 */
package com.valronia.views.of.home;

import com.google.gson.reflect.TypeToken;
import com.valronia.bean.BangDanListBean;

/**
 * 榜单类型
 */
class BangDanTypeToken extends TypeToken<BangDanListBean> {

    final HomeView owner;

    BangDanTypeToken(HomeView view) {
        owner = view;
    }
}
