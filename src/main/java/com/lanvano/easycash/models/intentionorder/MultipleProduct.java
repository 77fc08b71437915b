/*
 * Serializable wrapper around a list of sub-products.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.util.List;

public class MultipleProduct implements Serializable {
    public List<MultipleProductSubProduct> productList;
}
