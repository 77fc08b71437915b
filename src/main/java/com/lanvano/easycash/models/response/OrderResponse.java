/*
 * Order result whose isSuccess also requires a non-null body, so a base success without a body
 * still counts as failure.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.EasyCashOrder;
import com.lanvano.idnbaselib.model.IdnBaseResult;

public class OrderResponse extends IdnBaseResult {
    public BodyBean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing OrderResponse to be
     * created.
     */
    public class BodyBean {
        public String message;
        public EasyCashOrder order;
    }
}
