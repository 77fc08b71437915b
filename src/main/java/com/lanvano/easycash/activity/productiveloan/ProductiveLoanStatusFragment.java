/*
 * Shows the outcome of a loan-purpose review as an image and a line of text in a shared status
 * layout. newInstance stores the status's string form in the fragment arguments, and initParams
 * turns it back into the enum with valueOf. initWebView then chooses the drawable and string for
 * that status. The status must be restored before initWebView runs, because the switch reads it.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.models.productiveloan.UploadedLoanPurpose;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

public class ProductiveLoanStatusFragment extends EasyCashBaseFragment {
    @BindView(R.id.fl_status)
    FrameLayout flStatus;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    private UploadedLoanPurpose.ReviewStatus reviewStatus;

    /**
     * reviewStatus must not be null. The round trip works only if toString returns the constant
     * name that valueOf in initParams expects.
     */
    static ProductiveLoanStatusFragment newInstance(UploadedLoanPurpose.ReviewStatus reviewStatus) {

        Bundle argument = new Bundle(1);
        argument.putString("review_status", reviewStatus.toString());

        ProductiveLoanStatusFragment fragment = new ProductiveLoanStatusFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    protected void initWebView() {
        // Only the top padding changes, set to 30 dp converted to pixels for this activity; the
        // other three sides keep their layout values.
        flStatus.setPadding(flStatus.getPaddingLeft(), ScreenUtils.dpToPxWithContext(activity,30),
                flStatus.getPaddingRight(), flStatus.getPaddingBottom());
        // INIT and IN_REVIEW share the in-review display. Any constant not listed leaves the image
        // and text as the layout defines them.
        switch (reviewStatus) {
            case INIT:
            case IN_REVIEW:
                ivStatus.setImageResource(R.drawable.easycash_ic_picture_under_review);
                tvStatus.setText(R.string.easycash_productive_loan_in_review);
                break;
            case COMPLETE:
                ivStatus.setImageResource(R.drawable.easycash_ic_picture_review_passed);
                tvStatus.setText(R.string.easycash_productive_loan_passed);
                break;
            case REJECT_NO_REVIEW:
                ivStatus.setImageResource(R.drawable.easycash_ic_pictrue_rejected);
                tvStatus.setText(R.string.easycash_productive_loan_rejected);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_common_status;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        // valueOf throws if the argument is missing or is not a constant name, so arguments must
        // come from newInstance.
        reviewStatus = UploadedLoanPurpose.ReviewStatus.valueOf(bundle.getString("review_status"));
    }

}
