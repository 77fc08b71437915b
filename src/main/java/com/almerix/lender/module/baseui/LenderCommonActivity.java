package com.almerix.lender.module.baseui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.almerix.lender.LenderApp;
import com.almerix.lender.R;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.events.SystemExitEvent;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.security.SecureUtil;
import com.almerix.lender.module.user.EventLogout;
import com.almerix.lender.module.user.IUserSession;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.lanvano.idnbaselib.account.secure.SecureCheckSuccessEvent;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.framework.ECBaseActivity;
import com.lanvano.idnbaselib.model.CustomerServiceUrlResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.ICallBack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LenderActivity: base of every lender screen. It injects the lender helpers, inflates and binds
 * getLayoutID(), restores parameters from the Intent or saved state, registers on EventBus, sends
 * failed API results through onError, and asks for the gesture unlock when the app comes back.
 */
public abstract class LenderCommonActivity extends ECBaseActivity implements ICallBack<IdnBaseResult> {

    @Inject
    public IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper;
    @Inject
    public IUserSession<UserGlobal> userSession;
    @Inject
    public PermissionHelper permissionHelper;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * @return layout resource set as this screen's content view
     */
    public abstract int getLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LenderApp.getInstance().getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initState(savedInstanceState);

        // Subclass hooks always run in this order: init, initView, initData.
        init();
        initView();
        initData();
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * initParams may run more than once (onCreate, onNewIntent, onRestoreInstanceState).
     */
    @CallSuper
    protected void initParams(@NonNull Bundle params) {
    }

    @CallSuper
    protected void saveParams(@NonNull Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        restoreState(intent.getExtras());
    }

    @Override
    protected final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveParams(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * A saved bundle wins over the launch Intent's extras.
     */
    private void initState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getIntent() != null) {
            restoreState(getIntent().getExtras());
        }
    }

    private void restoreState(@Nullable Bundle bundle) {
        if (bundle != null) {
            initParams(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // appGlobal.gestureUnlocked is cleared when the app leaves the foreground or the screen goes
        // off, so the check runs once per return and not again when the unlock screen closes.
        if (isGestureLockRequired() && appGlobal != null && !appGlobal.gestureUnlocked) {
            appGlobal.gestureUnlocked = true;
            LenderApp.getInstance().checkGesturePassword(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isAppOnForeground()) {
            LenderApp.getInstance().showGesturePassword(this);
        }
    }

    @Override
    protected void onDestroy() {
        DialogManager dialogManager = getDialogManager();
        if (dialogManager != null) {
            dialogManager.clear();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept until onDestroy clears them.
        compositeDisposable.add(disposable);
    }

    public void addCompositeDisposable(@NonNull Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Handles a failed API result: a security-check status starts the check, an unauthorized user
     * is logged out, and anything else is shown as a toast or dialog.
     */
    @Override
    public void onError(IdnBaseResult result, Throwable e) {
        dismissLoadingDialog();
        if (result == null || result.status == null
                || result.status.code == LenderResponseCode.COMMON_SUCCESS.code) {
            return;
        }
        Logger.getInstance().error(result.status.code + "," + result.status.detail);

        if (SecureUtil.isSecureCheckResponse(result.status.code)) {
            gotoSecureCheck(result.status.code);
            return;
        }

        if (result.status.code == LenderResponseCode.SECURE_API_UNAUTHORIZED_USER.code) {
            BaseUtils.showErrorToastText(getApplicationContext(), result.status.detail);
            logout(true, true);
            if (!(this instanceof MainActivity)) {
                finish();
            }
            return;
        }

        if (result.status.displayType == IdnBaseResult.ResponseDisplayType.DIALOG
                || result.status.displayType == IdnBaseResult.ResponseDisplayType.LINK_DIALOG) {
            showResponseDialog(result);
        } else {
            showToast(result.status.detail);
        }
    }

    private void gotoSecureCheck(int code) {
        String mobileNumber = secureCheckMobileNum();
        SecureUtil.requestSecureSteps(this, mobileNumber, code,
                body -> SecureUtil.routeSecureCheck(this, mobileNumber, code, body.aspects));
    }

    /**
     * A finished security check replays the method of this screen marked with its source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecureCheckSuccessEvent(SecureCheckSuccessEvent event) {
        SecureUtil.triggerSecureCheckSource(this, event.checkType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSystemExit(SystemExitEvent event) {
        finish();
    }

    /**
     * The mobile number the security check is for; by default the current account's.
     */
    @NonNull
    protected String secureCheckMobileNum() {
        return curAccountMobileNum();
    }

    /**
     * The logged-in user's mobile number, else the one last used to log in, else "" when logged
     * out.
     */
    @NonNull
    public String curAccountMobileNum() {
        if (!userSession.isLogin()) {
            return "";
        }
        String mobileNumber = userSession.getUserInfo().userPhone;
        if (TextUtils.isEmpty(mobileNumber)) {
            return SharedPreferenceUtils.getString2(this, "userMobile", "");
        }
        return mobileNumber;
    }

    public void showResponseDialog(@NonNull IdnBaseResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(result.status.detail);
        if (!TextUtils.isEmpty(result.status.url)) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(R.string.detail, (dialog, which) -> jumpToWebPage(result.status.url));
        } else {
            builder.setNegativeButton(R.string.got_it, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    public void showToast(String text) {
        BaseUtils.showErrorToastText(getApplicationContext(), text);
    }

    public ICallBack<IdnBaseResult> getCallBack() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public LenderCommonActivity getCurrentActivity() {
        return this;
    }

    @Nullable
    public DialogManager getDialogManager() {
        return null;
    }

    public void jumpToWebPage(String url) {
        LenderWebViewActivity.startWebActivity(this, url);
    }

    public void jumpToMainPage() {
        startActivity(MainActivity.IntentBuilder.with(this).build());
    }

    public void openBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Nothing happens when no app can handle the URL.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            BaseUtils.showErrorToastText(this, getString(R.string.ec_open_failure));
        }
    }

    /**
     * Asks the server for the customer-service page of this screen and opens it.
     */
    public void openCustomerService() {
        showLoadingDialog();
        apiHelper.getApi().customerServiceUrl(getClass().getSimpleName())
                .subscribe(new IdnObserver<CustomerServiceUrlResponse>(this) {
                    @Override
                    public void onSuccess(CustomerServiceUrlResponse response) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(response.body.url)) {
                            jumpToWebPage(response.body.url);
                        } else {
                            BaseUtils.showErrorToastText(LenderCommonActivity.this, getString(R.string.ec_network_error));
                        }
                    }
                });
    }

    /**
     * Clears the lender session and tells the open screens. A forced logout opens the login screen
     * from the main screen.
     *
     * @param backToMain returns to the main screen's home tab
     * @param forced     the login screen follows
     */
    public void logout(boolean backToMain, boolean forced) {
        LenderApp.getInstance().logout();
        EventBus.getDefault().postSticky(new EventLogout(forced));
        if (backToMain) {
            startActivity(MainActivity.IntentBuilder.with(this).home().build());
        }
    }
}
