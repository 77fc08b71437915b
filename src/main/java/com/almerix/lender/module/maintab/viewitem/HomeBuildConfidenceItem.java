/*
 * Wraps a list of banner beans in a final field set once by the constructor, with no other state.
 */
package com.almerix.lender.module.maintab.viewitem;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.model.BannersBean;

import java.util.List;

public class HomeBuildConfidenceItem {
    public final List<BannersBean> banners;

    public HomeBuildConfidenceItem(@NonNull List<BannersBean> banners) {
        this.banners = banners;
    }
}
