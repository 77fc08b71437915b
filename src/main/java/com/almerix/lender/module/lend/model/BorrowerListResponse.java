/*
 * Wraps a borrower list, a nextUserId value and a lock time; success needs only a non-null body,
 * so the list inside may still be null.
 */
package com.almerix.lender.module.lend.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.List;

@NoProguard
public class BorrowerListResponse extends IdnBaseResult {

    public BorrowerListBean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    /**
     * An inner rather than static nested class, so each instance belongs to an enclosing response
     * object.
     */
    @NoProguard
    public class BorrowerListBean {
        public List<BorrowerInfo> financingBorrowerList;

        public String nextUserId;

        public long lockTime;
    }
}
