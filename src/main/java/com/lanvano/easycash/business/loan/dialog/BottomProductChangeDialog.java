/*
 * Bottom-sheet dialog that compares an old and a new loan product using texts from a
 * ProductChangeInfoDetail, with a single confirm button. onCreate sets the layout, makes the
 * dialog non-cancelable, binds the annotated views, forces the sheet fully expanded and then fills
 * the views from popupInfo.productChangeInfo. A confirm tap notifies the BottomDialogListener
 * given through setListener unless it is a rapid repeat. Both analytics trackers record every tap
 * either way.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.marketmessage.details.ProductChangeInfo;
import com.lanvano.easycash.models.marketmessage.details.ProductChangeInfoDetail;
import com.lanvano.easycash.utils.SpannableStringUtils;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BottomProductChangeDialog extends BottomSheetDialog {
  @BindView(R.id.iv_loan_cycle_top)
  ImageView ivLoanCycleTop;
  @BindView(R.id.tv_loan_cycle_top_text)
  TextView tvLoanCycleTopText;
  @BindView(R.id.tv_loan_cycle_sub_text)
  TextView tvLoanCycleSubtext;
  @BindView(R.id.btn_loan_cycle_confirm)
  Button btnConfirm;

  @BindView(R.id.tv_origin_term)
  TextView tvOriginTerm;

  @BindView(R.id.tv_origin_per_periode)
  TextView tvOriginPerPeriode;

  @BindView(R.id.tv_origin_tips)
  TextView tvOriginTips;

  @BindView(R.id.iv_origin_gap_line)
  ImageView ivOriginGapLine;

  @BindView(R.id.tv_new_term)
  TextView tvNewTerm;

  @BindView(R.id.tv_new_per_periode)
  TextView tvNewPerPeriode;

  @BindView(R.id.tv_new_tips)
  TextView tvNewTips;

  @BindView(R.id.iv_new_gap_line)
  ImageView ivNewGapLine;

  private EasyCashCommonActivity activity;
  private ProductChangeInfoDetail productChangeDetail;

  /**
   * Optional; while it is null a confirm tap only records analytics.
   */
  private BottomDialogListener listener;

  public BottomProductChangeDialog(EasyCashCommonActivity activity, @NonNull ProductChangeInfoDetail productChangeDetail) {
    super(activity, R.style.base_transparent_bg_bottom_dialog);
    this.activity = activity;
    this.productChangeDetail = productChangeDetail;
  }

  //固定dialog展开
  private void setBottomSheetExpanded() {
    // Looks up the Material bottom-sheet container by the library's id, which exists only after
    // setContentView; STATE_EXPANDED stops the sheet from opening at its peek height.
    View bottomSheet = findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  public void setListener(BottomDialogListener listener) {
    this.listener = listener;
  }

  /**
   * Returns early when detail, popupInfo or productChangeInfo is null, leaving the layout's
   * default texts; the confirm button then gets no listener at all.
   */
  protected void initView() {
    if (productChangeDetail == null
      || productChangeDetail.popupInfo == null
      || productChangeDetail.popupInfo.productChangeInfo == null) {
      return;
    }
    ProductChangeInfo productChangeInfo = productChangeDetail.popupInfo.productChangeInfo;
    if (productChangeInfo.topText == null || TextUtils.isEmpty(productChangeInfo.topText.content)) {
      // A missing or empty topText is reported through DevUtil.throwIfDebugWithMsg, and the method
      // stops before any view is filled or the button is wired.
      DevUtil.throwIfDebugWithMsg(null, "productChangeInfo topText is inValid");
      return;
    }

    SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getPromptStringBuilder(productChangeInfo.topText, R.color.c_base_green);
    tvLoanCycleTopText.setText(spannableStringBuilder);
    tvLoanCycleSubtext.setText(productChangeInfo.topSubText);

    tvOriginTerm.setText(productChangeInfo.oldProductText1);
    // The per-period text and its divider are toggled together: an empty oldProductText2 hides
    // both with GONE so no divider is left beside a missing value, and otherwise both are made
    // visible again.
    if (TextUtils.isEmpty(productChangeInfo.oldProductText2)) {
      ivOriginGapLine.setVisibility(View.GONE);
      tvOriginPerPeriode.setVisibility(View.GONE);
    } else {
      ivOriginGapLine.setVisibility(View.VISIBLE);
      tvOriginPerPeriode.setVisibility(View.VISIBLE);
      tvOriginPerPeriode.setText(productChangeInfo.oldProductText2);
    }
    tvOriginTips.setText(productChangeInfo.oldProductText3);

    tvNewTerm.setText(productChangeInfo.newPeriodText1);
    // Same rule for the new product's second text and its divider.
    if (TextUtils.isEmpty(productChangeInfo.newPeriodText2)) {
      ivNewGapLine.setVisibility(View.GONE);
      tvNewPerPeriode.setVisibility(View.GONE);
    } else {
      ivNewGapLine.setVisibility(View.VISIBLE);
      tvNewPerPeriode.setVisibility(View.VISIBLE);
      tvNewPerPeriode.setText(productChangeInfo.newPeriodText2);
    }
    tvNewTips.setText(productChangeInfo.newPeriodText3);
    btnConfirm.setText(productChangeInfo.buttonText);
    btnConfirm.setOnClickListener((x) -> {
      // When BaseUtils.isRapidClick500() reports a rapid repeat, the tap is still tracked but the
      // listener is skipped, so a double tap confirms only once.
      if (BaseUtils.isRapidClick500()) {
        AutoTrackHelper.trackViewOnClick(x);
        SensorsDataAutoTrackHelper.trackViewOnClick(x);
        return;
      }
      if (listener != null) {
        listener.onConfirm();
      }
      AutoTrackHelper.trackViewOnClick(x);
      SensorsDataAutoTrackHelper.trackViewOnClick(x);
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The content view must exist before ButterKnife.bind and setBottomSheetExpanded, because both
    // look views up in it.
    setContentView(R.layout.easycash_dialog_loan_cycle_duration_guidance);
    super.onCreate(savedInstanceState);
    // Outside touches and back presses do not dismiss the dialog, and this class never calls
    // dismiss(), so closing it is left to code reacting to onConfirm.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    ButterKnife.bind(this);
    setBottomSheetExpanded();
    initView();
  }

  /**
   * Receives the confirm tap on the UI thread, from the button's click listener.
   */
  public interface BottomDialogListener {
    void onConfirm();
  }
}
