/*
 * One sub-contract's status and signing link. When PrivyInfo.adapter builds it, relatedId is left
 * at 0.
 */
package com.lanvano.idnbaselib.model.sign;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * 子合同信息
 */
@NoProguard
public class SignStatusInfo implements Serializable {

    public PrivyInfoSignStatus status;
    public String magicLink;
    public long relatedId;
}
