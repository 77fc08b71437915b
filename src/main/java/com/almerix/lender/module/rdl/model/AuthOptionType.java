/*
 * Names the kinds of selectable option lists, from marital status to monthly income range.
 */
package com.almerix.lender.module.rdl.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum AuthOptionType {
    MARRY_STATUS,
    EDUCATION,
    RELIGION,
    OPEN_RDL_ACCOUNT_REASON,//RDL 开通原因
    SOURCE_OF_FUND,
    WORK_EXPERIENCE,
    MONTHLY_INCOME_RANGE

}
