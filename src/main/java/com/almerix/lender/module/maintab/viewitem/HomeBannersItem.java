/*
 * Holds a final reference to a list of banner beans plus a mutable current index starting at zero.
 */
package com.almerix.lender.module.maintab.viewitem;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.model.BannersBean;

import java.util.List;

public class HomeBannersItem {
    public final List<BannersBean> banners;
    public int currentIndex = 0;

    public HomeBannersItem(@NonNull List<BannersBean> banners) {
        this.banners = banners;
    }
}
