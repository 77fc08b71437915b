/*
 * Two enum constants with no fields; each carries only its name and ordinal.
 */
package com.almerix.lender.module.profile.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum StaticTextKey
{
    YQG_USER_INVESTAJA_INVITATION_CODE_SHARE, YQG_USER_INVESTAJA_COUPON_LIST_INSTRUCTION
}
