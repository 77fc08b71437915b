/*
 * Builds a developer menu of entries shown in a vertical RecyclerView. Tapping an entry either
 * starts an activity class through an Intent or runs a method of this activity that opens a screen
 * with fixed sample arguments. initView fills activityItems in display order and then hands that
 * same list to ActivityAdapter, whose click listener runs the item's Runnable before reporting the
 * click to the two tracking helpers. Several launchers read the current user from userSession, so
 * they assume a logged-in session, and switchToFeatServer changes a process-wide server setting
 * rather than state of this screen.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.network.ServerApiConfig;
import com.caldevio.android.bananalibrary.infrastructure.ServerType;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.activity.secure.SecureCheckOtpActivity;
import com.lanvano.easycash.authentication.activity.ECIdCardAutoScanActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.activity.ECPersonalInfoActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardConfirmNewActivity;
import com.lanvano.easycash.authentication.activity.ReUploadActivity;
import com.lanvano.easycash.authentication.activity.WorkInformationNewActivity;
import com.lanvano.easycash.authentication.addresslocation.AddressLocationInfoNewActivity;
import com.lanvano.easycash.authentication.addresslocation.AddressSelectActivity;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardAct;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.authentication.tongduncollection.TongDunDataCollectionFirstLoanActivity;
import com.lanvano.easycash.business.quickrepay.ECOpenQuickRepayBankActivity;
import com.lanvano.easycash.business.quickrepay.ECQuickPayingBankOtpAct;
import com.lanvano.easycash.business.quickrepay.ECQuickRepayPayingAct;
import com.lanvano.easycash.business.subhome.EasyCashSubHomeContainerActivity;
import com.lanvano.easycash.business.subhome.SubHomeContainerType;
import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.models.enums.AddressSelectRequestSource;
import com.lanvano.easycash.models.enums.MinimaListPersonalInfoType;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.idnbaselib.model.AreaDataType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 脚手架act
 */
public class ECScaffoldActivity extends EasyCashCommonActivity {

    private RecyclerView recyclerView;

    /**
     * Each add appends to activityItems, and the adapter later receives this same list, so the
     * order of these calls is the order of rows on screen.
     */
    @Override
    protected void initView() {
        super.initView();
        recyclerView = findViewById(R.id.rv_activities);
        // Method references go to the Runnable constructor, so tapping the row calls that method
        // of this activity directly instead of building an Intent.
        activityItems.add(new ActivityItem("Check AuthOrder", this::startAuthOrder));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_lender_feat_environtment), this::switchToFeatServer));

        activityItems.add(new ActivityItem("快捷支付开户", this::openQuickRepayBank));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_lender_native), this::openNativeLender));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_obtain_information_umeng),
                this::reportUmengInfo));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_lender_scaffold), this::openLenderScaffold));
        // Class arguments go to the constructor that builds an Intent for that class, so the row's
        // second label shows the class simple name.
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_tongdun_collection), TongDunDataCollectionFirstLoanActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_bank_card_list), RepayBankCardListActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_auth_bind_bank), this::startBindFirstCard));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_unauth_bind_bank), this::startAddAnotherBankCard));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_auth_face_recognition), this::startLiveCheck));
        // The title is the face recognition string with a fixed suffix appended, keeping it apart
        // from the previous row that uses the same resource.
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_auth_face_recognition)+"canEnterMinimaListProcess", this::startLiveCheckSimple));
        activityItems.add(new ActivityItem("Face Recognition - Card Binding", this::startLiveCheckForResult));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_auth_take_id_card), this::startIdCardScan));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_auth_identity_confirmation_page), EcIdCardConfirmNewActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_auth_address_information), AddressLocationInfoNewActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_auth_work_information), WorkInformationNewActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.easycash_user_info), this::startPersonalInfo));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_reupload_photo), ReUploadActivity.class));
        activityItems.add(new ActivityItem("二级下单页", ECLoanInputActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_setting), SettingActivity.class));
        activityItems.add(new ActivityItem("快捷支付-账户绑定", ECOpenQuickRepayBankActivity.class));
        activityItems.add(new ActivityItem("快捷支付-支付中", ECQuickRepayPayingAct.class));
        activityItems.add(new ActivityItem("快捷支付-账户绑定-otp", this::startQuickPayingOtp));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_help_center), this::openHelpCenter));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_captcha_page), this::startSecureOtp));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_select_address_page), this::startAddressSelect));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_bill_record), ECBillRecordActivity.class));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_delete_account), this::startDeleteAccount));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_repayment_info_page), this::startRepayment));
        activityItems.add(new ActivityItem(getString(R.string.easycash_activity_item_jsbridge_debug_page), this::startJsBridgeDebug));
        activityItems.add(new ActivityItem("applist 本地开关值", this::showAppListInfo));
        activityItems.add(new ActivityItem("develop debug act", TmpDevelopActivity.class));
        activityItems.add(new ActivityItem("InReviewActivity", this::loadSubHomeTypeA));
        activityItems.add(new ActivityItem("SignatureActivity", this::loadSubHomeTypeB));
        // Called after every add so the adapter's first layout already covers the full list; no
        // notify call is made anywhere in this class.
        initRecyclerView();
    }

    /**
     * Page address opened by startJsBridgeDebug; it is read only when that row is tapped.
     */
    private final String testBridgeUrl = "https://test-web.example/webview/test-bridge";

    private void startJsBridgeDebug() {
        EasyCashWebViewActivity.startECWebViewActivity(self(), testBridgeUrl, false, false);
    }

    /**
     * Opens the repayment screen with hard-coded sample inputs: an amount built from the integer
     * 1098400, so its BigDecimal scale is 0, two fixed transaction ids, an empty second list, and
     * false and null for the last two arguments.
     */
    private void startRepayment() {
        ArrayList<String> repaymentTransactionIds = new ArrayList<>();
        repaymentTransactionIds.add("J6ZqHn");
        repaymentTransactionIds.add("OkZZTJ");
        EasyCashRepaymentActivity.startEasyCashRepaymentActivity(self(), new BigDecimal(1098400), -1L, repaymentTransactionIds, new ArrayList<>(), false, null);
    }

    /**
     * The second argument is a JSON object text with a reasons array and a note field; the
     * backslash escapes only make the quotes legal inside the Java literal.
     */
    private void startDeleteAccount() {
        DeleteAccountActivity.startDeleteAccountActivity(this,
                true,
                "{\"reasons\":[\"A\",\"B\",\"C\"],\"note\":\"xxxxxxxxxxxxxxxxx(用户自填注销原因)\"}",
                "08100000000");
    }

    /**
     * Starts address selection at the PROVINCE level for the LIVE_ADDRESS source, passing an empty
     * string as the first value.
     */
    private void startAddressSelect() {
        AddressSelectActivity.startAddressSelectActivity(self(), "", AreaDataType.PROVINCE, AddressSelectRequestSource.LIVE_ADDRESS);
    }

    private void startSecureOtp() {
        SecureCheckOtpActivity.startSecureOtpActivity(this,
                "08100000000",
                1);
    }

    /**
     * The path is appended by plain concatenation, so getApiServer must end with a slash for the
     * result to be a path under that server; jumpToWebPage then opens the combined address.
     */
    private void openHelpCenter() {
        String helpCenterUrl = appGlobal.serverConfig.getApiServer() + "webview/help-center";
        jumpToWebPage(helpCenterUrl);
    }

    /**
     * Every argument is a fixed sample value rather than data from the session or a server
     * response.
     */
    private void startQuickPayingOtp() {
        ECQuickPayingBankOtpAct.startQuickPayingBankOtp(self(),
                "https://static.example/common/cc99d1288bec49b7b8c6c16ede91e88a.png",
                1,
                "08100000000",
                "有效期5分钟",
                "BRI");
    }

    /**
     * Reads mobileNumber from userSession.getUserInfo(), so it needs a logged-in user; the null
     * third argument means no Bundle is passed.
     */
    private void startLiveCheck() {
        LiveDetectionArgs args = new LiveDetectionArgs(0, userSession.getUserInfo().mobileNumber, null);
        ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivity(self(), args);
    }

    /**
     * Same arguments as startLiveCheck, but opens the simple preview activity instead.
     */
    private void startLiveCheckSimple() {
        LiveDetectionArgs args = new LiveDetectionArgs(0, userSession.getUserInfo().mobileNumber, null);
        ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(self(), args);
    }

    /**
     * Unlike startLiveCheck, it passes 3 as the first argument and a Bundle holding an ADD
     * BankAccountChangeEvent under the key "bankAccountChangeEvent", and starts the preview for a
     * result with this activity as the receiver. putSerializable compiles only because
     * BankAccountChangeEvent is Serializable.
     */
    private void startLiveCheckForResult() {
        Bundle bundle = new Bundle();
        BankAccountChangeEvent bankAccountChangeEvent = new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.ADD, false);
        bundle.putSerializable("bankAccountChangeEvent", bankAccountChangeEvent);
        LiveDetectionArgs args = new LiveDetectionArgs(3, userSession.getUserInfo().mobileNumber, bundle);
        ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivityForResult(this,args);
    }

    /**
     * The callback brackets the work with the loading dialog: onStart shows it and onComplete
     * dismisses it, so AuthUtils must call both for the dialog to close.
     */
    private void startAuthOrder() {
        new AuthUtils(this, apiHelper, userSession).startAuthOrder(this, new AuthUtils.IAuthCallBack() {
            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }
        });
    }

    private void startIdCardScan() {
        ECIdCardAutoScanActivity.startECIdCardAutoScanActivity(self(), true, false);
    }

    /**
     * Sends enum names as strings, in this fixed order, so the receiving screen gets nine field
     * identifiers without depending on enum ordinals.
     */
    private void startPersonalInfo() {
        List<String> params = new ArrayList<>();
        params.add(MinimaListPersonalInfoType.DEGREE.name());
        params.add(MinimaListPersonalInfoType.MONTHLY_INCOME.name());
        params.add(MinimaListPersonalInfoType.INDUSTRY_AND_OCCUPATION.name());
        params.add(MinimaListPersonalInfoType.LOAN_USE.name());
        params.add(MinimaListPersonalInfoType.LENGTH_OF_EMPLOYMENT.name());
        params.add(MinimaListPersonalInfoType.FIRST_IMMEDIATE_CONTACT.name());
        params.add(MinimaListPersonalInfoType.SECOND_IMMEDIATE_CONTACT.name());
        params.add(MinimaListPersonalInfoType.COMPANY_ADDRESS.name());
        params.add(MinimaListPersonalInfoType.COMPANY_TELEPHONE.name());
        ECPersonalInfoActivity.startECPersonalInfoActivity(self(), params);
    }

    private void openQuickRepayBank() {
        ECOpenQuickRepayBankActivity.startECOpenQuickRepayActivity(this, "BRI");
    }

    /**
     * Sets the server type on the ServerApiConfig singleton, so the change outlives this screen;
     * the toast only confirms it and nothing here switches back.
     */
    private void switchToFeatServer() {
        ServerApiConfig.getInstance().setServerType(ServerType.FEAT_SERVER);
        BaseUtils.showNormalToast(this, getString(R.string.easycash_activity_item_lender_feat_message));
    }

    /**
     * LinearLayoutManager built from only a context lays rows out vertically; the adapter keeps
     * the activityItems reference itself, not a copy.
     */
    private void initRecyclerView() {
        ActivityAdapter adapter = new ActivityAdapter(this, activityItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void openNativeLender() {
        LenderApp.getInstance().openMain(self());
    }

    private void openLenderScaffold() {
        com.almerix.lender.module.scaffold.ScaffoldActivity.startScaffoldActivity(self());
    }

    /**
     * Sends the event info string to the debug log only; nothing appears on screen.
     */
    private void reportUmengInfo() {
        Logger.getInstance().debug(ThirdPartEventUtils.getEventInfo(this));
    }

    private void startBindFirstCard() {
        BindFirstCardAct.startBindFirstCardAct(self(), true);
    }

    /**
     * Same ADD event type as the card-binding live check, with a placeholder account name set on
     * the public field before launch.
     */
    private void startAddAnotherBankCard() {
        BankAccountChangeEvent bankAccountChangeEvent = new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.ADD,false);
        bankAccountChangeEvent.bankAccountName = "test name";
        AddAnotherBankCardAct.startAddAnotherBankCardAct(self(), bankAccountChangeEvent);
    }

    /**
     * Runs as the success consumer of loadSubHomeTypeA. Retrofit's body() is null for a
     * non-successful response, which makes homeResponse.body throw; RxJava's lambda observer then
     * passes that exception to DevUtil::throwIfDebug, and the throws clause matches its Consumer
     * signature.
     */
    private void openSubHomeTypeA(Response<HomeResponse> response) throws Exception {
        HomeResponse homeResponse = response.body();
        startActivity(EasyCashSubHomeContainerActivity.args(self(),
                homeResponse.body,
                SubHomeContainerType.inReviewContract));
    }

    /**
     * Fetches the home response with the OTHER trigger source, then opens the container in
     * inReviewContract mode; loadSubHomeTypeB differs only in using signatureContract.
     */
    private void loadSubHomeTypeA() {
        EasyCashApplication.getInstance().getApiHelper().getApi().getHomeResponseInfo(ResourceLimitTriggerSource.OTHER.name())
                .subscribe(this::openSubHomeTypeA, DevUtil::throwIfDebug);
    }

    /**
     * Mirror of openSubHomeTypeA with the signatureContract container type; the same null-body
     * case applies.
     */
    private void openSubHomeTypeB(Response<HomeResponse> response) throws Exception {
        HomeResponse homeResponse = response.body();
        startActivity(EasyCashSubHomeContainerActivity.args(self(),
                homeResponse.body,
                SubHomeContainerType.signatureContract));
    }

    private void loadSubHomeTypeB() {
        EasyCashApplication.getInstance().getApiHelper().getApi().getHomeResponseInfo(ResourceLimitTriggerSource.OTHER.name())
                .subscribe(this::openSubHomeTypeB, DevUtil::throwIfDebug);
    }

    /**
     * Inner, non-static adapter over the activity's item list; each row binds a title, an optional
     * class name and a click that runs the item's action.
     */
    private class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ItemViewHolder> {
        private Context context;
        private List<ActivityItem> items;

        public ActivityAdapter(Context context, List<ActivityItem> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving attachment to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_scaffold_activity_list_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Uses the bind-time position in the click listener, which the lint suppression
            // allows; it stays correct because activityItems is not changed after initRecyclerView
            // in this class.
            ActivityItem item = items.get(position);
            holder.titleView.setText(item.title);
            // Runnable-based items have a null targetClass, so only class-based items show the
            // class text.
            if (item.targetClass != null) {
                holder.classView.setText(item.targetClass.getSimpleName());
            } else {
                holder.classView.setText("");
            }
            // A fresh listener is set on every bind, so a recycled holder runs the action of the
            // item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The action runs before both tracking calls, so an exception thrown by the
                    // action skips the click tracking for that tap.
                    item.action.run();
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, although the one construction in this class passes the
            // activityItems field.
            return items != null ? items.size() : 0;
        }

        /**
         * Looks up the two labels once per holder so binding only sets text.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView classView;

            public ItemViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tv_activity_title);
                classView = itemView.findViewById(R.id.tv_activity_class);
            }
        }
    }

    /**
     * Initialized at construction, so it already exists when initView adds to it; entries are only
     * appended in initView.
     */
    private List<ActivityItem> activityItems = new ArrayList<>();

    /**
     * A menu entry is either class-based, where the constructor builds the launch action, or
     * Runnable-based, where targetClass and extras stay null.
     */
    private class ActivityItem {
        public String title;
        public Class targetClass;
        /**
         * Only the three-argument constructor sets this, and every entry added in initView uses
         * the two-argument or Runnable constructor, so it is null for each of them.
         */
        public Bundle extras;
        private Runnable action;

        public ActivityItem(String title, Class targetClass) {
            this(title, targetClass, null);
        }

        public ActivityItem(String title, Class targetClass, Bundle extras) {
            this.title = title;
            this.targetClass = targetClass;
            this.extras = extras;
            // The lambda captures the constructor parameters, not the fields, so later changes to
            // targetClass or extras do not change what this entry launches.
            this.action = () -> {
                Intent intent = new Intent(ECScaffoldActivity.this, targetClass);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                ECScaffoldActivity.this.startActivity(intent);
            };
        }

        /**
         * Stores the given Runnable unchanged, so the row's click calls it directly with no Intent
         * or extras involved.
         */
        public ActivityItem(String title, Runnable action) {
            this.title = title;
            this.action = action;
        }
    }

    /**
     * Shows two lines in a toast: the stored consent flag, read with false as the default when no
     * value is saved, and isRefreshAppList from the session config.
     */
    private void showAppListInfo() {
        BaseUtils.showNormalToast(this, "sp_consent_gain_app_list: " + SharedPreferenceUtils.getBoolean2(this, "sp_consent_gain_app_list",false) + "\n" + "isRefreshAppList: "+userSession.getEcConfig().isRefreshAppList);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_common_activity_scaffold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These lifecycle hooks hand off to LifecycleUtils with this activity as the owner and
     * return its Disposable.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        // runnable may be null here and in runOnEvents; it is passed to LifecycleUtils unchanged.
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Returns this typed as Activity for helpers that take an Activity argument.
     */
    private Activity self() {
        return this;
    }
}
