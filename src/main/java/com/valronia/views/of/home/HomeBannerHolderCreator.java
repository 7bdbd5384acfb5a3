/*
 * Supplies the banner widget with a new BannerImageHolder each time create is called; create
 * simply forwards to the typed createHolder.
 */
package com.valronia.views.of.home;

import com.valronia.convenientbanner.holder.HolderCreator;
import com.valronia.utils.BannerImageHolder;

class HomeBannerHolderCreator implements
        HolderCreator {
    final HomeView owner;

    HomeBannerHolderCreator(HomeView owner) {
        this.owner = owner;
    }

    @Override
    public Object create() {
        return createHolder();
    }

    public BannerImageHolder createHolder() {
        return new BannerImageHolder();
    }
}
