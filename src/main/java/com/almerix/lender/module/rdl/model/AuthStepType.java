/*
 * Names the authentication steps; isFinishAuthStep matches these names against server step
 * strings.
 */
package com.almerix.lender.module.rdl.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum AuthStepType {
    UPLOAD_IDENTITY,//ktp核验
    BIND_CARD,//绑卡
    UPLOAD_LIVING_INFO,//补充身份信息
    SERVICE_AGREEMENT,
    NPWP,
    RDL
}
