/*
 * Runs one screen that binds either a bank card or an e-wallet account, picked by the bindCardType
 * extra, and drives the whole flow from loading the supported providers to uploading the bound
 * card. On start it loads the account holder name and the supported banks or wallets. In bank mode
 * it also asks the server for a previously bound account and prefills the form from it. The
 * next-step button either re-uploads an account already marked available or checks the name,
 * provider and number and sends an add request. The add result then goes through one status switch
 * that uploads, shows an unavailable dialog, polls while pending or reports an error. The Sentry
 * transaction in authBankCardNextClick, the selectedBank field, the shared defaultSupportBankList
 * and the pending-poll counter are the state these steps share.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.widget.CenterImageSpan;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.adapters.AuthStepAdapter;
import com.lanvano.easycash.adapters.DefaultSupportBankAdapter;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.authentication.models.BindCardInitCopyWritingResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.models.bank.SupportedBankBean;
import com.lanvano.easycash.models.bank.SupportedBankResponse;
import com.lanvano.easycash.models.response.AddBankAccountResponse;
import com.lanvano.easycash.models.response.QueryBankAccountResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.viewholder.EditBankAccountNameDialogViewHolder;
import com.lanvano.easycash.widght.AuthAwardBanner;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.UploadBindCardInfoResponse;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/*
    银行卡和电子钱包绑定页面
 */
public class BindFirstCardDifferActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {
    /**
     * Page-type values passed to jumpToEWalletPage; REGISTER picks an entry's explainUrl and
     * UPGRADE_PLUS picks its upgradeUrl.
     */
    public static final String JUMP_TYPE_REGISTER = "REGISTER";
    public static final String JUMP_TYPE_UPGRADE_PLUS = "UPGRADE_PLUS";
    /**
     * Upper bound on query results for one pending account: the fifth PENDING answer in a row ends
     * polling with a bind error instead of scheduling another query.
     */
    private static final int MAX_QUERY_COUNT = 5;

    /**
     * Chooses between the bank and e-wallet variants of almost every view and request on this
     * page; read from the intent or saved state in initParams.
     */
    private BindFirstCardType bindType;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.rv_auth)
    RecyclerView rvAuth;
    @BindView(R.id.aab_bank)
    AuthAwardBanner aabBank;
    @BindView(R.id.rv_selected_bank)
    RecyclerView rvSelectedBank;
    @BindView(R.id.tv_select_item_title)
    TextView tvSelectItemTitle;
    @BindView(R.id.tv_input_account_title)
    TextView tvInputAccountTitle;
    @BindView(R.id.tv_register_e_wallet)
    TextView tvRegisterEWallet;
    @BindView(R.id.ll_selected_bank)
    LinearLayout llSelectedBank;
    @BindView(R.id.iv_selected_bank_logo)
    ImageView ivSelectedBankLogo;
    @BindView(R.id.tv_selected_bank_name)
    TextView tvSelectedBankName;
    @BindView(R.id.tv_bank_bottom_tip)
    TextView tvBankBottomTip;
    @BindView(R.id.tv_bank_account_name)
    TextView tvBankAccountName;
    @BindView(R.id.cl_bank_card_number)
    ConstraintLayout clBankCardNumber;
    @BindView(R.id.et_bank_card_number)
    EditText etBankCardNumber;
    @BindView(R.id.tv_bank_number_error)
    TextView tvBankNumberError;
    @BindView(R.id.iv_bank_card_number_modify)
    ImageView ivBankCardNumberModify;

    /**
     * Starts as the saved value, falls back to the session user name in init, and is replaced by
     * server data in refreshBankView or by what the user types in the edit-name dialog.
     */
    private String userName;//页面实际展示的银行卡或者电子钱包账户名
    /**
     * Comes from saved state and is later overwritten by each add or query result in
     * processAddBankAccountResponse; when false the name label is disabled and the edit dialog
     * refuses to open.
     */
    private boolean canModifyName;
    /**
     * Shared by the default-list click handler, the search-page result, refreshBankView and the
     * add request, which sends its value as the bank code; null means nothing is chosen yet.
     */
    private SupportedBankBean selectedBank;

    /**
     * Set only by processAvailable; once it holds an AVAILABLE card, the next-step button skips
     * validation and the add request and goes straight to the upload.
     */
    private BankCardInfo authAvailableBankCardInfo;//当前认证需要绑定的银行卡信息
    /**
     * With REVERSE mode, a repeat count of 3 plays the shake four times, alternating direction
     * each time.
     */
    private final int ANIM_REPEAT_COUNT = 3;
    private boolean isFromAuth;
    private DefaultSupportBankAdapter defaultSupportBankAdapter;
    /**
     * Started in initData and restarted on every next-step click; each outcome path tags it with
     * an error code and message, or none on success, and then finishes it.
     */
    private ITransaction authBankCardNextClick;
    /**
     * Counts consecutive query results for one pending account; reset to 0 on any non-pending
     * status and in bindCardError.
     */
    private int queryCount = 0;
    private BindCardInitCopyWritingResponse.BankCardInitCopyWriting bindCardInitCopyWritingInfo;

    private ECSurveyUtils ecSurveyUtils;

    protected List<SupportedBankBean> supportedAllBankList;

    /**
     * The same list object is handed to DefaultSupportBankAdapter, so the fetch handlers refill it
     * in place with clear and addAll and then notify the adapter rather than replacing the
     * reference.
     */
    protected ArrayList<SupportedBankBean> defaultSupportBankList = new ArrayList<>();

    /**
     * Copied from the launch copywriting in initData; it drives the e-wallet bottom tip and the
     * URLs chosen in jumpToEWalletPage.
     */
    List<BindCardInitCopyWritingResponse.BankCardInitCopyWriting.EwalletInfo> ewalletInfoList = new ArrayList<>();

    /**
     * Carries the delayed poll posted by processQueryBankHandler; all its callbacks are removed
     * before each new poll and in onDestroy.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    /**
     * Launches the page without waiting for a result, passing the type, the auth-flow flag and the
     * copywriting under the keys initParams reads back.
     */
    public static void startBindFirstCardDifferActivity(Activity activity,
                                                        BindFirstCardType bindFirstCardType,
                                                        boolean isFromAuth,
                                                        BindCardInitCopyWritingResponse.BankCardInitCopyWriting writing) {
        Intent intent = new Intent(activity, BindFirstCardDifferActivity.class);
        intent.putExtra("bindCardType", bindFirstCardType);
        intent.putExtra("isFromAuth", isFromAuth);
        intent.putExtra("bindCardInitCopyWriting", writing);
        activity.startActivity(intent);
    }

    /**
     * Same extras as the plain starter, but it uses request code 10025; onActivityResult finishes
     * the calling page when that child returns RESULT_OK, so a successful bind in the child also
     * closes the parent.
     */
    public static void startBindFirstCardDifferActivityForResult(Activity activity,
                                                                 BindFirstCardType bindFirstCardType,
                                                                 boolean isFromAuth,
                                                                 BindCardInitCopyWritingResponse.BankCardInitCopyWriting writing) {
        Intent intent = new Intent(activity, BindFirstCardDifferActivity.class);
        intent.putExtra("bindCardType", bindFirstCardType);
        intent.putExtra("isFromAuth", isFromAuth);
        intent.putExtra("bindCardInitCopyWriting", writing);
        activity.startActivityForResult(intent, 10025);
    }

    /**
     * Returns true only when a survey helper exists and it reports that a cached survey was shown;
     * innerAction is handed to the helper to run afterwards.
     */
    private boolean tryTriggerSurvey(Runnable innerAction) {
        return ecSurveyUtils != null && ecSurveyUtils.showCachedSurvey(innerAction);
    }

    @Override
    public void onBackPressed() {
        // In the original bank-card auth flow, back press never reaches super: it shows a survey
        // that finishes the page afterwards, or else the back-tips popup, so the page stays open
        // until one of those closes it.
        if (bindType == BindFirstCardType.BANK_CARD && isOriginalAuth()) {
            ThirdPartEventUtils.sendMonitorEvent("auth_card_back_click");
            logSensorEvent(SensorTrackEvent.EC_BIND_CARD_BACK);
            if (tryTriggerSurvey(this::finish)) return;
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "8192");
        } else {
            super.onBackPressed();
        }
    }

    private void initToolbar() {
        //自定义toolbar
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // A second tap within the rapid-click window is only reported to the click trackers;
            // it does not open customer service again.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            ThirdPartEventUtils.sendMonitorEvent("auth_card_csc_click");
            logSensorEvent(SensorTrackEvent.EC_BIND_CARD_CSC);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setTitle(bindType == BindFirstCardType.BANK_CARD ? R.string.easycash_add_new_bank_card : R.string.easycash_add_e_wallet_account);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the next-click transaction early so the first-entry query path can already report
        // its result on it before any button is pressed.
        authBankCardNextClick = Sentry.startTransaction("auth_card_next_click_result", "monitor");
        // Assumes bindCardInitCopyWritingInfo is present; several later views also read it without
        // a null check.
        ewalletInfoList.addAll(bindCardInitCopyWritingInfo.ewalletInfoList);
        initAuthAwardBannerView();
        initUserInfoView();
        initBottomTipView();
        // Bank mode loads banks, and that response then starts the previous-account query; wallet
        // mode loads wallets only and does no prefill query.
        if (bindType == BindFirstCardType.BANK_CARD) {
            sendFetchSupportedBankRequest(false);
        } else {
            sendFetchSupportedWalletRequest();
        }

        ecSurveyUtils = new ECSurveyUtils(this, UserSatisfactionSurveyScene.SCENE_CARD_BINDING);
        ecSurveyUtils.loadSurveySilently();
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        bindType = (BindFirstCardType) bundle.getSerializable("bindCardType");
        bindCardInitCopyWritingInfo = (BindCardInitCopyWritingResponse.BankCardInitCopyWriting) bundle.getSerializable("bindCardInitCopyWriting");
        isFromAuth = bundle.getBoolean("isFromAuth");
        userName = bundle.getString("userName");
        canModifyName = bundle.getBoolean("canModifyName");
        selectedBank = bundle.getParcelable("selectedBank");
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putSerializable("bindCardType", bindType);
        bundle.putSerializable("bindCardInitCopyWriting", bindCardInitCopyWritingInfo);
        bundle.putBoolean("isFromAuth", isFromAuth);
        bundle.putString("userName", userName);
        bundle.putBoolean("canModifyName", canModifyName);
        bundle.putParcelable("selectedBank", selectedBank);
    }

    @Override
    protected void init() {
        super.init();
        // A name kept from saved state wins; otherwise the session user name is used, which may
        // still be empty until the user-info request returns.
        if (TextUtils.isEmpty(userName)) {
            userName = userSession.getUserInfo().userName;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        initAuthProgressView();
        initRegisterEWalletView();
        initSelectedBankRecyclerView();
        initOtherBankView();
        tvSelectItemTitle.setText(getString(bindType == BindFirstCardType.BANK_CARD ? R.string.easycash_select_bank : R.string.easycash_select_ewallet));
        tvInputAccountTitle.setText(getString(bindType == BindFirstCardType.BANK_CARD ? R.string.easycash_input_bank_account : R.string.easycash_input_e_wallet_account));
        initBankCardNumberView();
        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    private boolean isOriginalAuth() {
        // True when the page was opened from the auth flow and the user is not in the
        // canEnterMinimaListProcess path; this gates the step bar and the custom back handling.
        return isFromAuth && !userSession.getUserInfo().canEnterMinimaListProcess;
    }

    private void initAuthProgressView() {
        if (bindType == BindFirstCardType.BANK_CARD && isOriginalAuth()) {
            rvAuth.setVisibility(View.VISIBLE);
            // The step bar shows the auth progress steps with the current step index taken from
            // authUtil.
            AuthStepAdapter authStepAdapter = new AuthStepAdapter(this, authUtil.getProgressBarSteps(), authUtil.getCurrentStepIndex());
            rvAuth.setAdapter(authStepAdapter);
        } else {
            rvAuth.setVisibility(View.GONE);
        }
    }

    private void initAuthAwardBannerView() {
        if (bindType == BindFirstCardType.BANK_CARD) {
            aabBank.setVisibility(View.VISIBLE);
            aabBank.requestAward(this);
        } else {
            aabBank.setVisibility(View.GONE);
        }
    }

    private void initSelectedBankRecyclerView() {
        // Gives every item except the first a ds20 top gap; the first gets ds0, so the list starts
        // flush while its rows are spaced apart.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Skips the offset while there is no adapter or it is empty.
                if (parent.getAdapter() == null || parent.getAdapter().getItemCount() <= 0) {
                    return;
                }
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.ds0);
                } else {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.ds20);
                }
            }
        };
        rvSelectedBank.addItemDecoration(itemDecoration);

        // Tapping a default entry makes it the selection and resets the other-bank row to its
        // neutral state, so at most one of the two shows as selected.
        defaultSupportBankAdapter = new DefaultSupportBankAdapter(this, defaultSupportBankList, (View view, int position, SupportedBankBean bean) -> {
            selectedBank = bean;
            // A null bean clears selectedBank and only the click is tracked; none of the views are
            // refreshed.
            if (selectedBank == null) {
                AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
                return;
            }
            // In e-wallet mode the bottom tip depends on which wallet is chosen, so it is rebuilt
            // on every pick.
            if (bindType == BindFirstCardType.E_WALLET) {
                refreshEWalletBottomTipView();
            }
            initOtherBankView();
            String param = new JsonParamsBuilder()
                    .forKey("bankCardType").value(bindType.name())
                    .forKey("bankCode").value(selectedBank.value)
                    .toJsonString();
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.bankClickDefaultSupportBank, param);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
        });
        rvSelectedBank.setAdapter(defaultSupportBankAdapter);
    }

    /**
     * Turns the other-bank row into the display of a bank picked outside the default list: its
     * label, its logo loaded with the generic bank icon as placeholder and fallback, and a green
     * frame.
     */
    private void refreshSelectedBankView() {
        tvSelectedBankName.setText(selectedBank.label);
        ivSelectedBankLogo.setVisibility(View.VISIBLE);
        Imager.getInstance().loadIntoView(this, selectedBank.logoUrl, ivSelectedBankLogo, (builder -> {
            return builder.crossFade()
                    .fallback(R.drawable.base_ic_other_bank_logo)
                    .placeholder(R.drawable.base_ic_other_bank_logo);
        }));
        llSelectedBank.setBackgroundResource(R.drawable.easycash_shape_c_ffffff_frame_green_r8);
    }

    /**
     * Resets the other-bank row to its unselected look (plain text, no logo, white background) in
     * bank mode, and hides it in e-wallet mode where no search page is offered.
     */
    private void initOtherBankView() {
        if (bindType == BindFirstCardType.BANK_CARD) {
            llSelectedBank.setVisibility(View.VISIBLE);
            ivSelectedBankLogo.setVisibility(View.GONE);
            tvSelectedBankName.setText(getString(R.string.easycash_other_bank));
            llSelectedBank.setBackgroundResource(R.drawable.base_shape_white_r_8);
        } else {
            llSelectedBank.setVisibility(View.GONE);
        }
    }

    private void initRegisterEWalletView() {
        if (bindType == BindFirstCardType.BANK_CARD) {
            tvRegisterEWallet.setVisibility(View.GONE);
        } else {
            tvRegisterEWallet.setVisibility(View.VISIBLE);
            Set<String> colorStringSet = new HashSet<>();
            colorStringSet.add(bindCardInitCopyWritingInfo.ewalletAddColourReminder);
            // Text is the type reminder, a space, then the add-colour reminder, and only the
            // colour-reminder part is drawn in the base green.
            SpannableStringBuilder highlightSet = TextViewUtil.highlightSet(bindCardInitCopyWritingInfo.ewalletTypeReminder + " " + bindCardInitCopyWritingInfo.ewalletAddColourReminder, colorStringSet, getResources().getColor(R.color.c_base_green), 0);
            tvRegisterEWallet.setText(highlightSet);
        }
    }

    private void initBottomTipView() {
        if (bindType == BindFirstCardType.BANK_CARD) {
            refreshBankBottomTipView();
        } else {
            refreshEWalletBottomTipView();
        }
    }

    private void refreshBankBottomTipView() {
        // The bank tip is hidden unless both copy fields are non-empty.
        if (TextUtils.isEmpty(bindCardInitCopyWritingInfo.bankAddColourReminder) || TextUtils.isEmpty(bindCardInitCopyWritingInfo.bankTypeReminder)) {
            tvBankBottomTip.setVisibility(View.GONE);
        } else {
            tvBankBottomTip.setVisibility(View.VISIBLE);
            Set<String> colorStringSet = new HashSet<>();
            colorStringSet.add(bindCardInitCopyWritingInfo.bankAddColourReminder);
            SpannableStringBuilder highlightSet = TextViewUtil.highlightSet(bindCardInitCopyWritingInfo.bankTypeReminder + " " + bindCardInitCopyWritingInfo.bankAddColourReminder, colorStringSet, getResources().getColor(R.color.c_base_green), 0);
            tvBankBottomTip.setText(highlightSet);
        }
    }

    /**
     * Shows the tip of the ewalletInfoList entry whose ewalletName equals the selected wallet's
     * value, with the colour reminder first and in green; no selection, an empty list or no match
     * hides it.
     */
    private void refreshEWalletBottomTipView() {
        if (selectedBank == null || CollectionUtils.isEmpty(ewalletInfoList)) {
            tvBankBottomTip.setVisibility(View.GONE);
            return;
        }
        // The first matching entry wins and ends the method, so later entries with the same name
        // are ignored.
        for (int i = 0; i < ewalletInfoList.size(); i++) {
            if (TextUtils.equals(ewalletInfoList.get(i).ewalletName, selectedBank.value)) {
                Set<String> colorStringSet = new HashSet<>();
                colorStringSet.add(ewalletInfoList.get(i).ewalletAddColourReminder);
                SpannableStringBuilder highlightSet = TextViewUtil.highlightSet(ewalletInfoList.get(i).ewalletAddColourReminder + " " + ewalletInfoList.get(i).ewalletReminder, colorStringSet, getResources().getColor(R.color.c_base_green), 0);
                tvBankBottomTip.setText(highlightSet);
                tvBankBottomTip.setVisibility(View.VISIBLE);
                return;
            }
        }
        tvBankBottomTip.setVisibility(View.GONE);
    }

    private void initUserInfoView() {
        // When the session has no name yet it is fetched first; processFetchUserInfoResponse then
        // calls refreshUserInfoView itself.
        if (TextUtils.isEmpty(userSession.getUserInfo().userName)) {
            sendFetchUserInfoRequest();
        } else {
            refreshUserInfoView();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_bind_first_card_differ;
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    protected void refreshUserInfoView() {
        // Modifiable names get the yellow editable label and a show event; otherwise the label
        // shows the name in green and is disabled.
        if (canModifyName) {
            enableModifyNameView(userName);
            logEventAboutEditName(EasycashUmengEvent.bankEditNameShow);
        } else {
            notEnableModifyNameView();
        }
    }

    private void notEnableModifyNameView() {
        Set<String> colorStringSet = new HashSet<>();
        colorStringSet.add(userName);
        // Fills userName into the bank_name_tip pattern through MessageFormat and highlights every
        // occurrence of that name.
        SpannableStringBuilder highlightSet = TextViewUtil.highlightSet(MessageFormat.format(getString(R.string.easycash_bank_name_tip), userName), colorStringSet, getResources().getColor(R.color.c_base_green), 0);
        tvBankAccountName.setText(highlightSet);
        tvBankAccountName.setEnabled(false);
    }

    /**
     * Builds the editable name label: the formatted name tip followed by a placeholder string,
     * with the name in yellow and an edit icon drawn over the first character of the placeholder.
     */
    private void enableModifyNameView(String _userName) {
        String leastTextPlaceHold = getString(R.string.easycash_add_bank_card_note_placehold);
        //1、组装文字
        String nameText = MessageFormat.format(getString(R.string.easycash_bank_name_tip), _userName) + leastTextPlaceHold;

        Set<String> highlightStringSet = new HashSet<>();
        highlightStringSet.add(_userName);
        SpannableStringBuilder builder = TextViewUtil.highlightSet(nameText, highlightStringSet, getResources().getColor(R.color.c_base_yellow_new), 0);

        Drawable dra = getResources().getDrawable(R.drawable.easycash_ic_modify_yellow);
        // The icon is sized to a ds30 square before it is wrapped, since an image span draws a
        // drawable at its set bounds.
        dra.setBounds(0, 0,
                getResources().getDimensionPixelSize(R.dimen.ds30),
                getResources().getDimensionPixelSize(R.dimen.ds30));

        // The span covers exactly one character starting where the placeholder first occurs in the
        // text, so that character is drawn as the icon instead.
        builder.setSpan(new CenterImageSpan(dra), nameText.indexOf(leastTextPlaceHold), nameText.indexOf(leastTextPlaceHold) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBankAccountName.setText(builder);
        tvBankAccountName.setEnabled(true);
    }

    @OnClick(R.id.tv_bank_account_name)
    public void clickBankAccountName(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The keyboard is hidden before the full-screen dialog opens; the dialog itself is skipped
        // when the name cannot be modified.
        hideSoftInput();
        showEditBankAccountNameDialog(null);
        logEventAboutEditName(EasycashUmengEvent.bankEditNameClick);
    }

    @OnClick(R.id.tv_bank_bottom_tip)
    protected void clickBottomTip(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // In bank mode the tip opens this page again in e-wallet mode for a result, so a
        // successful wallet bind also finishes this page; in wallet mode it opens the upgrade page
        // for the selected wallet.
        if (bindType == BindFirstCardType.BANK_CARD) {
            startBindFirstCardDifferActivityForResult(this, BindFirstCardType.E_WALLET, isFromAuth, bindCardInitCopyWritingInfo);
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.bankClickGotoEWallet, null);
        } else {
            jumpToEWalletPage(JUMP_TYPE_UPGRADE_PLUS);
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.bankClickUpgradePlusEWallet, null);
        }
    }

    @OnClick(R.id.tv_register_e_wallet)
    public void gotoRegisterEWallet(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        jumpToEWalletPage(JUMP_TYPE_REGISTER);
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.bankClickRegisterEWallet, null);
    }

    @OnClick(R.id.ll_selected_bank)
    public void gotoSearchOtherBank(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // If the full bank list has not loaded, it is fetched with the flag set, and the search
        // page opens from the response instead.
        if (CollectionUtils.isEmpty(supportedAllBankList)) {
            sendFetchSupportedBankRequest(true);
            return;
        }
        gotoSelectBankPage();
    }

    /**
     * Opens the full-screen name editor prefilled with the current name and showing errorTip,
     * which may be null; it does nothing when canModifyName is false.
     */
    private void showEditBankAccountNameDialog(String errorTip) {
        if (!canModifyName) {
            return;
        }
        Dialog dialog = new FullScreenDialog.Builder<>(this)
                .setLayoutResId(R.layout.easycash_dialog_edit_bank_account_name)
                .setInitCallBack((currentActivity, root, holder, param) -> {
                    EditBankAccountNameDialogViewHolder dialogHolder = new EditBankAccountNameDialogViewHolder(holder);
                    dialogHolder.tvEditBankCardNameTitle.setText(bindType == BindFirstCardType.BANK_CARD ? R.string.easycash_edit_bank_name_title : R.string.easycash_edit_e_wallet_name_title);
                    dialogHolder.etEditBankCardName.setHint(bindType == BindFirstCardType.BANK_CARD ? bindCardInitCopyWritingInfo.bankNameText : bindCardInitCopyWritingInfo.ewalletNameText);
                    dialogHolder.etEditBankCardName.setText(userName);
                    dialogHolder.refreshBankCardNameErrorView(errorTip);
                    dialogHolder.etEditBankCardName.requestFocus();
                    dialogHolder.tvCheckAccount.setOnClickListener(v -> {
                        root.dismiss();
                        logEventAboutEditName(EasycashUmengEvent.bankEditNameDialogCheckAccountClick);
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    // Resubmit stores whatever was typed, even an empty string, redraws the label
                    // and runs the next-step handler directly; an empty name is then caught in
                    // preAddBankAccount, which reopens this dialog.
                    dialogHolder.tvResubmit.setOnClickListener(v -> {
                        userName = dialogHolder.etEditBankCardName.getText().toString();
                        enableModifyNameView(userName);
                        onNextStepBtnClicked(v);
                        root.dismiss();
                        logEventAboutEditName(EasycashUmengEvent.bankEditNameDialogResubmitClick);
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }).build();
        dialog.setOnShowListener(dialog1 -> logEventAboutEditName(EasycashUmengEvent.bankShowEditNameDialog));
        dialog.show();

    }

    private void logEventAboutEditName(String event) {
        // Every name-edit event carries only the bind type name as its bankCardType parameter.
        String param = new JsonParamsBuilder().forKey("bankCardType").value(bindType.name()).toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, event, param);
    }

    /**
     * Fetches the account holder name; any failure closes the page because the name label cannot
     * be shown without it.
     */
    public void sendFetchUserInfoRequest() {
        showLoadingDialog();
        apiHelper.getApi().fetchUserInfo()
                .subscribe(new IdnObserver<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse data) {
                        processFetchUserInfoResponse(data);
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable e, UserResponse data) {
                        super.onError(e, data);
                        dismissLoadingDialog();
                        reportFullyDisplayed();
                        //请求用户信息出错，无法在页面上显示，所以这边直接退出当前页面。
                        BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_error_in_bind_card));
                        finish();
                    }
                });
    }

    private void processFetchUserInfoResponse(UserResponse data) {
        // A missing body or empty name is handled like a request error: toast, then finish.
        if (data.body == null || TextUtils.isEmpty(data.body.name)) {
            dismissLoadingDialog();
            reportFullyDisplayed();
            //请求用户信息出错，无法在页面上显示，所以这边直接退出当前页面。
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_error_in_bind_card));
            finish();
            return;
        }
        // The session copy is always updated, but the page's userName is only filled when still
        // empty, so a name from saved state or from editing is kept.
        userSession.getUserInfo().userName = data.body.name;
        if (TextUtils.isEmpty(userName)) {
            userName = userSession.getUserInfo().userName;
        }
        refreshUserInfoView();
    }

    private void initBankCardNumberView() {
        // Only digits can be typed; spaces in the e-wallet number come from the formatter below.
        etBankCardNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        etBankCardNumber.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // The 300 ms delay gives the keyboard time to open before the number box is
                // scrolled into view.
                scrollView.postDelayed(() -> SmoothScrollUtils.smoothScrollToView(scrollView, clBankCardNumber), 300L);

                if (bindType == BindFirstCardType.BANK_CARD) {
                    ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.inputBankCardNumber, null);
                } else if (bindType == BindFirstCardType.E_WALLET) {
                    ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.inputEwalletNumber, null);
                }
            }
        });
        if (bindType == BindFirstCardType.E_WALLET) {
            // Regroups the e-wallet number on each change: non-digits are removed and a space goes
            // after every four digits that are followed by another, e.g. 081234567890 becomes 0812
            // 3456 7890 while 0812 stays as it is.
            etBankCardNumber.addTextChangedListener(new DefaultTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    String newStr = s.toString().replaceAll("\\D", "");
                    if (newStr.length() > 4) {
                        newStr = newStr.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                    }
                    // The watcher is detached around setText because setting the text fires
                    // afterTextChanged again and would otherwise recurse; the cursor is then moved
                    // to the end.
                    etBankCardNumber.removeTextChangedListener(this);
                    etBankCardNumber.setText(newStr);
                    etBankCardNumber.addTextChangedListener(this);
                    etBankCardNumber.setSelection(newStr.length());
                }
            });
            // E-wallet mode prefills the user's mobile number, which is grouped by the watcher
            // added just above.
            etBankCardNumber.setText(userSession.getUserInfo().mobileNumber);
            etBankCardNumber.setHint(bindCardInitCopyWritingInfo.ewalletAccountText);
        } else {
            etBankCardNumber.setHint(bindCardInitCopyWritingInfo.bankAccountText);
        }
        ThirdPartEventUtils.setFocusTrackListener(this, etBankCardNumber, EasycashUmengEvent.inputBankCardNumber);
    }

    /**
     * Loads all supported banks; needGotoSelectBankPage is true only when the other-bank row was
     * tapped before the list had loaded.
     */
    private void sendFetchSupportedBankRequest(boolean needGotoSelectBankPage) {
        showLoadingDialog();
        apiHelper.getApi().getSupportedBank()
                .subscribe(new IdnObserver<SupportedBankResponse>(this) {
                    @Override
                    protected void onError(Throwable e, SupportedBankResponse data) {
                        super.onError(e, data);
                        reportFullyDisplayed();
                    }

                    @Override
                    public void onSuccess(SupportedBankResponse data) {
                        processFetchSupportBankResponse(data, needGotoSelectBankPage);
                    }
                });
    }

    /**
     * Loads the supported wallets; the response refills the default list and ends loading, with no
     * previous-account query afterwards.
     */
    private void sendFetchSupportedWalletRequest() {
        showLoadingDialog();
        apiHelper.getApi().getSupportedEwallet()
                .subscribe(new IdnObserver<SupportedBankResponse>(this) {
                    @Override
                    protected void onError(Throwable e, SupportedBankResponse data) {
                        super.onError(e, data);
                        reportFullyDisplayed();
                    }

                    @Override
                    public void onSuccess(SupportedBankResponse data) {
                        processFetchSupportWalletResponse(data);
                    }
                });
    }

    private void processFetchSupportBankResponse(SupportedBankResponse data, boolean needGotoSelectBankPage) {
        // The full list is kept for the search page and for the fallback match in refreshBankView;
        // an empty result stops the flow here without a prefill query.
        this.supportedAllBankList = data.body.banks;
        if (CollectionUtils.isEmpty(supportedAllBankList)) {
            dismissLoadingDialog();
            reportFullyDisplayed();
            return;
        } else if (needGotoSelectBankPage) {
            gotoSelectBankPage();
            dismissLoadingDialog();
            return;
        }

        defaultSupportBankList.clear();
        // Shows at most the first four banks, e.g. 10 supported banks give 4 entries and 3 give 3.
        defaultSupportBankList.addAll(supportedAllBankList.subList(0, Math.min(supportedAllBankList.size(), 4)));
        // A restored selection is highlighted in the default list when it is there, otherwise it
        // is shown in the other-bank row and the list selection is cleared.
        if (selectedBank == null) {
            defaultSupportBankAdapter.notifyDataSetChanged();
        } else if (defaultSupportBankList.contains(this.selectedBank)) {
            defaultSupportBankAdapter.selectPosition(defaultSupportBankList.indexOf(this.selectedBank));
            initOtherBankView();
        } else {
            defaultSupportBankAdapter.clearSelection();
            refreshSelectedBankView();
        }

        // Only a fresh start queries the previously bound account; a restored page keeps its
        // restored state and just ends loading.
        if (!isRestoreInstanceState) {
            sendQueryBankAccountRequest(null);
        } else {
            dismissLoadingDialog();
            reportFullyDisplayed();
        }
    }

    private void processFetchSupportWalletResponse(SupportedBankResponse data) {
        defaultSupportBankList.clear();
        // Unlike banks, every supported wallet is shown.
        defaultSupportBankList.addAll(data.body.banks);

        if (selectedBank == null) {
            defaultSupportBankAdapter.notifyDataSetChanged();
        } else {
            defaultSupportBankAdapter.selectPosition(defaultSupportBankList.indexOf(this.selectedBank));
        }

        dismissLoadingDialog();
        reportFullyDisplayed();
    }

    /**
     * A null info asks for the account bound before this visit; a non-null info polls the state of
     * that pending account by its credentialId.
     */
    private void sendQueryBankAccountRequest(BankCardInfo info) {
        String credentialId = info != null ? info.credentialId : null;

        apiHelper.getApi().queryBankAccountWithTab(credentialId)
                .subscribe(new IdnObserver<QueryBankAccountResponse>(BindFirstCardDifferActivity.this) {
                    @Override
                    protected void onError(Throwable e, QueryBankAccountResponse data) {
                        super.onError(e, data);
                        reportFullyDisplayed();
                        // A failed query is recorded on the current transaction with code 2000 and
                        // the server's formatted message.
                        authBankCardNextClick.setTag("errorCode", "2000");
                        authBankCardNextClick.setTag("errorMessage", data.status.formatErrorMessageString());
                        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(authBankCardNextClick.getName(), "2000", data.status.formatErrorMessageString());
                    }

                    @Override
                    public void onSuccess(QueryBankAccountResponse data) {
                        BankCardInfo resultBankCardInfo = data.body;
                        // On the first-entry query a result without status leaves the form empty,
                        // ends loading and closes the transaction with code 1999.
                        if (info == null && resultBankCardInfo.status == null) {// info == null 为首次进入页面的查询流程
                            dismissLoadingDialog();
                            reportFullyDisplayed();

                            authBankCardNextClick.setTag("errorCode", "1999");
                            authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
                            logNextStepResult(authBankCardNextClick.getName(), "1999", null);
                        } else if (info == null) {
                            // A first-entry result with a status goes to the prefill logic; a poll
                            // result goes to the pending counter.
                            processPreviousBindingBank(resultBankCardInfo);
                        } else {
                            processQueryBankAccountResponse(resultBankCardInfo);
                        }
                    }
                });
    }

    /**
     * Routes a previously bound account by kind: a wallet found on the bank page opens the
     * e-wallet page for a result, while a matching kind is prefilled and then handled like a query
     * result, which can upload an available account, show the unavailable dialog or poll.
     */
    private void processPreviousBindingBank(BankCardInfo info) {
        if (info.ewallet) {
            if (bindType == BindFirstCardType.BANK_CARD) {
                startBindFirstCardDifferActivityForResult(this, BindFirstCardType.E_WALLET, isFromAuth, bindCardInitCopyWritingInfo);
                dismissLoadingDialog();
                reportFullyDisplayed();
            } else {
                refreshBankView(info);
                processQueryBankAccountResponse(info);
            }
        } else {
            if (bindType == BindFirstCardType.BANK_CARD) {
                refreshBankView(info);
                processQueryBankAccountResponse(info);
            } else {
                dismissLoadingDialog();
                reportFullyDisplayed();
            }
        }
    }

    /**
     * Prefills name, number and provider from server data, preferring the highlighted default
     * entry and otherwise the other-bank row; when no supported entry matches, selectedBank keeps
     * its old value.
     */
    protected void refreshBankView(@NonNull BankCardInfo info) {
        userName = info.name;
        refreshUserInfoView();
        etBankCardNumber.setText(info.accountNumber);
        SupportedBankBean bankBean = getSupportedBankBeanFromDefault(info);
        if (bankBean != null) {
            selectedBank = bankBean;
            defaultSupportBankAdapter.selectPosition(defaultSupportBankList.indexOf(bankBean));
        } else {
            bankBean = getSupportedBankBeanFromAll(info);
            if (bankBean == null) {
                return;
            }
            selectedBank = bankBean;
            refreshSelectedBankView();
        }
    }

    /**
     * Linear search of the full list by bank code against each bean's value; null when the list is
     * empty, info is null or nothing matches.
     */
    private SupportedBankBean getSupportedBankBeanFromAll(BankCardInfo info) {
        if (CollectionUtils.isEmpty(supportedAllBankList) || info == null) {
            return null;
        }
        for (SupportedBankBean bankBean : supportedAllBankList) {
            if (TextUtils.equals(info.bankCode, bankBean.value)) {
                return bankBean;
            }
        }

        return null;
    }

    /**
     * Same search as above but over the default entries only, so a hit can be highlighted in the
     * visible list.
     */
    private SupportedBankBean getSupportedBankBeanFromDefault(BankCardInfo info) {
        if (CollectionUtils.isEmpty(defaultSupportBankList) || info == null) {
            return null;
        }
        for (SupportedBankBean bankBean : defaultSupportBankList) {
            if (TextUtils.equals(info.bankCode, bankBean.value)) {
                return bankBean;
            }
        }
        //找不到返回null,外面做判断
        return null;
    }

    /**
     * Next-step handler; it is also called directly by the name dialog's resubmit button and is
     * subject to the same rapid-click guard.
     */
    @OnClick(2131362015)
    public void onNextStepBtnClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.sendMonitorEvent("auth_card_next_click");
        logSensorEvent(SensorTrackEvent.EC_BIND_CARD_NEXT);
        // Each click opens a new transaction, and every outcome path below finishes this one.
        authBankCardNextClick = Sentry.startTransaction("auth_card_next_click_result", "monitor");
        // An account already confirmed available is uploaded again without a second add request.
        if (checkBankCardAvailable()) {
            sendUploadCardInfoRequest();
        } else {
            preAddBankAccount();
        }
    }

    private boolean checkBankCardAvailable() {
        // True only after processAvailable has stored an info whose status is AVAILABLE.
        return authAvailableBankCardInfo != null && authAvailableBankCardInfo.status == BankCardInfo.BankStatusEnum.AVAILABLE;
    }

    /**
     * Checks input in a fixed order (name when editable, then provider, then number) and stops at
     * the first failure with a toast and a 2004-tagged result.
     */
    protected void preAddBankAccount() {
        if (canModifyName && TextUtils.isEmpty(userName)) {
            showEditBankAccountNameDialog(null);
            BaseUtils.showErrorToastText(getContext(), getString(R.string.please_input_name));
            authBankCardNextClick.setTag("errorCode", "2004");
            authBankCardNextClick.setTag("errorMessage", getString(R.string.please_input_name));
            authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
            logNextStepResult(authBankCardNextClick.getName(), "2004", getString(R.string.please_input_name));
            return;
        }
        if (selectedBank == null) {
            authBankCardNextClick.setTag("errorCode", "2004");
            String errorTip = getString(bindType == BindFirstCardType.BANK_CARD ? R.string.easycash_bank_null_tip : R.string.easycash_e_wallet_null_tip);
            BaseUtils.showErrorToastText(getContext(), errorTip);
            authBankCardNextClick.setTag("errorMessage", errorTip);
            authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
            logNextStepResult(authBankCardNextClick.getName(), "2004", errorTip);
            return;
        }
        // Spaces from the e-wallet grouping are stripped here, so 0812 3456 7890 is sent as
        // 081234567890.
        String bankCardNumber = etBankCardNumber.getText().toString().replaceAll("\\D", "");
        if (TextUtils.isEmpty(bankCardNumber)) {
            showSoftInput(etBankCardNumber);
            String errorTip = getString(R.string.please_input_bank_card_number);
            BaseUtils.showErrorToastText(getContext(), errorTip);
            authBankCardNextClick.setTag("errorCode", "2004");
            authBankCardNextClick.setTag("errorMessage", errorTip);
            authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
            logNextStepResult(authBankCardNextClick.getName(), "2004", errorTip);
            return;
        }
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.BIND_CARD_SUBMIT, null);
        sendAddCardAccountRequest(userName, bankCardNumber);
    }

    protected void sendAddCardAccountRequest(String name, String bankAccount) {
        showLoadingDialog();
        // Assumes selectedBank is set; preAddBankAccount checks that before calling.
        apiHelper.getApi().addBankAccountWithTab(name, bankAccount, selectedBank.value)
                .subscribe(new IdnObserver<AddBankAccountResponse>(BindFirstCardDifferActivity.this) {
                    @Override
                    public void onSuccess(AddBankAccountResponse data) {
                        processAddBankAccountResponse(data.body);
                    }

                    @Override
                    protected void onError(Throwable e, AddBankAccountResponse data) {
                        super.onError(e, data);
                        authBankCardNextClick.setTag("errorCode", "2000");
                        authBankCardNextClick.setTag("errorMessage", data.status.formatErrorMessageString());
                        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(authBankCardNextClick.getName(), "2000", data.status.formatErrorMessageString());
                    }
                });
    }

    /**
     * Central status switch reached from the add request, from poll results and from delayed
     * polls; a null info or null status does nothing, which leaves any loading dialog as it is.
     */
    protected void processAddBankAccountResponse(BankCardInfo info) {
        if (info == null || info.status == null) return;
        // The server decides per result whether the name may be edited, which controls whether the
        // name dialog can open afterwards.
        this.canModifyName = info.canModifyName;
        // An account error message turns the number box and its edit icon yellow and shows the
        // text; no message restores the neutral style.
        if (TextUtils.isEmpty(info.errRemindForBankAccount)) {
            tvBankNumberError.setVisibility(View.GONE);
            ivBankCardNumberModify.setImageResource(R.drawable.easycash_ic_modify_d9d9d9);
            etBankCardNumber.setBackgroundResource(R.drawable.easycash_selector_editext_cccccc_3fca58);
        } else {
            tvBankNumberError.setVisibility(View.VISIBLE);
            tvBankNumberError.setText(info.errRemindForBankAccount);
            ivBankCardNumberModify.setImageResource(R.drawable.easycash_ic_modify_yellow);
            etBankCardNumber.setBackgroundResource(R.drawable.easycash_shape_c_ffffff_frame_yellow_r8);
        }
        switch (info.status) {
            case AVAILABLE:
                processAvailable(info);
                break;
            case UNAVAILABLE:
                dismissLoadingDialog();
                reportFullyDisplayed();
                displayUnavailableDialog(info);
                break;
            // A pending add is queried right away; later pending answers are delayed two seconds
            // by processQueryBankHandler.
            case PENDING:
                sendQueryBankAccountRequest(info);
                break;
            case UN_KNOW:
                bindCardError(info);
                break;
        }

    }

    /**
     * Storing the info first lets a later next-step click skip straight to the upload if this one
     * fails.
     */
    protected void processAvailable(BankCardInfo info) {
        authAvailableBankCardInfo = info;
        sendUploadCardInfoRequest();
    }

    private void displayUnavailableDialog(BankCardInfo info) {
        // Without a popup type, the number box shakes and the name editor opens with the server's
        // name error.
        if (info.popupType == null) {
            displayUnavailableAnimation(info);
            showEditBankAccountNameDialog(info.errRemindForName);
            return;
        }
        EasycashConfirmDialog.create(this)
                .setTitleText(info.errRemindTitleForPopup)
                .setMessageText(info.errRemindContentForPopup)
                .setPositiveButtonText(info.popupRightButtonText)
                .setNegativeButtonText(info.popupLeftButtonText)
                .setPositiveListener((DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    // The right button opens the register page for both register popup types; any
                    // other type reopens the name editor.
                    switch (info.popupType) {
                        case AUTHENTICATION_AND_REGISTER:
                        case EDIT_AND_REGISTER:
                            jumpToEWalletPage(JUMP_TYPE_REGISTER);
                            break;
                        default:
                            showEditBankAccountNameDialog(info.errRemindForName);
                            break;
                    }
                    displayUnavailableAnimation(info);
                    String clickParam = new JsonParamsBuilder()
                            .forKey("reason").value(String.valueOf(info.errRemindContentForPopup))
                            .forKey("buttonText").value(String.valueOf(info.popupRightButtonText))
                            .toJsonString();
                    if (bindType == BindFirstCardType.BANK_CARD) {
                        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.errorDialogBankCardButtonClick, clickParam);
                    } else if (bindType == BindFirstCardType.E_WALLET) {
                        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.errorDialogEwalletButtonClick, clickParam);
                    }
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeListener((DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    // The left button opens this page in e-wallet mode for EWALLET_AND_EDIT, the
                    // upgrade page for AUTHENTICATION_AND_REGISTER, and the name editor otherwise.
                    switch (info.popupType) {
                        case EWALLET_AND_EDIT:
                            startBindFirstCardDifferActivityForResult(this, BindFirstCardType.E_WALLET, isFromAuth, bindCardInitCopyWritingInfo);
                            break;
                        case AUTHENTICATION_AND_REGISTER:
                            jumpToEWalletPage(JUMP_TYPE_UPGRADE_PLUS);
                            break;
                        default:
                            showEditBankAccountNameDialog(info.errRemindForName);
                            break;
                    }
                    displayUnavailableAnimation(info);
                    String clickParam = new JsonParamsBuilder()
                            .forKey("reason").value(String.valueOf(info.errRemindContentForPopup))
                            .forKey("buttonText").value(String.valueOf(info.popupLeftButtonText))
                            .toJsonString();
                    if (bindType == BindFirstCardType.BANK_CARD) {
                        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.errorDialogBankCardButtonClick, clickParam);
                    } else if (bindType == BindFirstCardType.E_WALLET) {
                        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.errorDialogEwalletButtonClick, clickParam);
                    }
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
        // The display event is logged right after show, with the popup content as its reason.
        String param = new JsonParamsBuilder().forKey("reason").value(String.valueOf(info.errRemindContentForPopup)).toJsonString();
        if (bindType == BindFirstCardType.BANK_CARD) {
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.errorDialogBankCardDisplay, param);
        } else if (bindType == BindFirstCardType.E_WALLET) {
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.errorDialogEwalletDisplay, param);
        }
    }

    /**
     * Redraws the label with the server's name when it can be edited, then shakes the number box.
     */
    private void displayUnavailableAnimation(BankCardInfo info) {
        if (canModifyName) {
            enableModifyNameView(info.name);
        }
        displayBankCardNumberAnimation();
    }

    private void displayBankCardNumberAnimation() {
        // 卡号输入框左右抖动提示
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.easycash_shake_translate_anim);
        animation.setRepeatCount(ANIM_REPEAT_COUNT);
        animation.setRepeatMode(Animation.REVERSE);
        etBankCardNumber.startAnimation(animation);
    }

    /**
     * Final step of a bind: on true the page reports success and either continues the auth order
     * or announces the new account and closes; on false it shows an error and stays.
     */
    protected void sendUploadCardInfoRequest() {
        showLoadingDialog();
        apiHelper.getApi().uploadBindCardInfo()
                .subscribe(new IdnObserver<UploadBindCardInfoResponse>(this) {
                    @Override
                    public void onSuccess(UploadBindCardInfoResponse data) {
                        if (data.body) {
                            authBankCardNextClick.finish(SpanStatus.OK);
                            logNextStepResult(authBankCardNextClick.getName(), null, null);
                            // RESULT_OK lets a parent that opened this page with request code
                            // 10025 finish itself too.
                            setResult(Activity.RESULT_OK);
                            // In the auth flow the loading dialog is not dismissed here; the next
                            // auth step is started from authUtil instead.
                            if (isFromAuth) {
                                reportFullyDisplayed();
                                authUtil.startAuthOrder(BindFirstCardDifferActivity.this, new AuthUtils.DefaultAuthCallBack(BindFirstCardDifferActivity.this));
                            } else {
                                dismissLoadingDialog();
                                reportFullyDisplayed();
                                // Outside the auth flow, listeners are told a bank account was
                                // added before the page closes.
                                EventBus.getDefault().post(new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.ADD, true));
                                finish();
                            }

                        } else {
                            dismissLoadingDialog();
                            reportFullyDisplayed();
                            BaseUtils.showErrorToastText(getContext(), getResources().getString(R.string.easycash_error_in_bind_card));
                            authBankCardNextClick.setTag("errorCode", "1999");
                            authBankCardNextClick.setTag("errorMessage", getResources().getString(R.string.easycash_error_in_bind_card));
                            authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
                            logNextStepResult(authBankCardNextClick.getName(), "1999", getResources().getString(R.string.easycash_error_in_bind_card));
                        }
                    }

                    @Override
                    protected void onError(Throwable e, UploadBindCardInfoResponse data) {
                        super.onError(e, data);
                        reportFullyDisplayed();
                        authBankCardNextClick.setTag("errorCode", "2000");
                        authBankCardNextClick.setTag("errorMessage", data.status.formatErrorMessageString());
                        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(authBankCardNextClick.getName(), "2000", data.status.formatErrorMessageString());
                    }
                });
    }

    /**
     * Reason is added only when non-null and error_cause only when non-empty, so a success call
     * with two nulls sends just entry_page.
     */
    public void logNextStepResult(String entryPage, @Nullable String reason, @Nullable String errorCause) {
        HashMap<String, String> params = new HashMap<>();
        params.put("entry_page", entryPage);
        if (reason != null) {
            params.put("reason", reason);
        }
        if (!TextUtils.isEmpty(errorCause)) {
            params.put("error_cause", errorCause);
        }
        logSensorEventWithParams(SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT, params);
    }

    /**
     * Ends a failed bind: clears the poll counter, shows the generic bind error and closes the
     * transaction with code 1999.
     */
    private void bindCardError(BankCardInfo info) {
        queryCount = 0;
        String errorTip = getString(R.string.easycash_error_in_bind_card);
        BaseUtils.showErrorToastText(getContext(), errorTip);
        dismissLoadingDialog();
        reportFullyDisplayed();
        authBankCardNextClick.setTag("errorCode", "1999");
        authBankCardNextClick.setTag("errorMessage", errorTip);
        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);
        logNextStepResult(authBankCardNextClick.getName(), "1999", errorTip);
    }

    /**
     * Counts each query result; e.g. with MAX_QUERY_COUNT 5, results PENDING, PENDING, PENDING,
     * PENDING, PENDING end in bindCardError on the fifth, while any other status resets the count
     * and goes to the status switch.
     */
    protected void processQueryBankAccountResponse(@NonNull BankCardInfo info) {
        queryCount++;
        if (info.status != BankCardInfo.BankStatusEnum.PENDING) {
            queryCount = 0;
            processAddBankAccountResponse(info);
        } else if (queryCount >= MAX_QUERY_COUNT) {
            bindCardError(info);
        } else {
            processQueryBankHandler(info);
        }
    }

    /**
     * Keeps at most one scheduled poll: earlier callbacks are removed, then after two seconds the
     * pending info goes back through the status switch, which sends the next query.
     */
    private void processQueryBankHandler(@NonNull BankCardInfo info) {
        handler.removeCallbacksAndMessages(null);
        runnable = () -> processAddBankAccountResponse(info);
        handler.postDelayed(runnable, 2 * 1000L);
    }

    /**
     * Opens the selected wallet's register or upgrade URL; a register request with no match or no
     * selection falls back to the first entry's explainUrl, and an empty wallet list does nothing.
     */
    private void jumpToEWalletPage(String type) {
        if (CollectionUtils.isEmpty(ewalletInfoList)) {
            return;
        }
        String jumpUrl = "";
        if (selectedBank != null) {
            for (int i = 0; i < ewalletInfoList.size(); i++) {
                // Only entries whose ewalletName equals the selected wallet's value are used; the
                // first such entry ends the loop.
                if (ewalletInfoList.get(i).ewalletName.equals(selectedBank.value)) {
                    if (JUMP_TYPE_REGISTER.equals(type)) {
                        jumpUrl = ewalletInfoList.get(i).explainUrl;
                        break;
                    } else if (JUMP_TYPE_UPGRADE_PLUS.equals(type)) {
                        jumpUrl = ewalletInfoList.get(i).upgradeUrl;
                        break;
                    }
                }
            }
        }
        jumpToWebPage(TextUtils.isEmpty(jumpUrl) && JUMP_TYPE_REGISTER.equals(type) ? ewalletInfoList.get(0).explainUrl : jumpUrl);
    }

    /**
     * The lifecycle hooks below hand each runnable to LifecycleUtils with this activity and return
     * its Disposable so callers can cancel it.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(
                this, runnable
        );
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, targetEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] targetEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, targetEvents, runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.sendMonitorEvent("auth_card_expose");
        logSensorEvent(SensorTrackEvent.EC_BIND_CARD_SHOW);
    }

    @Override
    protected void onDestroy() {
        // Removing pending polls first keeps a delayed status update from running after the views
        // are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void gotoSelectBankPage() {
        // Passes the full bank list with the index of the current selection, which is -1 when
        // nothing is selected or the bank is not in the list.
        ECSearchBankActivity.startSearchBankActivityForResult(this, (ArrayList<SupportedBankBean>) supportedAllBankList, supportedAllBankList.indexOf(selectedBank));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under request code 10024 with result code 2001 carries the picked bank in
        // paramBankInfo, which is then shown either in the default list or in the other-bank row,
        // like the restore logic after a fetch.
        if (requestCode == 10024) {
            if (resultCode == 2001) {
                selectedBank = data.getParcelableExtra("paramBankInfo");
                if (selectedBank != null) {
                    if (defaultSupportBankList.contains(this.selectedBank)) {
                        defaultSupportBankAdapter.selectPosition(defaultSupportBankList.indexOf(this.selectedBank));
                        initOtherBankView();
                    } else {
                        defaultSupportBankAdapter.clearSelection();
                        refreshSelectedBankView();
                    }
                }
            }
        } else if (requestCode == 10025) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether screenshots are blocked on this page is decided by ScreenShotGuard for this
        // activity.
        return ScreenShotGuard.isProtected(this);
    }
}
