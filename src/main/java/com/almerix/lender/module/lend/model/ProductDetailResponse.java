/*
 * Wraps a ProductsBean body; success requires the base check plus a non-null body.
 */
package com.almerix.lender.module.lend.model;

import com.almerix.lender.module.maintab.model.ProductsBean;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class ProductDetailResponse extends IdnBaseResult {

    public ProductsBean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
