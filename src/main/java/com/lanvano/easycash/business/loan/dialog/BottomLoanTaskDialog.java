/*
 * Presents a loan-task or new-user gift-pack reward in a bottom sheet that opens fully expanded
 * and cannot be closed by back press or an outside touch. The message type in rewardDetail drives
 * the whole dialog: it chooses where the activity info is read from, which texts and buttons
 * appear, and what the confirm button does. onCreate sets the layout, binds views, expands the
 * sheet and fills it from the first task, and the sheet closes itself when no activity info is
 * found. The listener hears onJoinSuccess after a successful join request and onClose when cancel,
 * or a confirm that does not join, closes the sheet.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.LoanTaskRewardAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskActivityInfo;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskInfo;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskRewardDetail;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.imageloaderlib.Imager;

public class BottomLoanTaskDialog extends BottomSheetDialog {

    @BindView(R.id.iv_loan_task_top)
    ImageView ivLoanTaskTop;

    @BindView(R.id.tv_loan_task_effective_date)
    TextView tvLoanTaskEffectiveDate;

    @BindView(R.id.tv_loan_task_content)
    TextView tvLoanTaskContent;

    @BindView(R.id.rv_loan_task_discount_options)
    RecyclerView rvLoanTaskDiscountOptions;

    @BindView(R.id.tv_loan_task_cancel)
    TextView tvLoanTaskCancel;

    @BindView(R.id.btn_loan_task_confirm)
    Button btnLoanTaskConfirm;

    private EasyCashCommonActivity activity;

    /**
     * May be null; every call site checks it before use.
     */
    private BottomLoanTaskDialogListener listener;

    private LoanTaskRewardAdapter rewardAdapter;

    /**
     * Must be non-null. Each decision parses its type string again with
     * HomeMessage.MessageType.fromName, and its popupInfo or params carry the activity info.
     */
    private LoanTaskRewardDetail rewardDetail;

    public interface BottomLoanTaskDialogListener {
        void onJoinSuccess();
        void onClose();
    }

    public BottomLoanTaskDialog(EasyCashCommonActivity activity, @NonNull LoanTaskRewardDetail rewardDetail, BottomLoanTaskDialogListener listener) {
        super(activity, R.style.base_transparent_bg_bottom_dialog);
        this.activity = activity;
        this.rewardDetail = rewardDetail;
        this.listener = listener;
    }

    /**
     * The notification and obtained types read popupInfo.activityInfo and the bubble types read
     * params.activityInfo. Any other type yields null, which makes initData close the sheet. For
     * example, a type that resolves to NEW_USER_GIFT_PACK_REWARD_BUBBLE takes its info from
     * params.
     */
    private LoanTaskActivityInfo getActivityInfo() {
        LoanTaskActivityInfo activityInfo = null;
        switch (HomeMessage.MessageType.fromName(rewardDetail.type)) {
            case LOAN_TASK_REWARD_NOTIFICATION_V2:
            case NEW_USER_GIFT_PACK_REWARD_NOTIFICATION:
            case LOAN_TASK_REWARD_OBTAINED_V2:
            case NEW_USER_GIFT_PACK_REWARD_OBTAINED:
                activityInfo = rewardDetail.popupInfo.activityInfo;
                break;
            case LOAN_TASK_REWARD_NOTIFICATION_BUBBLE:
            case NEW_USER_GIFT_PACK_REWARD_BUBBLE:
                activityInfo = rewardDetail.params.activityInfo;
                break;
            default:
                break;
        }
        return activityInfo;
    }

    /**
     * design_bottom_sheet is the container that BottomSheetDialog wraps the content in, so this
     * call works only after setContentView. Setting STATE_EXPANDED shows the whole sheet instead
     * of stopping at the peek height.
     */
    private void expandBottomSheet() {
        View bottomSheet = findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * A null or empty validity text hides the date line instead of leaving a blank row.
     */
    private void showEffectiveDate(LoanTaskInfo loanTaskInfo){
        if(TextUtils.isEmpty(loanTaskInfo.taskValidityDay)){
            tvLoanTaskEffectiveDate.setVisibility(View.GONE);
        }else{
            tvLoanTaskEffectiveDate.setText(loanTaskInfo.taskValidityDay);
            tvLoanTaskEffectiveDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same spacing rule as the bank-card list: ds10 under each reward row and ds40 under
     * the last one.
     */
    private void setupRewardList(LoanTaskInfo loanTaskInfo) {
        rvLoanTaskDiscountOptions.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(parent.getAdapter() != null && parent.getAdapter().getItemCount() > 0){
                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                        outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.ds40);
                    }else{
                        outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.ds10);
                    }
                }
            }
        };
        rvLoanTaskDiscountOptions.addItemDecoration(itemDecoration);
        rewardAdapter = new LoanTaskRewardAdapter(activity, loanTaskInfo.rewardList);
        rvLoanTaskDiscountOptions.setAdapter(rewardAdapter);
    }

    /**
     * Only the plain loan-task notification shows the cancel link. Both notification types show
     * taskDesc with the participate label, the two obtained types show popUpText with the
     * receive-benefits label, and the bubble types show taskDesc and label the confirm button as
     * close. An unmatched type keeps the layout's own texts. Text is set before the emptiness
     * check, so an empty value still reaches the view if the DevUtil call returns.
     */
    private void bindTaskContent(LoanTaskInfo loanTaskInfo) {
        switch (HomeMessage.MessageType.fromName(rewardDetail.type)) {
            case LOAN_TASK_REWARD_NOTIFICATION_V2:
                tvLoanTaskCancel.setVisibility(View.VISIBLE);
                btnLoanTaskConfirm.setText(R.string.easycash_participate_in_activities);
                tvLoanTaskCancel.setText(R.string.easycash_maybe_next_time);
                tvLoanTaskContent.setText(loanTaskInfo.taskDesc);
                if (TextUtils.isEmpty(loanTaskInfo.taskDesc)) {
                    DevUtil.throwIfDebugWithMsg(null, "taskDesc is null");
                }
                break;

            case NEW_USER_GIFT_PACK_REWARD_NOTIFICATION:
                tvLoanTaskCancel.setVisibility(View.GONE);
                btnLoanTaskConfirm.setText(R.string.easycash_participate_in_activities);
                tvLoanTaskContent.setText(loanTaskInfo.taskDesc);
                if (TextUtils.isEmpty(loanTaskInfo.taskDesc)) {
                    DevUtil.throwIfDebugWithMsg(null, "taskDesc is null");
                }
                break;

            case LOAN_TASK_REWARD_OBTAINED_V2:
            case NEW_USER_GIFT_PACK_REWARD_OBTAINED:
                tvLoanTaskCancel.setVisibility(View.GONE);
                btnLoanTaskConfirm.setText(R.string.easycash_receive_welfare_benefits);
                tvLoanTaskContent.setText(loanTaskInfo.popUpText);
                if (TextUtils.isEmpty(loanTaskInfo.popUpText)) {
                    DevUtil.throwIfDebugWithMsg(null, "popUpText is null");
                }
                break;

            case LOAN_TASK_REWARD_NOTIFICATION_BUBBLE:
            case NEW_USER_GIFT_PACK_REWARD_BUBBLE:
                tvLoanTaskCancel.setVisibility(View.GONE);
                btnLoanTaskConfirm.setText(R.string.easycash_close);
                tvLoanTaskContent.setText(loanTaskInfo.taskDesc);
                if (TextUtils.isEmpty(loanTaskInfo.taskDesc)) {
                    DevUtil.throwIfDebugWithMsg(null, "taskDesc is null");
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        LoanTaskActivityInfo activityInfo = getActivityInfo();
        // This runs from onCreate, before show() marks the dialog showing, when dismiss() does
        // nothing. So the dismiss waits until the sheet is attached, and it closes at once.
        if (activityInfo == null) {
            DevUtil.throwIfDebugWithMsg(null, "LoanTaskActivityInfo is null");
            getWindow().getDecorView().post(this::dismiss);
            return;
        }
        // Only the first task is shown, so taskList must hold at least one entry.
        LoanTaskInfo loanTaskInfo = activityInfo.taskList.get(0);

        Imager.getInstance().loadIntoView(activity, loanTaskInfo.imageUrl, ivLoanTaskTop);

        showEffectiveDate(loanTaskInfo);

       bindTaskContent(loanTaskInfo);

       setupRewardList(loanTaskInfo);
    }

    @OnClick(R.id.tv_loan_task_cancel)
    public void onClickLoanTaskCancel(View v) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if (null != listener) {
            listener.onClose();
        }

        if (HomeMessage.MessageType.fromName(rewardDetail.type) == HomeMessage.MessageType.NEW_USER_GIFT_PACK_REWARD_NOTIFICATION
                && !TextUtils.isEmpty(rewardDetail.redirectUrl)) {
            RouteCenter.openUrl(activity,rewardDetail.redirectUrl);
        }

        dismiss();
    }

    @OnClick(R.id.btn_loan_task_confirm)
    public void onClickLoanTaskConfirm(View v) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (HomeMessage.MessageType.fromName(rewardDetail.type) == HomeMessage.MessageType.LOAN_TASK_REWARD_NOTIFICATION_V2) {
            activity.showLoadingDialog();
            activity.apiHelper.getApi().commonJoinActivity(rewardDetail.getPopupInfo().activityInfo.activityId)
                    .subscribe(new IdnObserver<BooleanResponse>(activity) {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            activity.dismissLoadingDialog();
                            if (null != listener) {
                                listener.onJoinSuccess();
                            }
                            if (!TextUtils.isEmpty(rewardDetail.redirectUrl)) {
                                RouteCenter.openUrl(activity,rewardDetail.redirectUrl);
                            }
                            // Qualified with the outer class because this line runs inside the
                            // anonymous observer.
                            BottomLoanTaskDialog.this.dismiss();
                        }
                    });
        } else {
            if (null != listener) {
                listener.onClose();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must exist before bind and before expandBottomSheet looks up the sheet
        // container, and initData needs the bound views, so these steps run in this order.
        setContentView(R.layout.easycash_dialog_loan_task);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ButterKnife.bind(this);

        expandBottomSheet();

        initData();
    }
}
