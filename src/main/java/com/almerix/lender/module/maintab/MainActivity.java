package com.almerix.lender.module.maintab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.account.model.FetchUserResponse;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventOpenLender;
import com.almerix.lender.module.events.EventTopUpSuccess;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.events.EventWithdrawSuccess;
import com.almerix.lender.module.gesture.InputGestureActivity;
import com.almerix.lender.module.gesture.models.GestureUsedType;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.launch.model.LenderConfigKey;
import com.almerix.lender.module.maintab.controller.UpdateCheckController;
import com.almerix.lender.module.traderecord.TradeRecordActivity;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.user.EventLogout;
import com.almerix.lender.module.user.IUserSession;
import com.almerix.lender.module.utils.AppResourceReportUtils;
import com.almerix.lender.module.utils.GesturePasswordManager;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.module.webpage.LenderWebViewFragment;
import com.almerix.lender.route.RouteCenter;
import com.almerix.lender.widget.LenderPermissionConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MessageUnreadCountResponse;
import com.lanvano.idnbaselib.model.OperationTabConfig;
import com.lanvano.idnbaselib.model.PageConfigResponse;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.events.UserConfirmAgreementEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.performance.NativeBlankScreenTracer;
import com.lanvano.idnbaselib.webview.performance.WebViewBlankScreenTracer;
import com.lanvano.idnbaselib.webview.performance.WebViewPerformanceMonitorHelper;
import com.lanvano.idnbaselib.widget.EasyCashTooltip;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.open.sentryconfig.SentryConfig;
import com.open.sentryconfig.models.SentrySampleConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The main screen with four tabs paged by a ViewPager. It also reacts to login state changes and
 * to events posted on the default EventBus.
 */
public class MainActivity extends LenderCommonActivity implements ViewPager.OnPageChangeListener, IUserSession.IUserLoginStateChangeListener {


  public static final String TAG = "MainActivity";

  private final static String INTENT_TARGET_FRAGMENT_INDEX = "target_fragment_index";

  private static final int HOME_FRAGMENT_INDEX = 0;

  private static final int ASSETS_FRAGMENT_INDEX = 1;

  private static final int OPERATION_FRAGMENT_INDEX = 2;

  private static final int PROFILE_FRAGMENT_INDEX = 3;

  private static final String ASSETS_FRAGMENT_KEY = "ASSETS_FRAGMENT_KEY";

  private static final String HOME_FRAGMENT_KEY = "HOME_FRAGMENT_KEY";

  private static final String PROFILE_FRAGMENT_KEY = "PROFILE_FRAGMENT_KEY";

  private static final String OPERATOR_FRAGMENT_TAG = "OPERATOR_FRAGMENT_TAG";

  private static final long TWICE_BACK_TIME_DIFFERENCE = 2000;

  /**
   * The sentinel written by IntentBuilder when no tab was chosen. It is rejected by
   * isValidFragmentIndex.
   */
  private static final int TARGET_FRAGMENT_INDEX_UNSET = -1;

  private long lastPressBackTime;

  private HomeFragment homeFragment;

  private AssetsFragment assetsFragment;

  private LenderWebViewFragment operationFragment;

  private MyProfileFragment myProfileFragment;

  @BindView(R2.id.bnv_tabs)
  BottomNavigationViewEx bnvTabs;

  @BindView(R2.id.vp_show_content_fragment)
  UnSlidingConflictViewPager viewPager;

  private List<Fragment> displayFragment = new ArrayList<>();

  @BindView(R2.id.tv_toolbar_right)
  TextView tvToolbarRight;

  @BindView(R2.id.iv_toolbar_new_icon)
  ImageView ivToolbarNewIcon;

  @BindView(R2.id.tv_toolbar_left_icon_title)
  TextView tvToolbarLeftIconTitle;

  private EasyCashTooltip easyCashTooltip;

  private Disposable messageUnreadCountDisposable;

  private DialogManager dialogManager;

  private int unreadCount = 0;

  private UpdateCheckController updateCheckController;

  private final String PROTOCOL_PURPOSE_LOAN_REGISTER_AGREEMENT = "LOAN_REGISTER_AGREEMENT";

  private Set<String> userForceAgreeProtocolSet = new HashSet<>();

  private boolean isDisplayingAgreement;

  @Override
  public int getLayoutID() {
    return R.layout.layout_activity_main;
  }

  @Override
  protected void init() {
    super.init();
    userSession.addLoginStateListener(this);
    dialogManager = new DialogManager();
    easyCashTooltip = new EasyCashTooltip(this);
    // Fields already set by initParams from saved state are kept. Only the missing fragments are
    // created, so a restored fragment is not replaced by a fresh copy.
    if (null == homeFragment) {
      homeFragment = new HomeFragment();
    }
    if (null == assetsFragment) {
      assetsFragment = new AssetsFragment();
    }

    if (null == operationFragment) {
      // path() replaces any path on the server URL. A non-empty redirectUrl from the operation tab
      // config replaces this whole URL.
      String operationUrl = Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
          .path("webview/invitation/multiple")
          .appendQueryParameter("v", "user")
          .appendQueryParameter("reqSpeBar", "1")
          .appendQueryParameter("isAppBarHid", "1")
          .appendQueryParameter("noReturn", "1")
          .build()
          .toString();
      OperationTabConfig operationTabConfig = AppGeneralConfigUtils.getInstance().getOperationTabConfig();
      if (operationTabConfig != null) {
        String redirectUrl = operationTabConfig.redirectUrl;
        if (!TextUtils.isEmpty(redirectUrl)) {
          operationUrl = redirectUrl;
        }
      }
      operationFragment = LenderWebViewFragment.newInstance(operationUrl, false, false);
    }
    if (null == myProfileFragment) {
      myProfileFragment = new MyProfileFragment();
    }

    // The order of these adds must match the *_FRAGMENT_INDEX constants. The pager adapter, the
    // bottom menu items and refreshToolbarByTab all look tabs up by the same position.
    displayFragment.add(HOME_FRAGMENT_INDEX, homeFragment);
    displayFragment.add(ASSETS_FRAGMENT_INDEX, assetsFragment);
    displayFragment.add(OPERATION_FRAGMENT_INDEX, operationFragment);
    displayFragment.add(PROFILE_FRAGMENT_INDEX, myProfileFragment);
    // After this the list rejects changes, so any later add or remove throws
    // UnsupportedOperationException. A second run of init on the same instance would throw here.
    displayFragment = Collections.unmodifiableList(displayFragment);
    updateCheckController = new UpdateCheckController(this);
  }

  @Override
  protected void initData() {
    super.initData();
    fetchGeneralConfig();
    updateCheckController.checkUpdate2();
  }

  @Override
  protected void initView() {
    super.initView();
    // The toolbar is set for the home tab before the pager exists. Later tabs refresh it through
    // onPageSelected.
    refreshToolbarByTab(HOME_FRAGMENT_INDEX);
    initFragmentViewPager();
    initBottomNavigationView();
    switch2TargetFragment();
  }

  @Override
  protected void initParams(@NonNull Bundle bundle) {
    super.initParams(bundle);
    // The default "" also covers a null value, which IntentBuilder writes when no URL was set.
    String url = bundle.getString("redirect_url", "");
    if (!TextUtils.isEmpty(url)) {
      // The URL is removed from this bundle before routing, so later reads of the same bundle do
      // not find it again.
      bundle.remove("redirect_url");
      RouteCenter.handleUrl(this, url);
    }
    Fragment homeFragment = getSupportFragmentManager().getFragment(bundle, HOME_FRAGMENT_KEY);
    // The instanceof check also rejects a null result when nothing was saved under the key.
    if (homeFragment instanceof HomeFragment) {
      this.homeFragment = (HomeFragment) homeFragment;
    }
    Fragment assetsFragment = getSupportFragmentManager().getFragment(bundle, ASSETS_FRAGMENT_KEY);
    if (assetsFragment instanceof AssetsFragment) {
      this.assetsFragment = (AssetsFragment) assetsFragment;
    }
    Fragment operationFragment = getSupportFragmentManager().getFragment(bundle, OPERATOR_FRAGMENT_TAG);
    if (operationFragment instanceof LenderWebViewFragment) {
      this.operationFragment = (LenderWebViewFragment) operationFragment;
    }
    Fragment myProfileFragment = getSupportFragmentManager().getFragment(bundle, PROFILE_FRAGMENT_KEY);
    if (myProfileFragment instanceof MyProfileFragment) {
      this.myProfileFragment = (MyProfileFragment) myProfileFragment;
    }
  }

  @Override
  protected void adaptForNavigationBar() {

  }

  /**
   * An index outside 0..3 leaves the toolbar untouched. The operation tab hides the toolbar and
   * reloads its web page each time it is selected.
   */
  private void refreshToolbarByTab(int tabIndex) {
    switch (tabIndex) {
      case HOME_FRAGMENT_INDEX:
        refreshHomeToolbar();
        break;
      case ASSETS_FRAGMENT_INDEX:
        refreshAssetToolbar();
        break;
      case OPERATION_FRAGMENT_INDEX:
        tbToolbar.setVisibility(View.GONE);
        refreshOperationTabView();
        break;
      case PROFILE_FRAGMENT_INDEX:
        refreshProfileToolbar();
        break;
      default:
        break;
    }
  }

  private void refreshHomeToolbar() {
    tbToolbar.setBackgroundColor(getResources().getColor(R.color.c_base_lend_gray));
    tbToolbar.setNavigationIcon(null);
    tbToolbar.setVisibility(View.VISIBLE);

    ivToolbarNewIcon.setVisibility(View.VISIBLE);

    RelativeLayout.LayoutParams leftViewParams = (RelativeLayout.LayoutParams) tvToolbarLeftIconTitle.getLayoutParams();
    leftViewParams.leftMargin = (int) BaseUtils.dpToPx(5, this);
    tvToolbarLeftIconTitle.setCompoundDrawables(null, null, null, null);
    tvToolbarLeftIconTitle.setVisibility(View.VISIBLE);
    tvToolbarLeftIconTitle.setClickable(true);
    tvToolbarLeftIconTitle.setText(AppGeneralConfigUtils.getInstance().getCashLoanTkbConfig().externalString);
    // The listener is replaced on every call. refreshHomeToolbar runs again after each config
    // response, so the tooltip text and list are re-read then.
    tvToolbarLeftIconTitle.setOnClickListener(v -> {
      if (BaseUtils.isRapidClick500()) {
        return;
      }
      // The negative dp offsets move the tooltip left and up relative to the title view.
      int offsetX = (int) BaseUtils.dpToPx(-74, this);
      int offsetY = (int) BaseUtils.dpToPx(-16, this);
      easyCashTooltip.showTooltipList(tvToolbarLeftIconTitle, AppGeneralConfigUtils.getInstance().getCashLoanTkbConfig().internalList, offsetX, offsetY);
      trackToolbarIconClick(SensorTrackEvent.LENDER_TKB90_CLICK);
    });

    tvToolbarTitle.setVisibility(View.GONE);

    tvToolbarRight.setVisibility(View.GONE);

    refreshMessageIcon();
  }

  private void refreshAssetToolbar() {
    tbToolbar.setBackground(getResources().getDrawable(R.drawable.lender_shape_gradient_blue));
    tbToolbar.setNavigationIcon(null);

    ivToolbarNewIcon.setVisibility(View.GONE);

    tvToolbarLeftIconTitle.setVisibility(View.GONE);
    tvToolbarLeftIconTitle.setClickable(false);

    tvToolbarTitle.setVisibility(View.VISIBLE);
    tvToolbarTitle.setTextColor(getResources().getColor(R.color.white));
    tvToolbarTitle.setText(getString(R.string.lender_my_assets));

    tvToolbarRight.setText(R.string.lender_transaction_history);

    ivToolbarRightIcon.setVisibility(View.GONE);

    tvToolbarRight.setVisibility(View.VISIBLE);
    tvToolbarRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Transaction history ignores clicks from logged-out users and clicks that come faster
        // than the rapid-click limit.
        if (BaseUtils.isRapidClick500() || !userSession.isLogin()) {
          return;
        }
        ThirdPartEventUtils.logClickEvent(MainActivity.this, "lender_my_btn_transhis");
        if (AuthHelper.isAuthRequired(MainActivity.this)) {
          TradeRecordActivity.startTranslationActivity(getActivity());
        } else {
          AuthHelper.doActionAfterCheck(MainActivity.this, null);
        }
      }
    });
    tbToolbar.setVisibility(View.VISIBLE);
  }

  private void refreshOperationTabView() {
    // The page is loaded only after the fragment is attached, because the pager may not have added
    // it yet.
    if (operationFragment != null && operationFragment.isAdded()) {
      operationFragment.loadWebPage();
    }
  }

  private void refreshProfileToolbar() {
    tbToolbar.setBackgroundColor(getResources().getColor(R.color.c_base_lend_gray));
    tbToolbar.setNavigationIcon(null);

    ivToolbarNewIcon.setVisibility(View.GONE);

    tvToolbarLeftIconTitle.setVisibility(View.GONE);
    tvToolbarLeftIconTitle.setClickable(false);

    tvToolbarTitle.setVisibility(View.GONE);

    tbToolbar.setVisibility(View.VISIBLE);
    tvToolbarRight.setVisibility(View.GONE);

    refreshMessageIcon();

  }

  private void refreshMessageIcon() {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivToolbarRightIcon.getLayoutParams();
    layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.ds32);
    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.ds32);
    layoutParams.rightMargin = (int) BaseUtils.dpToPx(28f, this);
    ivToolbarRightIcon.setImageResource(unreadCount > 0 ? R.drawable.base_ic_message_new : R.drawable.base_ic_message);
    // The message icon is shown only to logged-in users. jumpToMessageCenter also checks login
    // again.
    ivToolbarRightIcon.setVisibility(userSession.isLogin() ? View.VISIBLE : View.GONE);
    ivToolbarRightIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (BaseUtils.isRapidClick500()) {
          return;
        }
        // Every tab other than the profile tab reports the click as coming from home.
        jumpToMessageCenter(viewPager != null && viewPager.getCurrentItem() == PROFILE_FRAGMENT_INDEX ? "lender_message_center_from_profile" : "lender_message_center_from_home");
        trackToolbarIconClick(SensorTrackEvent.LENDER_NOTICE_CLICK);
      }
    });
  }

  private void fetchGeneralConfig() {
    AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequestAtMain(this, new AppGeneralConfigUtils.Dispatcher() {
      @Override
      public void onSuccess(@NonNull HashMap<String, String> configMap) {
        // With the key missing, the default "" makes tryShowPermissionConfirmDialog return without
        // a dialog. The error path below uses a bundled string instead, so the dialog can still
        // appear.
        tryShowPermissionConfirmDialog(AppGeneralConfigUtils.getInstance().getStringConfig("app_config.lender_homepage_al_tips", ""));
        refreshHomeToolbar();
        // The Sentry sampling config is refreshed only on success, when the fetched config is
        // available.
        updateSentryConfig();
        if (userSession.isLogin()) {
          gotoAgreementPageWithDiversion();
        }
      }

      @Override
      public void onError2() {
        tryShowPermissionConfirmDialog(getString(R.string.ec_permission_confirm_dialog_tip));
        refreshHomeToolbar();
        if (userSession.isLogin()) {
          gotoAgreementPageWithDiversion();
        }
      }
    });
  }

  private void requestUserNecessaryConfig() {
    AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequest(this, LenderConfigKey.getUserNecessaryConfigKeyList(),
        null);
  }

  private void trackToolbarIconClick(SensorTrackEvent event) {
    try {
      JSONObject trackEventObj = event.getTrackEventObj();
      trackEventObj.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
      ThirdPartEventUtils.logAlmerixEventWithParams(this, null, event.getEventName(), null, trackEventObj);
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  /**
   * The dialog is shown at most once. The flag is written only on dismiss, and both buttons and
   * the back key dismiss it. An empty tip returns before anything is shown and leaves the flag
   * unset, so a later call may still show it.
   */
  private void tryShowPermissionConfirmDialog(String tip) {
    if (SharedPreferenceUtils.getBoolean2(this, "sp_lender_have_show_permission_confirm_dialog", false)) {
      return;
    }
    if (TextUtils.isEmpty(tip)) {
      return;
    }
    LenderPermissionConfirmDialog confirmDialog = LenderPermissionConfirmDialog.create(this)
        .setMessageText(tip)
        .setNegativeText(R.string.ec_refuse)
        .setPositiveText(R.string.ec_consent)
        .setPositiveListener(
            (dialog, which) -> {
              dialog.dismiss();
              AutoTrackHelper.trackViewOnClick(dialog, which);
              SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            })
        .setNegativeListener(
            (dialog, which) -> {
              dialog.dismiss();
              AutoTrackHelper.trackViewOnClick(dialog, which);
              SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            })
        .setCancellable(false)
        .setTrackId("lender_dialog_permission_confirm");
    confirmDialog.setOnShowListener(
        dialog -> {
          ThirdPartEventUtils.logClickEvent(this, "EC_lender_al_permission_inform_dlg_show");
        });
    // Back is consumed and dismisses the dialog, so the dismiss listener still records the flag
    // even though the dialog is not cancellable.
    confirmDialog.setOnKeyListener((dialog, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        dialog.dismiss();
        return true;
      }
      return false;
    });
    DialogTask dialogTask = new DialogTask("permission_confirm_dialog");
    confirmDialog.setOnDismissListener(
        dialog -> {
          SharedPreferenceUtils.saveBoolean(
              this, "sp_lender_have_show_permission_confirm_dialog", true);
          dialogManager.removeDialogTask(dialogTask);
        });
    // The dialog is queued through the dialog manager rather than shown directly. Its task is
    // removed again when the dialog is dismissed.
    dialogManager.addDialogTask(dialogTask, confirmDialog::show);
  }

  private void saveConfigToLenderConfig(String key, String value) {
    AppGeneralConfigUtils.getInstance().saveConfig(key, value);
  }

  private void initFragmentViewPager() {
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public int getCount() {
        return displayFragment.size();
      }

      @Override
      public Fragment getItem(int i) {
        return displayFragment.get(i);
      }
    };
    // A limit of 3 keeps all four pages (the current one plus 3) attached. With
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page is resumed.
    viewPager.setOffscreenPageLimit(3);
    // Swiping is off, so pages change only through the bottom navigation or setCurrentItem.
    viewPager.setScrollable(false);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);
  }

  private void initBottomNavigationView() {
    bnvTabs.enableAnimation(false);
    bnvTabs.enableShiftingMode(false);
    bnvTabs.enableItemShiftingMode(false);
    bnvTabs.setTextSize(12);
    // Returning false leaves the selected tab unchanged. The assets tab opens the login screen
    // instead when the user is logged out. The menu click is tracked on both paths.
    bnvTabs.setOnNavigationItemSelectedListener(
        item -> {
          if (item.getItemId() == R.id.bnv_my_assets && !userSession.isLogin()) {
            LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(getActivity());
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return false;
          }
          SensorsDataAutoTrackHelper.trackMenuItem(this, item);
          return true;
        });
    // This runs before the view pager is attached so the operation tab icon and title come from
    // the stored config.
    renderOperationTabView();

    bnvTabs.setupWithViewPager(viewPager);
  }

  /**
   * Two back presses within 2000 ms exit. For example, presses at 0 and 1500 ms exit, while
   * presses at 0 and 2500 ms show the toast again and restart the window from 2500.
   */
  private void onTwiceBackPressed() {
    if (System.currentTimeMillis() - lastPressBackTime < TWICE_BACK_TIME_DIFFERENCE) {
      super.onBackPressed();
    } else {
      BaseUtils.showErrorToastText(this, getString(R.string.ec_press_again_exit));
      lastPressBackTime = System.currentTimeMillis();
    }
  }

  private boolean isValidFragmentIndex(int index) {
    return index == HOME_FRAGMENT_INDEX || index == ASSETS_FRAGMENT_INDEX || index == OPERATION_FRAGMENT_INDEX || index == PROFILE_FRAGMENT_INDEX;
  }

  public void showHomeFragment() {
    viewPager.setCurrentItem(HOME_FRAGMENT_INDEX);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    refreshToolbarByTab(position);
    // report tab
    logForTabClickCommonEvent(position, String.valueOf(bnvTabs.getMenu().getItem(position).getTitle()));
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void userLogin() {
    // The view changes are posted to the UI thread regardless of which thread reports the login
    // change.
    runOnUiThread(() -> {
      ivToolbarRightIcon.setVisibility(View.VISIBLE);
      trySendBottomTabRequest();
    });
  }

  @Override
  public void userLogout() {
    // On logout the unread-count request is dropped and the agreement flag is reset, so the next
    // user can be shown the agreement. The pager then returns to home.
    runOnUiThread(() -> {
      ivToolbarRightIcon.setVisibility(View.GONE);
      RxUtil.dispose(messageUnreadCountDisposable);
      isDisplayingAgreement = false;
      homeFragment.clearEkycStatus();
      showHomeFragment();
      trySendBottomTabRequest();
    });
  }

  public boolean isHomeFragmentItem() {
    return viewPager.getCurrentItem() == HOME_FRAGMENT_INDEX;
  }

  private void jumpToMessageCenter(@NonNull String clickEventCode) {
    if (userSession.isLogin()) {
      ThirdPartEventUtils.logClickEvent(getApplicationContext(), clickEventCode);
      jumpToWebPage(appGlobal.serverConfig.getWebServer() + "/webview/message");
    }
  }

  public void refreshMessageCenterStatus() {
    if (!userSession.isLogin()) {
      return;
    }
    // Any pending request is dropped first, so only the newest response updates unreadCount.
    // onSubscribe below stores the disposable of the new request.
    RxUtil.dispose(messageUnreadCountDisposable);
    apiHelper.getApi().getMessageUnreadCount()
        .subscribe(
            new IdnObserver<MessageUnreadCountResponse>(this) {

              @Override
              protected boolean superShowErrorToast() {
                return false;
              }

              @Override
              protected void onError(Throwable e, MessageUnreadCountResponse errorResponse) {
                super.onError(e, errorResponse);
                // On failure the toolbar is redrawn with the previous unreadCount.
                refreshToolbarByTab(viewPager == null ? HOME_FRAGMENT_INDEX : viewPager.getCurrentItem());
              }

              @Override
              public void onSuccess(MessageUnreadCountResponse response) {
                // A count above 0 switches the message icon to its "new" variant in
                // refreshMessageIcon.
                unreadCount = response.body.unreadCount;
                refreshToolbarByTab(viewPager == null ? HOME_FRAGMENT_INDEX : viewPager.getCurrentItem());
              }

              @Override
              public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                messageUnreadCountDisposable = disposable;
              }

            });
  }

  @Override
  public Disposable runOnActiveEvent(Runnable runnable) {
    return LifecycleUtils.runOnceResumed(this, runnable);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnCreated(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenCreated(this, runnable);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnDestroy(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenDestroyed(this, runnable);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable task) {
    return LifecycleUtils.runWhenReached(this, lifecycleEvent, task);
  }

  @Override
  public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable task) {
    return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, task);
  }

  @Override
  protected boolean isNeedKeyboardAdjustResize() {
    return false;
  }

  @Override
  public void onBackPressed() {
    onTwiceBackPressed();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    switch2TargetFragment();
  }

  @Override
  protected void onResume() {
    // These three refreshes run on every resume, not only the first.
    super.onResume();
    requestUserNecessaryConfig();
    refreshMessageCenterStatus();
    sendFetchUserInfoRequest();
  }

  public void sendFetchUserInfoRequest() {
    if (!userSession.isLogin()) {
      return;
    }
    apiHelper.getApi().fetchUserInfo().subscribe(new IdnObserver<FetchUserResponse>(this) {
      @Override
      public void onSuccess(FetchUserResponse fetchUserResponse) {
        // The fields are copied onto the shared user info before the agreement check, which reads
        // mobileNumber.
        userSession.getUserInfo().userName = fetchUserResponse.body.name;
        userSession.getUserInfo().userPhone = fetchUserResponse.body.mobileNumber;
        userSession.getUserInfo().hasPassword = fetchUserResponse.body.hasPassword;
        userSession.getUserInfo().setUserId(fetchUserResponse.body.traceId);
        gotoAgreementPageWithDiversion();
      }
    });
  }

  /**
   * The extra is read as a String and parsed, so a non-numeric value makes Integer.parseInt throw.
   * IntentBuilder always writes String.valueOf(index), which is "-1" when no tab was chosen. That
   * value parses to TARGET_FRAGMENT_INDEX_UNSET and then fails isValidFragmentIndex.
   */
  private void switch2TargetFragment() {
    int targetFragmentIndex = TARGET_FRAGMENT_INDEX_UNSET;
    String targetIndex = getIntent().getStringExtra(INTENT_TARGET_FRAGMENT_INDEX);
    if (!TextUtils.isEmpty(targetIndex)) {
      targetFragmentIndex = Integer.parseInt(targetIndex);
    }
    // The assets tab needs a login, so a logged-out user is sent to the login screen and the
    // current tab stays unchanged.
    if (targetFragmentIndex == ASSETS_FRAGMENT_INDEX && !userSession.isLogin()) {
      LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(this);
      return;
    }

    // The page is switched without animation, and only when it differs from the current one, so no
    // extra onPageSelected fires.
    if (isValidFragmentIndex(targetFragmentIndex) && viewPager != null && viewPager.getCurrentItem() != targetFragmentIndex) {
      viewPager.setCurrentItem(targetFragmentIndex, false);
    }
  }

  @Override
  protected void onNavigationIconClicked() {

  }

  /**
   * This subscriber is sticky, so an event posted before registration is still delivered. A forced
   * logout opens the login screen after 500 ms.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventLogout(EventLogout eventLogout) {
    EventBus.getDefault().removeStickyEvent(eventLogout);
    if (eventLogout.forced) {
      getWindow().getDecorView()
          .postDelayed(
              () -> LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(this), 500);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventTopUpSuccess(EventTopUpSuccess eventTopUpSuccess) {
    showHomeFragment();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventWithdrawSuccess(EventWithdrawSuccess eventWithdrawSuccess) {
    showHomeFragment();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return false;
  }

  @Override
  public DialogManager getDialogManager() {
    return dialogManager;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginOrRegisterEvent(EventUserLoginOrRegisterSuccess eventLoginOrRegisterSuccess) {
  }

  /**
   * The gesture unlock screen opens 100 ms later, and only when a gesture password is enabled.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void openGesturePassword(EventOpenLender eventLoginOrRegisterSuccess) {
    EventBus.getDefault().removeStickyEvent(eventLoginOrRegisterSuccess);
    if (GesturePasswordManager.isGestureEnabled(this)) {
      bnvTabs.postDelayed(new Runnable() {
        @Override
        public void run() {
          InputGestureActivity.startInputGestureActivity(MainActivity.this, GestureUsedType.UN_LOCK);
        }
      }, 100);
    }
  }

  /**
   * Confirm events with any other agreement purpose are ignored.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventUserConfirmAgreement(UserConfirmAgreementEvent event) {
    if (PROTOCOL_PURPOSE_LOAN_REGISTER_AGREEMENT.equals(event.agreement)) {
      EventBus.getDefault().removeStickyEvent(event);
      isDisplayingAgreement = false;
      // The current number is removed and the set is saved, so the forced page is not shown again
      // for this number.
      userForceAgreeProtocolSet.remove(userSession.getUserInfo().userPhone);
      SharedPreferenceUtils.saveStringSet(this, "user_need_force_display_protocol_with_diversion", userForceAgreeProtocolSet);
      ThirdPartEventUtils.logClickEvent(this, "lender_agree_register_agreement");
    }
  }

  /**
   * The operation tab config is fetched only when the user is not on the home tab.
   */
  private void trySendBottomTabRequest() {
    if (!isHomeFragmentItem()) {
      fetchOperateTabConfig();
    }
  }

  public void fetchOperateTabConfig() {
    ArrayList<String> list = new ArrayList<>();
    list.add(SdkType.IDN_FIN.name());
    apiHelper.getApi().bottomTab(list).subscribe(new IdnObserver<PageConfigResponse>(this) {
      @Override
      public void onSuccess(PageConfigResponse response) {
        // Only the first tab entry is stored, serialized as JSON. A null or empty list removes the
        // stored config.
        if (!CollectionUtils.isEmpty(response.body.bottomTabList)) {
          saveConfigToLenderConfig("app_config.fin_tab_operation", gson.toJson(response.body.bottomTabList.get(0)));
        } else {
          AppGeneralConfigUtils.getInstance().removeConfig("app_config.fin_tab_operation");
        }
        renderOperationTabView();
      }
    });
  }

  /**
   * The tab config may arrive from a network callback after the activity is gone, so a destroyed
   * activity is skipped.
   */
  private void renderOperationTabView() {
    if (isDestroyed()) {
      return;
    }
    OperationTabConfig operationTabConfig = AppGeneralConfigUtils.getInstance().getOperationTabConfig();
    String iconUrlText;
    // Without a config, the bundled gift icon and text are used. This is also the case after
    // fetchOperateTabConfig removes the config on an empty list.
    if (operationTabConfig == null) {
      iconUrlText = getString(R.string.ec_gift);
      Drawable drawable = ContextCompat.getDrawable(this, R.drawable.lender_selector_operation_icon);
      bnvTabs.getIconAt(OPERATION_FRAGMENT_INDEX).setImageDrawable(drawable);
    } else {
      String pressIconUrl = operationTabConfig.pressIconUrl;
      String iconUrl = operationTabConfig.iconUrl;
      iconUrlText = operationTabConfig.text;
      if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(pressIconUrl)) { // 图标 press状态
        renderSelectorBtnView(pressIconUrl, iconUrl);
      } else if (TextUtils.isEmpty(pressIconUrl) && !TextUtils.isEmpty(iconUrl)) {
        ImageView imageView = bnvTabs.getIconAt(OPERATION_FRAGMENT_INDEX);
        Imager.getInstance().loadIntoView(this, iconUrl, imageView);
      }
      reportOperationTabResource(operationTabConfig);
    }
    adjustOperationTabText(iconUrlText);
  }

  private void adjustOperationTabText(String tabText) {
    // An empty title leaves the existing menu title unchanged.
    if (TextUtils.isEmpty(tabText)) {
      return;
    }
    bnvTabs.getMenu().getItem(OPERATION_FRAGMENT_INDEX).setTitle(tabText);
  }

  /**
   * zip waits for both bitmaps before building the drawable. If either load never delivers, the
   * tab keeps its current icon.
   */
  private void renderSelectorBtnView(String pressIconUrl, String iconUrl) {
    Observable.zip(buildDrawableObservable(pressIconUrl), buildDrawableObservable(iconUrl), (pressed, normal) -> {
      StateListDrawable stateListDrawable = new StateListDrawable();
      // StateListDrawable uses the first state set that matches. The empty set matches every
      // state, so it must be added after the checked state.
      stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressed);
      stateListDrawable.addState(new int[0], normal);
      return stateListDrawable;
    })
        .subscribe(new Observer<StateListDrawable>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(StateListDrawable stateListDrawable) {
            ImageView imageView = bnvTabs.getIconAt(OPERATION_FRAGMENT_INDEX);
            imageView.setImageDrawable(stateListDrawable);
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
          }
        });
  }

  private Observable<Drawable> buildDrawableObservable(String url) {
    // Each ready bitmap is emitted as a drawable. Nothing signals completion or error here.
    return Observable.create(emitter -> Glide.with(MainActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Drawable drawable = new BitmapDrawable(getResources(), resource);
        emitter.onNext(drawable);
      }
    }));
  }

  private void reportOperationTabResource(OperationTabConfig config) {
    AppResourceReportUtils.reportAppResource(this, Arrays.asList(new AppResource(AppResourceReportPageType.HOME.name(), userSession.getUserInfo().getUserId(),
            config.id)));
  }

  /**
   * button_location is the pager index, 0 to 3.
   */
  private void logForTabClickCommonEvent(int index, String tabText) {
    try {
      SensorTrackEvent event = SensorTrackEvent.LENDER_HOME_BOTTOM_TAB_CLICK;
      JSONObject jsonObject = event.getTrackEventObj();
      jsonObject.put("button_location", index);
      jsonObject.put("button_name", tabText);
      jsonObject.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode()); //埋点上报 financing_product_type
      ThirdPartEventUtils.logAlmerixEventWithParams(this, null, event.getEventName(), null, jsonObject);
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  /**
   * A missing config falls back to "{}", which yields an object with default fields. Malformed
   * JSON makes fromJson throw.
   */
  private static void updateSentryConfig() {
    String sentryConfig = AppGeneralConfigUtils.getInstance().getStringConfig("app_config.sentry_sample_config",
        "{}");
    SentrySampleConfig sentrySampleConfig = new Gson().fromJson(sentryConfig, new TypeToken<SentrySampleConfig>() {
    }.getType());
    SentryConfig.getInstance().updateConfig(sentrySampleConfig);
    // The same blankScreenMonitor settings are passed to all three tracers.
    WebViewPerformanceMonitorHelper.GlobalConfig.applyConfig(sentrySampleConfig.blankScreenMonitor);
    WebViewBlankScreenTracer.GlobalConfig.updateFromConfig(sentrySampleConfig.blankScreenMonitor);
    NativeBlankScreenTracer.GlobalConfig.updateFromConfig(sentrySampleConfig.blankScreenMonitor);
  }

  private void gotoAgreementPageWithDiversion() {
    // Nothing happens until both the read-method config and the user's mobile number are present.
    if (TextUtils.isEmpty(AppGeneralConfigUtils.getInstance().getConfig("app_config.agreement_read_method"))
        || TextUtils.isEmpty(userSession.getUserInfo().userPhone)) {
      return;
    }

    // Only FORCE_READ opens the page. isDisplayingAgreement stops the repeated calls from onResume
    // and the config callbacks from opening it again. It is reset by the confirm event or by
    // logout.
    if (!isDisplayingAgreement && TextUtils.equals(AppGeneralConfigUtils.getInstance().getConfig("app_config.agreement_read_method"), "FORCE_READ")) {
      // The stored set is copied into a new HashSet, so the later remove in
      // onEventUserConfirmAgreement does not change the set returned by the preference helper.
      userForceAgreeProtocolSet = new HashSet<>(SharedPreferenceUtils.getStringSet2(this,
          "user_need_force_display_protocol_with_diversion", new HashSet<>()));
      // The set holds mobile numbers that still have to see the agreement. A user whose number is
      // not in it is never sent to the page.
      if (!CollectionUtils.isEmpty(userForceAgreeProtocolSet) && userForceAgreeProtocolSet.contains(userSession.getUserInfo().userPhone)) {
        String url = Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
            .path("webview/protocol")
            .appendQueryParameter("purpose", PROTOCOL_PURPOSE_LOAN_REGISTER_AGREEMENT)
            .appendQueryParameter("reqSpeBar", "1")
            .appendQueryParameter("isAppBarHid", "1")
            .build()
            .toString();
        jumpToWebPage(url);
        isDisplayingAgreement = true;
        ThirdPartEventUtils.logClickEvent(this, "lender_display_register_agreement");
      }
    }
  }


  /**
   * Builds the Intent for this screen, carrying an optional tab index and an optional redirect
   * URL.
   */
  public static class IntentBuilder {

    private final Context context;

    private int targetFragmentIndex = TARGET_FRAGMENT_INDEX_UNSET;

    private String url;

    private IntentBuilder(Context context) {
      this.context = context;
    }


    public static IntentBuilder with(@NonNull Context context) {
      // A null context fails here rather than later in build.
      Objects.requireNonNull(context);
      return new IntentBuilder(context);
    }

    public Intent build() {
      Intent intent = new Intent(context, MainActivity.class);
      // CLEAR_TOP with SINGLE_TOP delivers the Intent to an existing instance through onNewIntent
      // instead of stacking a new one.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra(INTENT_TARGET_FRAGMENT_INDEX, String.valueOf(targetFragmentIndex));
      intent.putExtra("redirect_url", url);
      return intent;
    }

    public IntentBuilder optionUrl(String url) {
      this.url = url;
      return this;
    }

    public IntentBuilder assets() {
      targetFragmentIndex = ASSETS_FRAGMENT_INDEX;
      return this;
    }

    public IntentBuilder home() {
      targetFragmentIndex = HOME_FRAGMENT_INDEX;
      return this;
    }
  }
}
