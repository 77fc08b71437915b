/*
 * Serializable membership details: a VipType plus two text fields.
 */
package com.almerix.lender.module.profile.model;

import java.io.Serializable;

public class VipInfo implements Serializable
{
    public VipType vipType;

    public String vipContent;

    public String vipDesc;
}
