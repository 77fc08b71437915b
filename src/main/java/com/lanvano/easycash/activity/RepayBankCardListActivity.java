/*
 * Lists the user's repayment bank cards and lets them add a card or delete one. Every resume
 * reloads the list from the server into repayBankCardList, which the adapter also holds. A delete
 * tap (only with more than one card) or the add menu item sets the pending bankAccountChangeEvent,
 * then preChangeBankCardAction fetches once whether a face liveness check is required, and
 * changeBankCard either proceeds or opens the liveness screen, whose result returns through
 * onActivityResult. A delete then goes through a confirmation dialog, an SMS verification fragment
 * and the remove request. Success posts the event on EventBus and reloads the list.
 */
package com.lanvano.easycash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.adapters.BankCardListAdapter;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashSmsVerificationFragment;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.event.FlowInfoInvalidEvent;
import com.lanvano.easycash.models.response.ListPaymentCredentialResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepayBankCardListActivity extends EasyCashCommonActivity {

    /**
     * Bundle key for the card chosen for deletion, saved and restored so a recreated screen can
     * still send the remove request for that card.
     */
    private static final String INTENT_SELECTED_DELETED_BANK_CARD = "selectedDeletedBankcard";

    @BindView(R.id.rv_repay_bank_list)
    RecyclerView rvRepayBankList;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;

    @BindView(R.id.net_error_view_bank_card)
    NetErrorView netErrorViewBankCard;


    public static void startBankCardListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RepayBankCardListActivity.class));
    }

    /**
     * Built in initRepayBankCardList around repayBankCardList; the list is changed in place, so
     * notifyDataSetChanged is enough to refresh it.
     */
    private BankCardListAdapter repayBankCardListAdapter;
    /**
     * Also read for the more-than-one-card rule on delete and for the name prefilled on add.
     */
    private List<BankCardInfo> repayBankCardList = new ArrayList<>();

    /**
     * Pending change: set before preChangeBankCardAction, read by changeBankCard and
     * onLiveDetectionFinish, posted on EventBus after a delete, and saved in the bundle.
     */
    public BankAccountChangeEvent bankAccountChangeEvent;
    /**
     * Boxed so null can mean the config has not been fetched yet; resetLivingCheckField puts it
     * back to null, so the next change fetches it again.
     */
    private Boolean livingCheckSwitch;
    /**
     * Lets later changes skip the liveness check until resetLivingCheckField clears it.
     */
    private boolean hasLivingChecked;
    private BankCardInfo selectedDeletedBankcard;
    /**
     * Created lazily by initSmsVerificationFragment and nulled on removal, so the next delete
     * builds a new one.
     */
    private EasyCashSmsVerificationFragment smsVerificationFragment;


    @Override
    public int getLayoutID() {
        return R.layout.layout_repay_bank_card_list;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // getSerializable returns null for a missing key, so both fields stay null when the bundle
        // lacks them.
        bankAccountChangeEvent = (BankAccountChangeEvent) bundle.getSerializable("bankAccountChangeEvent");
        selectedDeletedBankcard = (BankCardInfo) bundle.getSerializable(INTENT_SELECTED_DELETED_BANK_CARD);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putSerializable("bankAccountChangeEvent", bankAccountChangeEvent);
        bundle.putSerializable(INTENT_SELECTED_DELETED_BANK_CARD, selectedDeletedBankcard);
    }

    @Override
    protected void initView() {
        super.initView();
        // The retry hides the error view first; onError of the list request shows it again if the
        // retry fails too.
        netErrorViewBankCard.setOnClickRefreshBtnListener(v -> {
            netErrorViewBankCard.setVisibility(View.GONE);
            sendRepayBankCardListRequest();
        });

        initRepayBankCardList();
    }

    @Override
    public void logout() {
        super.logout();
        removeSmsVerificationDialogFragment();
    }

    private void initRepayBankCardList() {
        repayBankCardListAdapter = new BankCardListAdapter(this, repayBankCardList);

        repayBankCardListAdapter.setItemClickListener((v, position, bankCardInfo) -> {

            ThirdPartEventUtils.logClickEvent(RepayBankCardListActivity.this, EasycashUmengEvent.bankDeleteClick);
            logSensorEvent(SensorTrackEvent.EC_ME_BANK_LIST_DELETE_CLICK);
            // Deleting needs at least two cards so one remains; with one or none, only an error
            // toast appears.
            if (repayBankCardList.size() > 1) {
                selectedDeletedBankcard = bankCardInfo;
                // DELETED routes to the delete confirmation in changeBankCard and
                // onLiveDetectionFinish.
                bankAccountChangeEvent = new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.DELETED, false);
                preChangeBankCardAction();
            } else {
                BaseUtils.showErrorToastText(RepayBankCardListActivity.this, getString(R.string.bankcard_can_not_delete_last_one));
            }
        });

        rvRepayBankList.setLayoutManager(new LinearLayoutManager(this));
        rvRepayBankList.setHasFixedSize(true);
        rvRepayBankList.setAdapter(repayBankCardListAdapter);
        rvRepayBankList.setItemAnimator(new DefaultItemAnimator());

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the add menu only for users whose status is not NOT_APPLIED; returning false
        // shows no menu.
        if (userSession.getUserInfo().userStatus != UserDisplayStatus.NOT_APPLIED) {
            getMenuInflater().inflate(R.menu.easycash_menu_title, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.it_title) {
            logSensorEvent(SensorTrackEvent.EC_ME_BANK_LIST_ADD_CLICK);
            ThirdPartEventUtils.logClickEvent(RepayBankCardListActivity.this, EasycashUmengEvent.bankAddClick);
            // ADD opens the add-card screen, prefilled with the first listed card's name; the
            // name stays unset when the list is empty.
            bankAccountChangeEvent = new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.ADD, false);
            if (!CollectionUtils.isEmpty(repayBankCardList)) {
                bankAccountChangeEvent.bankAccountName = repayBankCardList.get(0).name;
            }
            preChangeBankCardAction();
        }
        // Returns true for any item, not only it_title.
        return true;
    }

    private void preChangeBankCardAction() {
        // First call shows a loading dialog and fetches the config key; its callback stores
        // modifyBankInfoNeedLiving and continues. Later calls use the cached value.
        if (livingCheckSwitch == null) {
            showLoadingDialog();
            new GeneralConfigManager(this).fetchConfig2("app_config.user_modify_bank_info_verify_face", () -> {
                dismissLoadingDialog();
                livingCheckSwitch = userSession.getEcConfig().modifyBankInfoNeedLiving;
                changeBankCard();
            });
        } else {
            changeBankCard();
        }
    }

    private void changeBankCard() {
        // With the check off, or already passed, the change goes ahead. Example: switch true and
        // hasLivingChecked false opens the liveness preview with the pending event in its bundle;
        // after a pass, the same tap goes straight on.
        if (!livingCheckSwitch || hasLivingChecked) {
            switch (bankAccountChangeEvent.bankChangeType) {
                case BankAccountChangeEvent.BankChangeType.DELETED:
                    showDeleteBankcardConfirmDialog();
                    break;
                case BankAccountChangeEvent.BankChangeType.ADD:
                    AddAnotherBankCardAct.startAddAnotherBankCardAct(this, bankAccountChangeEvent);
                    break;
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bankAccountChangeEvent", bankAccountChangeEvent);
            ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivityForResult(this, new LiveDetectionArgs(3, userSession.getUserInfo().mobileNumber, bundle));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowInfoInvalidEvent(FlowInfoInvalidEvent event) {
        resetLivingCheckField();
    }

    /**
     * Clearing the session flag too means a stale value cannot be read before the refetch that the
     * null switch forces.
     */
    private void resetLivingCheckField() {
        livingCheckSwitch = null;
        hasLivingChecked = false;
        userSession.getEcConfig().modifyBankInfoNeedLiving = false;
    }

    /**
     * Only a passed check sets hasLivingChecked. For an add (ADD) nothing follows here, so the
     * user taps add again and skips the check.
     */
    public void onLiveDetectionFinish(LiveDetectionEvent event) {
        if (event.result) {
            hasLivingChecked = true;
            switch (bankAccountChangeEvent.bankChangeType) {
                case BankAccountChangeEvent.BankChangeType.DELETED:
                    showDeleteBankcardConfirmDialog();
                    break;
                case BankAccountChangeEvent.BankChangeType.ADD:
                    break;
            }
        }
    }

    private void showDeleteBankcardConfirmDialog() {

        // Confirming only opens SMS verification; the remove request is sent once a code is
        // entered.
        EasycashConfirmDialog.create(this)
                .setMessage(R.string.delete_bank_account_tip)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.yes)
                .setAnalyticsTag("dialog_delete_bank_card")
                .setPositiveListener((di, which) -> {
                    di.dismiss();
                    showSmsVerificationDialogFragment();
                })
                .show();
    }

    private void sendRepayBankCardListRequest() {
        showLoadingDialog();

        // Success hides the error view and renders the cards; an error hides the list and the
        // empty text and shows the error view with its refresh button.
        apiHelper.getApi().listPaymentCredentials()
                .subscribe(new IdnObserver<ListPaymentCredentialResponse>(RepayBankCardListActivity.this) {
                    @Override
                    public void onSuccess(ListPaymentCredentialResponse response) {
                        netErrorViewBankCard.setVisibility(View.GONE);
                        processRepayBankCardListResponse(response);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(Throwable e, ListPaymentCredentialResponse errorBody) {
                        super.onError(e, errorBody);
                        netErrorViewBankCard.setVisibility(View.VISIBLE);
                        tvNoMore.setVisibility(View.GONE);
                        rvRepayBankList.setVisibility(View.GONE);
                    }
                });


    }

    private void processRepayBankCardListResponse(ListPaymentCredentialResponse response) {

        // Empty or null credentials show the no-more text instead of the list and skip the list
        // update.
        if (CollectionUtils.isEmpty(response.body.paymentCredentials)) {
            tvNoMore.setVisibility(View.VISIBLE);
            rvRepayBankList.setVisibility(View.GONE);
            return;
        } else {
            tvNoMore.setVisibility(View.GONE);
            rvRepayBankList.setVisibility(View.VISIBLE);
        }

        // Cleared and refilled rather than replaced, because the adapter keeps a reference to this
        // same list.
        repayBankCardList.clear();
        repayBankCardList.addAll(response.body.paymentCredentials);
        repayBankCardListAdapter.notifyDataSetChanged();
    }


    private void sendRemoveBankcardRequest(String receivedVCode) {
        showLoadingDialog();

        // Uses the card chosen on tap, or restored from the bundle, with the code from the SMS
        // fragment.
        apiHelper.getApi().removePaymentBankcard(selectedDeletedBankcard.paymentMethod, selectedDeletedBankcard.credentialId, receivedVCode)
                .subscribe(new IdnObserver<IdnBaseResult>(RepayBankCardListActivity.this) {
                    @Override
                    public void onSuccess(IdnBaseResult response) {
                        dismissLoadingDialog();
                        processRemoveBankcardResponse();
                    }

                    @Override
                    protected void onError(Throwable e, IdnBaseResult errorBody) {
                        super.onError(e, errorBody);
                        // An expired secure check while liveness is on clears the cached check
                        // state and closes the fragment, so the next attempt refetches the config
                        // and asks for the liveness check again. Other secure-check codes just
                        // close it; any other error keeps it open with its timer stopped and an
                        // error shown so the user can retry.
                        if (livingCheckSwitch && errorBody.status.code == EasyCashResponseCode.USER_SECURE_CHECK_EXPIRED.code) {
                            resetLivingCheckField();
                            removeSmsVerificationDialogFragment();
                        } else if (SecureUtil.isSecureCheckCode(errorBody.status.code)) {
                            removeSmsVerificationDialogFragment();
                        } else if (smsVerificationFragment != null) {
                            smsVerificationFragment.stopTimerAndShowError();
                        }
                    }
                });
    }

    private void processRemoveBankcardResponse() {
        // The fragment is removed before the list reload, and the posted DELETED event lets other
        // EventBus subscribers react.
        removeSmsVerificationDialogFragment();
        BaseUtils.showNormalToast(this, getString(R.string.delete_success));
        EventBus.getDefault().post(bankAccountChangeEvent);
        sendRepayBankCardListRequest();
    }

    public void showSmsVerificationDialogFragment() {
        initSmsVerificationFragment();
        // Adds the fragment over the content view the first time; if onClose only hid it, it is
        // shown again. commitAllowingStateLoss lets the transaction run even after state was
        // saved.
        if (!smsVerificationFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, smsVerificationFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(smsVerificationFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Hiding keeps the same instance for a later show; only removal discards it.
     */
    public void hideSmsVerificationDialogFragment() {
        if (smsVerificationFragment != null && smsVerificationFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(smsVerificationFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initSmsVerificationFragment() {
        if (smsVerificationFragment == null) {
            // An entered code triggers the remove request; closing only hides the fragment.
            smsVerificationFragment = EasyCashSmsVerificationFragment.newInstance(userSession.getUserInfo().mobileNumber, MobileVerificationPurpose.BANK);
            smsVerificationFragment.setCallBack(new EasyCashSmsVerificationFragment.CallBack() {
                @Override
                public void onCheckVerification(String code) {
                    sendRemoveBankcardRequest(code);
                }

                @Override
                public void onClose() {
                    hideSmsVerificationDialogFragment();
                }
            });
        }
    }

    public void removeSmsVerificationDialogFragment() {
        if (smsVerificationFragment != null && smsVerificationFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(smsVerificationFragment)
                    .commitAllowingStateLoss();
            // Nulled only when it was added, which makes initSmsVerificationFragment build a new
            // instance next time.
            smsVerificationFragment = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        netErrorViewBankCard.setVisibility(View.GONE);
        // Reloads on every resume, so returning from the add-card or liveness screen refreshes the
        // cards.
        sendRepayBankCardListRequest();
        // Start of this visit, read by onPause for the leave event's duration.
        startTime = System.currentTimeMillis();
        logSensorEvent(SensorTrackEvent.EC_ME_BANK_LIST_SHOW);
    }

    /**
     * Wall-clock milliseconds; stays 0 until the first onResume.
     */
    private long startTime = 0;

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String, Object> sensorsParams = new HashMap<>();
        // time on screen in seconds, kept to millisecond precision
        sensorsParams.put("duration", Math.round((System.currentTimeMillis() - startTime) / 1000.0 * 1000.0) / 1000.0);
        logSensorEventWithObjectParams(SensorTrackEvent.EC_ME_BANK_LIST_LEAVE, sensorsParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under REQUEST_CODE_LIVENESS_PREVIEW resumes the pending change. The
        // result is read from the "LiveDetectionResult" extra.
        if (requestCode == ECLiveCheckPreviewActivity.REQUEST_CODE_LIVENESS_PREVIEW && resultCode == RESULT_OK) {
            // The extra is cast to LiveDetectionEvent, whose result field decides whether the
            // delete continues.
            onLiveDetectionFinish((LiveDetectionEvent) data.getSerializableExtra("LiveDetectionResult"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment is removed here as well as on logout, so none stays attached when the
        // screen ends.
        removeSmsVerificationDialogFragment();
    }
}
