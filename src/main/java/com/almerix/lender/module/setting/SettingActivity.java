/*
 * Runs the settings screen: the version and update entry, notification status, logout, the about,
 * privacy and terms web pages, personal information and account deletion. initView compares the
 * installed build with latestBuild from the user's lender config to decide whether to show the
 * update label. initData requests a remote flag that shows or hides the delete-account row.
 * onResume re-reads whether notifications are enabled, so the row is refreshed when the user comes
 * back from system settings. Each click handler first returns early on a rapid click.
 */
package com.almerix.lender.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.maintab.model.AppDownloadUrlResponse;
import com.almerix.lender.module.profile.PersonalInformationActivity;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastCompat;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @desc   : 设置页
 * </pre>
 */
public class SettingActivity extends LenderCommonActivity {
  /**
   * Set on each resume and read by clickOpenNotification, which does nothing while this is true.
   */
  private boolean isOpenedNotification;
  @BindView(R.id.tv_app_version_code_new)
  TextView tvAppVersionCodeNew;
  @BindView(R.id.tv_app_version_code)
  TextView tvAppVersionCode;
  @BindView(R.id.tv_notification_status)
  TextView tvNotificationStatus;
  @BindView(R.id.tv_notification)
  TextView tvNotification;
  @BindView(R.id.tv_notification_tip)
  TextView tvNotificationTip;
  /**
   * Its visibility is set both in initView from the version check and in the requestConfig
   * callback from the delete-tab flag, and whichever runs last decides it.
   */
  @BindView(5972)
  View line;
  @BindView(R.id.tv_delete_account)
  TextView tvDeleteAccount;

  public static void startSettingActivity(Activity activity) {
    Intent intent = new Intent(activity, SettingActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public int getLayoutID() {
    return R.layout.lender_layout_activity_setting;
  }

  @Override
  protected void initView() {
    super.initView();
    // The build string must parse as a long, since Long.parseLong throws NumberFormatException
    // otherwise; updateApp parses it the same way.
    tvAppVersionCode.setText(EcFormatUtil.formatVersion(Long.parseLong(YqdUtils.getBuild())));
    // Example: latestBuild 120 against an installed build of 118 shows tvAppVersionCodeNew, while
    // 118 or lower hides it.
    if (userSession.getLenderConfig().latestBuild > Long.parseLong(YqdUtils.getBuild())) {
      tvAppVersionCodeNew.setVisibility(View.VISIBLE);
      line.setVisibility(View.VISIBLE);
    } else {
      tvAppVersionCodeNew.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    }

  }

  @Override
  protected void initData() {
    super.initData();
    requestConfig();
  }

  @Override
  protected void onResume() {
    super.onResume();
    renderNotificationView();
  }

  private void renderNotificationView() {
    // Checked on every resume, because the user can change the permission in system settings and
    // return to this screen.
    isOpenedNotification = ToastCompat.isNotificationEnabled(this);
    if (isOpenedNotification) {
      tvNotificationStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      tvNotificationStatus.setTypeface(Typeface.DEFAULT);
      tvNotificationStatus.setTextColor(getResources().getColor(R.color.c_base_light_black));
      tvNotificationStatus.setText(R.string.ec_opened_notification);
      tvNotificationTip.setVisibility(View.GONE);
    } else {
      // Disabled state: an end arrow, bold blue text and the visible tip mark the row as tappable.
      tvNotificationStatus.setCompoundDrawablesWithIntrinsicBounds(null, null
              , ContextCompat.getDrawable(this, R.drawable.ic_arrow_dcdde0), null);
      tvNotificationStatus.setTypeface(Typeface.DEFAULT_BOLD);
      tvNotificationStatus.setTextColor(getResources().getColor(R.color.c_base_blue));
      tvNotificationStatus.setText(R.string.ec_go_open_notification);
      tvNotificationTip.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 检查是否为游客
   * 未登录就登录
   *
   * @return isVisitor
   */
  private boolean checkIsUnLoginAndLogin() {
    if (!userSession.isLogin()) {
      LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(getActivity());
    }
    // Starting the login screen does not sign the user in before this line runs, so a visitor gets
    // true and the caller returns early.
    return !userSession.isLogin();
  }

  @OnClick(4711)
  protected void logout() {
    if (BaseUtils.isRapidClick500()) return;
    ThirdPartEventUtils.logClickEvent(this, "lender_setting_btn_logout");
    LenderConfirmDialog.create(this)
            .setTrackContent("dialog_logout")
            .setMessage(R.string.lender_confirm_logout)
            .setPositiveListener((dialog, which) -> {
              dialog.dismiss();
              sendUserLogoutRequest();
              showLoadingDialog();
              // The request reads the session's token when it goes out, so the session is cleared after it.
              getWindow().getDecorView().postDelayed(() -> {
                dismissLoadingDialog();
                logout(true, true);
              }, 500L);
              // Tracking runs right after the delayed logout is scheduled, before its 500 ms
              // callback fires.
              AutoTrackHelper.trackViewOnClick(dialog, which);
            })
            .show();
  }

  /**
   * Tells the server to end the session. The user is logged out here whatever it answers.
   */
  private void sendUserLogoutRequest() {
    apiHelper.getApi().logout().subscribe(new IdnObserver<BooleanResponse>(SettingActivity.this) {
      @Override
      public void onSuccess(BooleanResponse response) {
      }

      @Override
      protected boolean superShowErrorToast() {
        return false;
      }
    });
  }

  @OnClick(5568)
  protected void goAboutUs() {
    if (BaseUtils.isRapidClick500()) return;
    ThirdPartEventUtils.logClickEvent(this, "lender_setting_btn_aboutus");
    // About us needs a session: a visitor is sent to login and this click goes no further.
    if (checkIsUnLoginAndLogin()) return;
    LenderWebViewActivity.startWebActivity(this, Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
            .path("/webview/about-us")
            .build().toString());
  }

  @OnClick(R.id.tv_personal_information)
  protected void goPersonalInformation(View v) {
    if (BaseUtils.isRapidClick500()) return;
    // When isAuthRequired returns true the page opens directly; otherwise doActionAfterCheck runs
    // with no follow-up action.
    if (AuthHelper.isAuthRequired(this)) {
      PersonalInformationActivity.startPersonalInformationActivity(getActivity());
    } else {
      AuthHelper.doActionAfterCheck(this, null);
    }
  }

  @OnClick(5336)
  protected void updateApp(View view) {
    if (BaseUtils.isRapidClick500()) return;
    // Ignored unless the config reports a newer build, which is the same test initView uses for
    // the update label.
    if (userSession.getLenderConfig().latestBuild <= Long.parseLong(YqdUtils.getBuild())) return;
    showLoadingDialog();
    apiHelper.getApi()
            .downloadUrl(userSession.getLenderConfig().latestBuild)
            .subscribe(new IdnObserver<AppDownloadUrlResponse>(SettingActivity.this) {
              @Override
              public void onSuccess(AppDownloadUrlResponse response) {
                // An empty url opens nothing, but the loading dialog is dismissed either way.
                if (!TextUtils.isEmpty(response.body.url)) {
                  openBrowser(response.body.url);
                }
                dismissLoadingDialog();
              }
            });
  }

  @OnClick(R.id.tv_privacy_policy)
  protected void clickPrivacyPolicy() {
    if (BaseUtils.isRapidClick500()) return;
    LenderWebViewActivity.startWebActivity(this, Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
            .path("webview/static-agreement/EASYCASH_IDN_REGISTER")
            .build().toString());
  }

  @OnClick(R.id.tv_terms_of_use)
  protected void clickTermsOfUse() {
    if (BaseUtils.isRapidClick500()) return;
    LenderWebViewActivity.startWebActivity(this, Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
            .path("webview/static-agreement/INVESTAJA_TERMS_OF_USE")
            .build().toString());
  }

  @OnClick(4796)
  public void clickOpenNotification() {
    // Does nothing while notifications are enabled, going by the flag from the last resume.
    if (BaseUtils.isRapidClick500() || isOpenedNotification) return;
    GeneralUtil.openNotificationSettings(this);
  }

  @OnClick(R.id.tv_delete_account)
  public void clickDeleteAccount() {
    if (BaseUtils.isRapidClick500()) return;
    startActivity(new Intent(this, LenderPreDeleteAccountActivity.class));
  }

  private void requestConfig() {
    showLoadingDialog();
    List<String> configKeyList = new ArrayList<>();
    configKeyList.add("app_config.display_user_delete_tab");
    AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequest(this, configKeyList,
            configFlatMap -> {
              // Falls back to FALSE when the key has no value, which hides the delete-account row
              // and the line.
              boolean display = AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.display_user_delete_tab", Boolean.FALSE);
              if (display) {
                tvDeleteAccount.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
              } else {
                tvDeleteAccount.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
              }
              dismissLoadingDialog();
            });
  }
}
