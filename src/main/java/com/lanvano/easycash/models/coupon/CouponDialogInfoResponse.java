/*
 * Response model whose body is a serializable static nested class holding a display time in
 * seconds, a coupon id and a URL.
 */
package com.lanvano.easycash.models.coupon;

import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

/**
 * 获取宝箱弹窗信息
 *
 * */
@NoProguard
public class CouponDialogInfoResponse extends IdnBaseResult {
    public Body body;
    
    @NoProguard
    public static class Body implements Serializable {
        /**
         * A plain int, so it stays 0 unless a value is assigned.
         */
        public int displaySecond;
        public String latestCouponId;
        public String url;
    }
}
