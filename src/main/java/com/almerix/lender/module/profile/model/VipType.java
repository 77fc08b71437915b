/*
 * Five tiers declared from NORMAL to DIAMOND, so ordinal runs 0 to 4; each pairs a Chinese label
 * in desc with a drawable icon id.
 */
package com.almerix.lender.module.profile.model;

import androidx.annotation.DrawableRes;

import com.almerix.lender.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum VipType
{
    NORMAL("普通会员", R.drawable.lender_ic_vip_normal), // 普通会员
    SILVER("白银会员", R.drawable.lender_ic_vip_silver), // 白银会员
    GOLD("黄金会员", R.drawable.lender_ic_vip_gold), // 黄金会员
    PLATINUM("铂金会员", R.drawable.lender_ic_vip_platinum), // 铂金会员
    DIAMOND("钻石会员", R.drawable.lender_ic_vip_diamond); // 钻石会员

    public final String desc;

    public final int icResId;

    VipType(String desc, @DrawableRes int icResId)
    {
        this.desc = desc;
        this.icResId = icResId;
    }

}
