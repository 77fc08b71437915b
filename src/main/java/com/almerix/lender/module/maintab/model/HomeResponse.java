/*
 * Home screen response holding account figures, card lists, banners, products, guide cards,
 * operation data and messages. isSuccess needs a non-null body, and two helpers on the body scan
 * its lists for pending novice state.
 */
package com.almerix.lender.module.maintab.model;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.math.BigDecimal;
import java.util.List;

@NoProguard
public class HomeResponse extends IdnBaseResult {
    public HomeResponse.Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class Body {
        /**
         * Any list here may be null; the two helpers below go through CollectionUtils.isEmpty
         * first, so a null list gives false rather than failing.
         */
        public String name, mobileNumber;
        public BigDecimal balance;
        public BigDecimal asset;
        public List<CardTitleBean> cardTitles;
        public String cardContent;
        public List<BannersBean> banners;
        public List<ProductsBean> productList;
        public List<NoviceProductsBean> noviceProductList;
        public List<GuideCardBean> guideCardList;
        public OperationData operationData;
        public List<BannersBean> buildConfidenceCards;
        public String reportContent;
        public String status;
        public List<HomeMessage> homeMessageList;
        /**
         * Absent when the server sends no match-mode data, so callers must null-check it before
         * calling isNewMode.
         */
        @Nullable
        public InstalmentMatchModeResult instalmentMatchModeResult;

        /**
         * True as soon as one guide card is not finished. All cards finished, or no cards at all,
         * gives false.
         */
        public boolean isNoviceGuideUnFinished() {
            if (!CollectionUtils.isEmpty(guideCardList)) {
                for (GuideCardBean item : guideCardList) {
                    if (!item.isFinished) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Scans the novice products and returns true on the first one whose superNoviceRemain text
         * is non-empty.
         */
        public boolean isSuperNoviceRemaining() {
            if (!CollectionUtils.isEmpty(noviceProductList)) {
                // Iterating as ProductsBean works because NoviceProductsBean extends it, and
                // isSuperNoviceRemaining is defined there.
                for (ProductsBean product : noviceProductList) {
                    if (product.isSuperNoviceRemaining()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
