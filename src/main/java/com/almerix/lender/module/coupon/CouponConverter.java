/*
 * Turns a list of CouponInfo into CouponItems on a new thread and delivers the result on the
 * Android main thread as a single emission. Each CouponInfo is tried as an extra-rate coupon, then
 * money-off, then money-give, and the first non-null match builds the item. Entries that match
 * none are dropped, so [extra-rate, unmatched, money-give] yields two items. The selectable flag
 * is passed unchanged to every item.
 */
package com.almerix.lender.module.coupon;

import android.content.Context;

import androidx.annotation.NonNull;

import com.almerix.lender.module.coupon.model.CouponInfo;
import com.almerix.lender.module.coupon.model.ExtraRateCoupon;
import com.almerix.lender.module.coupon.model.MoneyGiveCoupon;
import com.almerix.lender.module.coupon.model.MoneyOffCoupon;
import com.almerix.lender.module.coupon.viewitem.CouponItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponConverter {
    /**
     * The private constructor blocks instantiation; the class is used only through its static
     * method.
     */
    private CouponConverter() {
    }

    public static Observable<List<CouponItem>> asyncConvert2CouponItems(@NonNull Context context, @NonNull List<CouponInfo> couponInfos, boolean selectable) {
        // just keeps the list reference; the mapping runs only at subscription, so the list must
        // not change between this call and the subscribe.
        return Observable.just(couponInfos)
                .map(input -> {
                    // The input size is an upper bound, since unmatched entries are skipped.
                    List<CouponItem> items = new ArrayList<>(input.size());
                    ExtraRateCoupon extraRateCoupon;
                    MoneyOffCoupon moneyOffCoupon;
                    MoneyGiveCoupon moneyGiveCoupon;
                    for (CouponInfo couponInfo : input) {
                        // All three conversions run for every entry, even when an earlier one
                        // already matched.
                        extraRateCoupon = CouponInfo.asExtraRateCoupon(couponInfo);
                        moneyOffCoupon = CouponInfo.asMoneyOffCoupon(couponInfo);
                        moneyGiveCoupon = CouponInfo.asMoneyGiveCoupon(couponInfo);
                        if (extraRateCoupon != null) {
                            items.add(new CouponItem(context, extraRateCoupon, selectable));
                        } else if (moneyOffCoupon != null) {
                            items.add(new CouponItem(context, moneyOffCoupon, selectable));
                        } else if (moneyGiveCoupon != null) {
                            items.add(new CouponItem(context, moneyGiveCoupon, selectable));
                        }

                    }
                    return items;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
