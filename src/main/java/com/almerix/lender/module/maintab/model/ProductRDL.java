package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * Holds the url of the RDL agreement attached to a product.
 */
@NoProguard
public class ProductRDL implements Serializable {
    /** RDL 协议 */
    public String url;
}
