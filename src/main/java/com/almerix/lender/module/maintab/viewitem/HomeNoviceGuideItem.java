/*
 * Pairs a title string with a list of guide card beans, both final and both marked non-null at the
 * constructor.
 */
package com.almerix.lender.module.maintab.viewitem;

import androidx.annotation.NonNull;

import com.almerix.lender.module.maintab.model.GuideCardBean;

import java.util.List;

public class HomeNoviceGuideItem {
    public final String title;
    public final List<GuideCardBean> cards;

    public HomeNoviceGuideItem(@NonNull String title, @NonNull List<GuideCardBean> cards) {
        this.title = title;
        this.cards = cards;
    }
}
