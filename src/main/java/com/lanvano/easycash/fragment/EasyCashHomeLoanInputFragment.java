package com.lanvano.easycash.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.loan.widget.HomeLoanAmountCard;
import com.lanvano.easycash.business.loan.widget.LoanAgreementView;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.widght.home.HomeDayAndTermCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.easycash.widght.home.HomeProductDiscountView;
import com.lanvano.easycash.widght.home.HomeTopAreaView;

/**
 * Home content for a user who may take a loan: the amount card, the term card and the apply
 * button. Its views are bound by EasyCashHomeLoanInputFragment_ViewBinding.
 */
public class EasyCashHomeLoanInputFragment extends EasyCashHomeBaseFragment {

    NestedScrollView nsvLoan;
    HomeTopAreaView htvTopArea;
    ConstraintLayout clTopArea;
    ImageView ivTopArea;
    TextView tvTopAreaTitle;
    TextView tvTopAreaSubTitle;
    HomeNoticeView hnvNotice;
    HomeLoanAmountCard cvLoanAmount;
    LinearLayout llNoProduct;
    HomeDayAndTermCard hdatcLoanDayAndTerm;
    HomeProductDiscountView hpdvLoanTotalDiscount;
    CardView cvLoanDetail;
    RecyclerView rvLoanInfo;
    CardView cvActivityOrderDetail;
    TextView tvActivityOrder;
    Group groupActivityOrderAgreement;
    TextView tvActivityOrderAgreementPrefix;
    CheckBox cbActivityOrderAgreement;
    ImageView ivCouponDiscountFlag;
    Space spaceLoanHomeBottom;
    View viewShadow;
    ConstraintLayout clLoan;
    Button btnApplyNow;
    RelativeLayout rlApplyNow;
    LinearLayout llLoanTask;
    TextView tvLoanTaskDesc;
    TextView tvLoanTaskCek;
    LoanAgreementView lavLoanAgreementView;

    /**
     * Set while an order is being created, so leaving the page can be held back.
     */
    private boolean creatingOrder;

    public static EasyCashHomeLoanInputFragment newInstance(HomeBody homeBody) {
        EasyCashHomeLoanInputFragment fragment = new EasyCashHomeLoanInputFragment();
        Bundle args = new Bundle();
        args.putSerializable("homeBody", homeBody);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_home_loan_input_coupon;
    }

    public boolean isCreatingOrder() {
        return creatingOrder;
    }

    /**
     * Surveys belong to the loan result; this page shows none.
     */
    public void cancelSurveys() {
    }

    /**
     * Touches of the host page; this page only needs them to hide its amount keyboard, which the
     * amount card does itself.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    void clickActivityOrderDetail(View view) {
        cvLoanDetail.setVisibility(cvLoanDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void clickActivityOrderAgreement(View view) {
        cbActivityOrderAgreement.toggle();
    }

    void changeActivityOrderAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        btnApplyNow.setEnabled(isChecked);
    }

    void clickLoanBtn(View view) {
        trackLoanClick(getClass().getSimpleName());
    }
}
