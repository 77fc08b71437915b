/*
 * Holds the current user's session state: status, profile, token, phone number, test display
 * strategies and an attribution bean. The constructor sets defaults, registers the instance on the
 * default EventBus so it can clear the attribution bean when the app goes invisible, and restores
 * the phone number from preferences when a saved token exists. updateTraceId stores the trace id
 * and also pushes it to SentryConfig and the sensor tracking wrapper. The status report map is
 * replaced by a merged copy on each update rather than changed in place, and the volatile field
 * lets readers see the newest map.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.almerix.lender.module.utils.model.AppVisibleStateEvent;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.me.BiometricCredentialInfo;
import com.lanvano.easycash.models.me.UserProfile;
import com.lanvano.idnbaselib.sdk.SensorTrackSDkWrapper;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.open.sentryconfig.SentryConfig;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGlobal {
    public boolean canEnterMinimaListProcess;

    public boolean hitH5HalfUser;
    public boolean isDynamicallySetHomeToolBarColor = false;

    public UserDisplayStatus userStatus;
    @Nullable
    public UserProfile userProfile;
    public String exactStatus;
    /**
     * Replaced whole by updateUserStatusReport; volatile makes the new reference visible to other
     * threads without locking the getter.
     */
    private volatile HashMap<String, String> userStatusReport;
    public boolean showDirectDebitEntrance;
    /**
     * 用户是否有密码
     */
    public boolean hasPassword;
    public boolean needReadSmsCode;
    public BiometricCredentialInfo biometricCredentialInfo;
    /**
     * 是否使用新的UI界面
     */
    public boolean uiV2;
    /**
     * 规则执行策略
     */
    public TestDisplayStrategy rejectedUserDisplayStrategy;
    public TestDisplayStrategy productStyleFor367;
    public TestDisplayStrategy productPageStyleFor371;
    public String userToken;
    public String displayStatus;
    public String mobileNumber;
    public String userName;
    public boolean hasLowInterestProduct = false;
    public int unreadCount;
    private String traceId;
    public String productDetailJsonString;
    public PageVersion pageConfigVersion;
    public String orderLimitLevel;
    private ECAttributeBean ecAttributeBean;

    public String inviteCode;

    public boolean loanVipUser = false;

    public boolean ojkDemoUser = false;

    /**
     * Registration happens here, so each instance created subscribes to the default bus for
     * AppVisibleStateEvent.
     */
    public UserGlobal() {
        rejectedUserDisplayStrategy = TestDisplayStrategy.A;
        pageConfigVersion = PageVersion.V1;
        userStatusReport = new HashMap<>();
        ecAttributeBean = new ECAttributeBean();
        unreadCount = 0;
        EventBus.getDefault().register(this);

        // 已登录时从内存或本地恢复手机号
        String user_token = SharedPreferenceUtils.getString2(BananaBaseApplication.getContext(), "easy_cash_user_token", "");
        // Runs only when a non-empty token is stored under easy_cash_user_token; since
        // mobileNumber is still null at this point, the lookup always falls through to the
        // userMobile preference.
        if (!TextUtils.isEmpty(user_token)) {
            String phone = getPhoneNumberFromMemoryOrDisk();
            // An empty stored phone leaves mobileNumber null rather than empty.
            if (!TextUtils.isEmpty(phone)) {
                mobileNumber = phone;
            }
        }
    }

    /**
     * App 不可见时清空归因信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppIsVisibleEvent(AppVisibleStateEvent event) {
        // A null event or a visible event leaves the bean untouched; only the app going invisible
        // calls clear on it.
        if (event != null && !event.visible) {
            if (ecAttributeBean != null) {
                ecAttributeBean.clear();
            }
        }
    }

    public String base64PhoneNumber() {
        // A null number is encoded as an empty string, and NO_PADDING drops the trailing '='
        // characters.
        return Base64.encodeToString((mobileNumber == null ? "" : mobileNumber).getBytes(), Base64.NO_PADDING);
    }

    public ECAttributeBean getECAttributeBean() {
        return ecAttributeBean;
    }

    /**
     * The in-memory number wins when non-empty; otherwise the userMobile preference, defaulting to
     * an empty string, is returned without being copied into mobileNumber.
     */
    public String getPhoneNumberFromMemoryOrDisk() {
        if (!TextUtils.isEmpty(mobileNumber)) {
            return mobileNumber;
        } else {
            return SharedPreferenceUtils.getString2(BananaBaseApplication.getContext(), "userMobile", "");
        }
    }

    public boolean isFinishAuth(){
        // Only UNKNOWN, NOT_LOGIN and NOT_APPLIED count as unfinished; every other status,
        // including a null userStatus, returns true.
        return !(userStatus == UserDisplayStatus.UNKNOWN ||userStatus==UserDisplayStatus.NOT_LOGIN||userStatus==UserDisplayStatus.NOT_APPLIED);
    }

    public boolean isProductStyleDisplayStrategyNewUI() {
        // Returns false for strategy A or a null strategy.
        return productStyleFor367 == TestDisplayStrategy.B || productStyleFor367 == TestDisplayStrategy.C;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Stores the id first, then passes the same value to SentryConfig and
     * SensorTrackSDkWrapper.login2; a null id is passed along as is.
     */
    public void updateTraceId(String traceId) {
        this.traceId = traceId;
        SentryConfig.getInstance().setUserTraceId(traceId);
        SensorTrackSDkWrapper.getInstance().login2(traceId);
    }

    /**
     * A null pair is ignored; otherwise first becomes messageSourceId and second
     * messageSourceType, and they stay until the bean's clear runs when the app goes invisible.
     */
    public void updateAttributeBean(Pair<String, String> activeMsg) {
        if (activeMsg != null) {
            this.ecAttributeBean.messageSourceId = activeMsg.first;
            this.ecAttributeBean.messageSourceType = activeMsg.second;
        }
    }

    public HashMap<String, String> getUserStatusReport() {
        return userStatusReport;
    }

    /**
     * Copy-on-write merge in which incoming entries override existing keys: {a=1,b=2} merged with
     * {b=3} gives {a=1,b=3}. Empty input returns early, and synchronized stops two concurrent
     * merges from losing each other's keys.
     */
    public synchronized void updateUserStatusReport(HashMap<String, String> initData) {
        if (CollectionUtils.isEmpty(initData)) {
            return;
        }
        HashMap<String, String> temp = new HashMap(userStatusReport);
        temp.putAll(initData);
        // Publishing the finished copy in one assignment means a reader never sees a half-merged
        // map.
        userStatusReport = temp;
    }




}
