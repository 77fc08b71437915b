/*
 * Asks the user whether the masked name and identity number returned by chooseMigrate belong to
 * them. The migrate info is fetched as soon as data loads; the response body is stored and used
 * both for the on-screen text and for the titles and messages of the two dialogs. Choosing "it's
 * me" confirms keeping the original identity and goes to the main page without any further
 * request. Choosing "not me" confirms with userMigrate, sending attribution identifiers, and then
 * goes to the main page. If either button is pressed before the info has loaded, the info is
 * fetched again and the dialog is shown once it arrives.
 */
package com.lanvano.easycash.account;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.model.ChooseMigrateResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.HashMap;
import java.util.Map;

public class ECUserMigrateActivity extends EasyCashCommonActivity {

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_nik)
    TextView tvNik;


    /**
     * Null until the first successful chooseMigrate response. Both dialogs dereference it, so
     * every path that opens a dialog makes sure it is set first.
     */
    private ChooseMigrateResponse.Body body;

    public static void startECUserMigrateActivity(Activity activity) {
        Intent intent = new Intent(activity, ECUserMigrateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_user_migrate;
    }

    @Override
    protected void initData() {
        super.initData();

        // No follow-up action is passed; this first fetch only fills the screen.
        sendGetMigrateUserInfoRequest(null);
    }

    @OnClick(R.id.btn_its_me)
    public void clickItsMe(View view) {

        if (BaseUtils.isRapidClick500()) return;

        // A null body means no fetch has succeeded yet, so the dialog is passed as the follow-up
        // action and runs after the new response has been stored.
        if (body == null) {

            sendGetMigrateUserInfoRequest(this::displayConfirmOldIdentityDialog);
        } else {

            displayConfirmOldIdentityDialog();
        }
    }

    @OnClick(R.id.btn_its_not_me)
    public void clickItsNotMe(View view) {

        if (BaseUtils.isRapidClick500()) return;

        if (body == null) {

            sendGetMigrateUserInfoRequest(this::displayConfirmNewIdentityDialog);
        } else {

            displayConfirmNewIdentityDialog();
        }
    }

    /**
     * The body is stored before the views are filled, so any follow-up action run after this can
     * read it.
     */
    private void processGetMigrateUserInfoResponse(ChooseMigrateResponse.Body body) {

        this.body = body;
        tvTips.setText(body.content);
        tvName.setText(body.maskedName);
        tvNik.setText(body.maskedIdentityNumber);
    }

    /**
     * Dialog
     */
    public void displayConfirmNewIdentityDialog() {

        // Confirming dismisses the dialog and shows the loading dialog before the migrate request;
        // the loading dialog is dismissed in that request's success callback. Cancelling only
        // closes the dialog.
        EasycashConfirmDialog.create(this)
                .setTitleText(body.migrateTitle)
                .setMessageText(body.migrateContent)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveText(R.string.dialog_ok)
                .setNegativeText(R.string.easycash_think_again)
                .setPositiveListener((dialog, which) -> {

                    dialog.dismiss();
                    showLoadingDialog();
                    sendUserMigrateRequest();
                })
                .setNegativeListener((dialog, which) -> {

                    dialog.dismiss();
                })
                .show();

        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.migrateNewUserDialogDisplay);
    }

    private void displayConfirmOldIdentityDialog() {

        // Confirming sends no request; it opens the main page and closes this screen.
        EasycashConfirmDialog.create(this)
                .setMessageText(body.keepOriginContent)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveText(R.string.easycash_confirm)
                .setNegativeText(R.string.easycash_cancel)
                .setPositiveListener((dialog, which) -> {

                    dialog.dismiss();
                    jumpToMainPage();
                    finish();
                })
                .setNegativeListener((dialog, which) -> {

                    dialog.dismiss();
                })
                .show();

        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.migrateOldUserDialogDisplay);
    }

    /**
     * 网络请求、数据处理
     */

    private void sendUserMigrateRequest() {

        // Both stored values default to an empty string when absent, so each key is always present
        // in the map sent to userMigrate.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("appsFlyerInfo", SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""));
        extraParams.put("channelName", appGlobal.accountName);
        extraParams.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        extraParams.put("appInstanceId", SharedPreferenceUtils.getString2(this, "firebase_app_instance_id", ""));
        extraParams.put("adjustInfo", AdjustInfoUtils.getAdjustInfo());
        extraParams.put("adjustId", AdjustInfoUtils.getAdjustId());

        // On success the main page is opened before the loading dialog is dismissed and the screen
        // is closed.
        apiHelper.getApi().userMigrate(extraParams).subscribe(new IdnObserver<IdnBaseResult>(this) {

            @Override
            public void onSuccess(IdnBaseResult idnBaseResult) {

                jumpToMainPage();

                dismissLoadingDialog();
                finish();
            }
        });
    }

    /**
     * 请求迁移用户信息，成功后如果afterSuccess不为空则执行
     */
    private void sendGetMigrateUserInfoRequest(@Nullable Runnable afterSuccess) {

        // The loading dialog is dismissed in the success callback, after the response has been
        // stored and the views filled, and before any follow-up action runs.
        showLoadingDialog();
        apiHelper.getApi().chooseMigrate().subscribe(new IdnObserver<ChooseMigrateResponse>(this) {

            @Override
            public void onSuccess(ChooseMigrateResponse chooseMigrateResponse) {

                processGetMigrateUserInfoResponse(chooseMigrateResponse.body);

                dismissLoadingDialog();

                if (afterSuccess != null) {
                    afterSuccess.run();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed, so the user cannot leave this screen that way. Every other key
        // returns false without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;

        return false;
    }
}
