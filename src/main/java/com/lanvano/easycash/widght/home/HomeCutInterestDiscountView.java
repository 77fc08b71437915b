/*
 * Card for an interest-cut discount showing an intro line, the saved amount, a list of at most
 * three equity items and a rules link. After XML inflation ButterKnife binds the views, and the
 * list is given an adapter over a list this view owns. bind refills that list and stores the
 * activity. The rules-dialog click uses the stored activity, so bind must come before the link is
 * tapped.
 */
package com.lanvano.easycash.widght.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.EquityAdapter;
import com.lanvano.easycash.models.home.CutInterestDiscountCardInfoResponse;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCutInterestDiscountView extends FrameLayout {
    @BindView(R.id.tv_marge_name_tip)
    TextView tvMargeNameTip;
    @BindView(R.id.tv_save_amount)
    TextView tvSaveAmount;
    @BindView(R.id.rv_equity)
    RecyclerView rvEquity;

    /**
     * equityItems is the same list object handed to the adapter, so bind changes it in place and
     * then notifies the adapter instead of creating a new adapter.
     */
    private EquityAdapter equityAdapter;
    private List<String> equityItems = new ArrayList<>();
    /**
     * Null until bind runs; used to build the rules dialog.
     */
    private Activity activity;

    public HomeCutInterestDiscountView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCutInterestDiscountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCutInterestDiscountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ButterKnife must bind before setupEquityList, which uses rvEquity.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.easycash_layout_cut_interest_discount, this);
        ButterKnife.bind(this);
        setupEquityList();
    }

    private void setupEquityList() {
        equityAdapter = new EquityAdapter(getContext(), equityItems);
        rvEquity.setAdapter(equityAdapter);

        // The first item gets the ds0 left offset and each later item gets ds20, so space appears
        // between items but not before the first.
        RecyclerView.ItemDecoration spaceItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getAdapter() != null && parent.getAdapter().getItemCount() > 0) {
                    outRect.left = getResources().getDimensionPixelSize(
                            parent.getChildAdapterPosition(view) == 0 ?
                                    R.dimen.ds0 : R.dimen.ds20
                    );
                }
            }
        };
        rvEquity.addItemDecoration(spaceItemDecoration);
    }

    /**
     * A null or empty equity list hides the list without clearing the items kept from an earlier
     * bind. Otherwise only the first min(3, size) items are kept: 5 items show 3, 2 items show 2.
     */
    public void bind(Activity activity, CutInterestDiscountCardInfoResponse response) {
        this.activity = activity;
        tvMargeNameTip.setText(response.cardIntroduce);
        tvSaveAmount.setText(response.discountAmountStr);
        if (CollectionUtils.isEmpty(response.equityItems)) {
            rvEquity.setVisibility(View.GONE);
        } else {
            int maxCount = 3;
            int packDataSize = Math.min(maxCount, response.equityItems.size());
            rvEquity.setVisibility(View.VISIBLE);

            equityItems.clear();
            equityItems.addAll(response.equityItems.subList(0, packDataSize));
            equityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rapid repeat taps are dropped; the dialog shows the rules text with start-aligned content
     * and a single OK button.
     */
    @OnClick(R.id.tv_check_rulers)
    public void clickCheckRulersView(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        EasycashSingleButtonDialog easycashSingleButtonDialog = EasycashSingleButtonDialog.create(activity)
                .setTrackName("dialog_check_rulers")
                .setTitleString(activity.getString(R.string.easycash_check_rulers))
                .setContent(R.string.easycash_check_rulers_content)
                .setButtonText(R.string.dialog_ok)
                .setContentGravity(Gravity.START);
        easycashSingleButtonDialog.show();
    }
}
