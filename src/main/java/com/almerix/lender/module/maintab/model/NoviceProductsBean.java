/*
 * Product bean that always marks itself as a novice product.
 */
package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class NoviceProductsBean extends ProductsBean {
    public NoviceProductsBean() {
        // Every instance built through this constructor reports isNoviceProduct as true, while a
        // plain ProductsBean keeps false.
        isNoviceProduct = true;
    }
}
