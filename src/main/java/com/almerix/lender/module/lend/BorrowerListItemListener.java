/*
 * Forwards the borrower list adapter's item events: detail requests go to
 * BorrowerInteractionHelper along with this listener, and check toggles go to a static
 * BorrowerListActivity method along with the held activity.
 */
package com.almerix.lender.module.lend;

import com.almerix.lender.module.lend.adapter.BorrowerInteractionHelper;
import com.almerix.lender.module.lend.adapter.BorrowerListAdapter;

public final class BorrowerListItemListener implements BorrowerListAdapter.ItemInteractionListener {

    public final BorrowerListActivity activity;

    public BorrowerListItemListener(BorrowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewDetail(String idNo, String memberId) {
        BorrowerInteractionHelper.viewDetail(this, idNo, memberId);
    }

    @Override
    public final void onCheckedChange(int position, boolean checked) {
        // The position and checked flag are passed through unchanged.
        BorrowerListActivity.onBorrowerCheckChanged(activity, position, checked);
    }
}
