/*
 * Shows a full-screen marketing reward popup in one of three modes, chosen from the popup info's
 * selectType: a one-row grid of awards to pick from, a voucher card, or a coupon card with a
 * coloured redemption code. onCreate resolves the mode and fills the views. The confirm button
 * either sends the chosen award to the server or opens the popup's button URL and closes. Closing
 * a choice popup that has not been submitted sends the first award instead, and the request's
 * callbacks then close it. Showing the popup and confirming it each log a tracking event carrying
 * the reward id and popShowLocation.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.MarketingRightsAdapter;
import com.lanvano.easycash.business.market.OnItemClickListener;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.CouponNSelectOnePopupInfo;
import com.lanvano.easycash.models.marketmessage.requestparams.NSelectOneRequestParams;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.formattools.SpannableUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import org.json.JSONObject;

public class EasyCashBottomMarketingRightsDialog extends FullScreenDialog {

    private EasyCashCommonActivity hostActivity;
    private OnButtonClickListener confirmListener;
    private OnButtonClickListener closeListener;
    private CouponNSelectOnePopupInfo popupInfo;
    private HomeMessage message;
    private MarketingRightsAdapter adapter;
    private String popShowLocation;
    private Provider provider;
    private CouponNSelectOnePopupInfo.AwardListItemInfo selectedAward;
    /**
     * Default mode, kept whenever selectType matches none of the three strings that
     * resolveSelectType checks.
     */
    private AwardStepType stepType = AwardStepType.N_SELECT_ONE_COUPON_POPUP_VOUCHER;
    /**
     * Set to true by both submitSelection callbacks before they call dismiss, which lets that
     * dismiss close the window instead of submitting again.
     */
    private boolean submitted = false;
    /**
     * A no-op default lets onItemSelected call it without a null check, and the setter only
     * accepts non-null values.
     */
    private OnItemClickListener<CouponNSelectOnePopupInfo.AwardListItemInfo> itemClickListener = data -> {
    };

    /**
     * Views are filled in by the generated _ViewBinding class, so these fields must stay
     * non-private.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.item_marketing_horizontal)
    ConstraintLayout clCouponMarketingHorizontal;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_description)
    TextView tvCouponDesc;
    @BindView(R.id.tv_coupon_expired)
    TextView tvCouponExpired;
    @BindView(R.id.rv_marketing)
    RecyclerView rvMarketing;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * homeMessage must be non-null and its popup info must be a CouponNSelectOnePopupInfo, or the
     * cast throws a ClassCastException. Later methods read popupInfo without null checks.
     */
    public EasyCashBottomMarketingRightsDialog(
            @NonNull EasyCashCommonActivity activity, HomeMessage homeMessage,
            String popShowLocation, Provider provider) {
        super(activity, R.layout.easycash_dialog_bottom_marketing_right);
        hostActivity = activity;
        message = homeMessage;
        this.provider = provider;
        this.popShowLocation = popShowLocation;
        popupInfo = (CouponNSelectOnePopupInfo) homeMessage.getPopupInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be resolved before updateView, otherwise the layout would follow the
        // default voucher mode.
        resolveSelectType();
        updateView(stepType);

    }

    /**
     * Uses one span per award, so a vertical grid puts every award in a single row; for example,
     * three awards give a span count of 3. The first award is preselected. A null or empty list
     * returns early, leaving selectedAward null, and then confirm in choice mode submits nothing.
     */
    private void setupAdapter() {
        if (CollectionUtils.isEmpty(popupInfo.awardList)) {
            return;
        }
        adapter = new MarketingRightsAdapter(hostActivity, popupInfo.awardList);
        selectedAward = popupInfo.awardList.get(0);
        adapter.setOnItemClickListener(this::onItemSelected);
        rvMarketing.setLayoutManager(new GridLayoutManager(hostActivity, popupInfo.awardList.size()));
        rvMarketing.setAdapter(adapter);
    }

    /**
     * A null item is still tracked, but it leaves the selection and the external listener
     * untouched.
     */
    private void onItemSelected(View view, int position, CouponNSelectOnePopupInfo.AwardListItemInfo info) {
        if (info == null) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, info);
            return;
        }
        selectedAward = info;
        itemClickListener.onClick(info);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, info);
    }

    /**
     * button_status records the mode in use at click time. Any failure while building or sending
     * the event is caught and handed to DevUtil.throwIfDebug.
     */
    private void trackRewardClick(String rewardId) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_SELECT_ONE_FROM_N_OPTIONS_CLICK;
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();

            jsonObject.put("reward_id", rewardId);
            jsonObject.put("button_status", stepType.name());
            jsonObject.put("popshow_location", popShowLocation);
            if (popupInfo != null) {
                jsonObject.put("activity_id", popupInfo.activityId);
            }
            jsonObject.put("resourceId", message.resourceId);

            ThirdPartEventUtils.logAlmerixEventWithParams(hostActivity, null, sensorTrackEvent.getEventName(), null, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }

    }

    /**
     * Reads resourceId from the message argument rather than the field; show passes the field.
     */
    private void trackDisplay(HomeMessage message, String rewardId) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_SELECT_ONE_FROM_N_OPTIONS_DISPLAY;
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();

            jsonObject.put("popshow_location", popShowLocation);

            if (popupInfo != null) {
                jsonObject.put("activity_id", popupInfo.activityId);
            }

            jsonObject.put("resourceId", message.resourceId);
            jsonObject.put("reward_id", rewardId);

            ThirdPartEventUtils.logAlmerixEventWithParams(hostActivity, null, sensorTrackEvent.getEventName(), null, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Choice mode builds the grid. Both card modes hide the grid and show the single card: the
     * voucher card's description is rewardDesc2, and the coupon card's description is the
     * redemption code.
     */
    private void updateView(AwardStepType stepType) {
        switch (stepType) {
            case N_SELECT_ONE_POPUP:
                ivTop.setImageResource(R.drawable.easycash_marketing_tips_top_img_1);
                tvDesc.setText(hostActivity.getString(R.string.easycash_marketing_n_choose_one));
                btnConfirm.setText(R.string.easycash_choose_this_one);
                rvMarketing.setVisibility(View.VISIBLE);
                clCouponMarketingHorizontal.setVisibility(View.GONE);

                setupAdapter();
                break;
            case N_SELECT_ONE_COUPON_POPUP_VOUCHER:
                ivTop.setImageResource(R.drawable.easycash_marketing_tips_top_img_2);
                tvDesc.setText(hostActivity.getString(R.string.easycash_marketing_has_coupon));
                btnConfirm.setText(R.string.easycash_marketing_go_to_use);
                rvMarketing.setVisibility(View.GONE);
                clCouponMarketingHorizontal.setVisibility(View.VISIBLE);
                // With no award, the card stays visible but unfilled and the expiry view keeps
                // whatever visibility the layout gives it.
                if (popupInfo.award == null) {
                    return;
                }
                Glide.with(hostActivity).load(popupInfo.award.rewardImageUrl).error(R.drawable.easycash_ic_coupon_dialog_error).into(ivCoupon);
                tvCouponTitle.setText(popupInfo.award.rewardName);
                tvCouponDesc.setText(popupInfo.award.rewardDesc2);
                // The expiry line is hidden when expiredTimeVar is null or empty.
                if (TextUtils.isEmpty(popupInfo.award.expiredTimeVar)) {
                    tvCouponExpired.setVisibility(View.GONE);
                } else {
                    tvCouponExpired.setVisibility(View.VISIBLE);
                    tvCouponExpired.setText(popupInfo.award.expiredTimeVar);
                }
                break;

            case N_SELECT_ONE_COUPON_POPUP_COUPON:
                ivTop.setImageResource(R.drawable.easycash_marketing_tips_top_img_2);
                tvDesc.setText(hostActivity.getString(R.string.easycash_marketing_has_coupon));
                btnConfirm.setText(R.string.easycash_marketing_redemption_instructions);
                rvMarketing.setVisibility(View.GONE);
                clCouponMarketingHorizontal.setVisibility(View.VISIBLE);
                if (popupInfo.award == null) {
                    return;
                }
                Glide.with(hostActivity).load(popupInfo.award.rewardImageUrl).error(R.drawable.easycash_ic_coupon_dialog_error).into(ivCoupon);
                tvCouponTitle.setText(popupInfo.award.rewardName);

                String prefix = hostActivity.getString(R.string.easycash_marketing_redemption_code);
                // The text is prefix, colon, then value. For example, a 4-character prefix and the
                // value "AB12" give a 9-character string, and the span from 5 to 9 colours only
                // "AB12".
                String redemptionCode = prefix + ":" + popupInfo.award.rewardValue;
                SpannableString ssGrey2 = SpannableUtils.createColorSpan(redemptionCode, prefix.length() + 1, redemptionCode.length(), hostActivity.getResources().getColor(R.color.c_ff9900));

                tvCouponDesc.setText(ssGrey2);
                if (TextUtils.isEmpty(popupInfo.award.expiredTimeVar)) {
                    tvCouponExpired.setVisibility(View.GONE);
                } else {
                    tvCouponExpired.setVisibility(View.VISIBLE);
                    tvCouponExpired.setText(popupInfo.award.expiredTimeVar);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early on a rapid click. confirmListener runs before the mode's action. rewardId
     * starts as the card award's id and is replaced by the chosen award's id in choice mode.
     */
    @OnClick(R.id.btn_confirm)
    public void clickBtn(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if (confirmListener != null) {
            confirmListener.onClick();
        }
        String rewardId = "";
        CouponNSelectOnePopupInfo.AwardItemInfo award = popupInfo.award;
        if (award != null) {
            rewardId = award.rewardId;
        }

        switch (stepType) {
            case N_SELECT_ONE_POPUP:
                // Choice mode does not close here; the submitSelection callbacks call dismiss once
                // the request ends. With no selection, only the click is tracked.
                if (selectedAward != null) {
                    rewardId = selectedAward.rewardId;
                    submitSelection(popupInfo.activityId, selectedAward.taskId);
                }
                break;
            case N_SELECT_ONE_COUPON_POPUP_VOUCHER:
                if (!TextUtils.isEmpty(popupInfo.buttonClickUrl)) {
                    RouteCenter.openUrl(hostActivity, popupInfo.buttonClickUrl);
                }
                dismiss();
                break;
            case N_SELECT_ONE_COUPON_POPUP_COUPON:
                if (!TextUtils.isEmpty(popupInfo.buttonClickUrl)) {
                    RouteCenter.openUrl(hostActivity, popupInfo.buttonClickUrl);
                }
                dismiss();
                break;
            default:
                dismiss();
        }

        // Tracking runs after the action, so it also fires when the dialog has already begun
        // closing.
        trackRewardClick(rewardId);

    }

    /**
     * In an unsubmitted choice popup, this dismiss submits the first award rather than closing at
     * once.
     */
    @OnClick(R.id.iv_close)
    public void closeDlg(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if (closeListener != null) {
            closeListener.onClick();
        }
        dismiss();
    }

    /**
     * Returning without super.dismiss keeps the popup open while the request runs. The award sent
     * is always the first one, not selectedAward.
     */
    @Override
    public void dismiss() {
        // An unsubmitted choice dialog with awards submits the first award before it closes
        if (stepType == AwardStepType.N_SELECT_ONE_POPUP && !submitted
                && !CollectionUtils.isEmpty(popupInfo.awardList)) {
            CouponNSelectOnePopupInfo.AwardListItemInfo info = popupInfo.awardList.get(0);
            submitSelection(popupInfo.activityId, info.taskId);
            return;
        }
        super.dismiss();
    }

    /**
     * @param activityId 活动ID
     * @param taskId     活动对应的taskid
     */
    public void submitSelection(String activityId, String taskId) {
        hostActivity.showLoadingDialog();
        NSelectOneRequestParams nSelectOneRequestParams = new NSelectOneRequestParams();
        nSelectOneRequestParams.activityId = activityId;
        nSelectOneRequestParams.taskId = taskId;
        hostActivity.apiHelper.getApi().selectOneFromNOptions(nSelectOneRequestParams).subscribe(new IdnObserver<BooleanResponse>(hostActivity) {
            @Override
            protected void onError(Throwable e, BooleanResponse response) {
                super.onError(e, response);
                submitted = true;
                // The qualified this makes the call reach the dialog's overridden dismiss from
                // inside the anonymous observer; because submitted is already true, that call goes
                // on to super.dismiss.
                EasyCashBottomMarketingRightsDialog.this.dismiss();
            }

            @Override
            public void onSuccess(BooleanResponse booleanResponse) {
                hostActivity.dismissLoadingDialog();
                if (provider != null) {
                    provider.onChooseSuccess();
                }
                submitted = true;
                EasyCashBottomMarketingRightsDialog.this.dismiss();
            }
        });
    }

    /**
     * "N_SELECT_ONE_TASK_POPUP" maps to voucher mode. "N_SELECT_ONE_COUPON_POPUP" maps to coupon
     * mode only when the award's rewardType is "COUPON", and to voucher mode otherwise. A null or
     * unknown selectType leaves stepType unchanged, because each comparison calls equals on the
     * literal.
     */
    public void resolveSelectType() {
        if ("N_SELECT_ONE_POPUP".equals(popupInfo.selectType)) {
            stepType = AwardStepType.N_SELECT_ONE_POPUP;
        } else if ("N_SELECT_ONE_TASK_POPUP".equals(popupInfo.selectType)) {
            stepType = AwardStepType.N_SELECT_ONE_COUPON_POPUP_VOUCHER;
        } else if ("N_SELECT_ONE_COUPON_POPUP".equals(popupInfo.selectType)) {
            CouponNSelectOnePopupInfo.AwardItemInfo award = popupInfo.award;
            if (award != null && "COUPON".equals(award.rewardType)) {
                stepType = AwardStepType.N_SELECT_ONE_COUPON_POPUP_COUPON;
            } else {
                stepType = AwardStepType.N_SELECT_ONE_COUPON_POPUP_VOUCHER;
            }
        }
    }

    public void setConfirmListener(OnButtonClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCloseListener(OnButtonClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setItemClickListener(@NonNull OnItemClickListener<CouponNSelectOnePopupInfo.AwardListItemInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * super.show comes first so the dialog is created before the display is tracked. The mode is
     * resolved again here so the event reflects the current popup info; rewardId stays empty when
     * there is no award.
     */
    @Override
    public void show() {
        super.show();
        String rewardId = "";
        CouponNSelectOnePopupInfo.AwardItemInfo award = popupInfo.award;
        if (award != null) {
            rewardId = award.rewardId;
        }

        resolveSelectType();
        trackDisplay(message, rewardId);
    }

    /**
     * Runs before the dialog's own handling of confirm or close.
     */
    public interface OnButtonClickListener {
        void onClick();
    }

    /**
     * Called only after the server accepts the selection, not on error or on a plain close.
     */
    public interface Provider {
        @NonNull
        void onChooseSuccess();
    }

    /**
     * Each constant's name() is sent as button_status in click tracking.
     */
    public enum AwardStepType {
        N_SELECT_ONE_POPUP,
        N_SELECT_ONE_COUPON_POPUP_VOUCHER,
        N_SELECT_ONE_COUPON_POPUP_COUPON
    }
}
