/*
 * Checks with the server whether the account may be deleted and shows the result. initData shows a
 * loading dialog and sends the request. The response fills the reason list and switches the screen
 * between an allowed layout and a blocked layout. In the allowed layout the tip is left-aligned
 * and the apply button and bottom tip show; in the blocked layout a notice icon and a centred tip
 * show and the button and bottom tip are hidden. The confirm button opens a logout web page that
 * carries the identity and liveness flags from the same response, or closes the screen when
 * deletion is blocked.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.module.setting.TextAdapter;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.model.DeleteBlockReason;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.CanDeleteResponse;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PreDeleteAccountActivity extends EasyCashCommonActivity {

    @BindView(R.id.rv_reason)
    public RecyclerView rvReason;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_tip_bottom)
    public TextView tvTipBottom;
    @BindView(R.id.cv_message)
    public CardView cvMessage;
    @BindView(R.id.iv_notice)
    public ImageView ivNotice;

    /**
     * Backing list for reasonAdapter; it is cleared and refilled in place rather than reassigned,
     * so it stays the same instance that initView handed to the adapter.
     */
    private List<DeleteBlockReason> dataList = new ArrayList<>();
    private TextAdapter reasonAdapter;
    /**
     * This flag, hasLivingInfo and isAllowDelete are copied from the latest canDelete response;
     * until it arrives all three hold false.
     */
    private boolean hasIdentity;
    private boolean hasLivingInfo;
    private boolean isAllowDelete;
    @Override
    public int getLayoutID() {
        return R.layout.layout_activity_pre_delete_account;
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog();
        sendCanDeleteRequest();
    }

    private void sendCanDeleteRequest() {
        apiHelper.getApi().canDelete().subscribe(new IdnObserver<CanDeleteResponse>(this) {
            @Override
            public void onSuccess(CanDeleteResponse response) {
                // Relies on initView having already created reasonAdapter, because this method
                // ends by calling notifyDataSetChanged on it.
                hasIdentity = response.body.hasIdentity;
                hasLivingInfo = response.body.hasLivingInfo;
                dataList.clear();
                dataList.addAll(response.body.conditionMessages);
                isAllowDelete = response.body.allow;
                // The allowed branch and the blocked branch set the same six view properties, so a
                // later response fully overrides an earlier one.
                if (isAllowDelete) {
                    ivNotice.setVisibility(View.GONE);
                    tvTip.setGravity(Gravity.LEFT);
                    tvTip.setText(R.string.ec_pre_delete_account_tips);
                    btnConfirm.setText(R.string.ec_apply_delete);
                    tvTipBottom.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                } else {
                    ivNotice.setVisibility(View.VISIBLE);
                    tvTip.setGravity(Gravity.CENTER);
                    tvTip.setText(R.string.ec_can_not_delete_account_tips);
                    btnConfirm.setText(R.string.easycash_confirm);
                    tvTipBottom.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                }

                reasonAdapter.notifyDataSetChanged();
                // The message card is only made visible once there is a response to fill it.
                cvMessage.setVisibility(View.VISIBLE);
                // The loading dialog opened in initData is closed only here, on success.
                PreDeleteAccountActivity.this.dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        rvReason.setLayoutManager(new LinearLayoutManager(this));
        // The callback decides the action shown beside each reason from its type string.
        reasonAdapter = new TextAdapter(this, dataList, ContextCompat.getDrawable(this, R.drawable.easycash_shape_c_green_r_15), new TextAdapter.Callback() {
            @Override
            public View.OnClickListener createOperateClickListener(String type) {
                // Only TO_DEAL_WITH reasons get a click action, which opens the main screen on its
                // home tab; every other type gets null.
                if (DeleteBlockReason.Type.TO_DEAL_WITH.name().equals(type)) {
                    return v->{
                        // Returns early when isRapidClick500 reports a rapid repeat tap.
                        if (BaseUtils.isRapidClick500()) return;
                        Intent intent = EasyCashMainActivity.IntentBuilder.with(PreDeleteAccountActivity.this).selectHomeTab().build();
                        startActivity(intent);
                    };
                }
                return null;
            }

            @Override
            public String getOperateText(String type) {
                // TO_DEAL_WITH and TO_WITHDRAW get their own label, and any other type gets an
                // empty string.
                if (DeleteBlockReason.Type.TO_DEAL_WITH.name().equals(type)) {
                    return getString(R.string.ec_go_process);
                } else if (DeleteBlockReason.Type.TO_WITHDRAW.name().equals(type)) {
                    return getString(R.string.ec_go_withdraw);
                }
                return "";
            }
        });
        rvReason.setAdapter(reasonAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // requireNonNull throws at setup if the divider drawable cannot be loaded, rather than
        // adding a divider with no drawable.
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.base_shape_line_c_light_gray_h_2)));
        rvReason.addItemDecoration(decoration);
    }

    @OnClick(R.id.btn_confirm)
    public void clickBtnConfirm() {
        if (BaseUtils.isRapidClick500()) return;
        // isAllowDelete still holds false before the response arrives, so a tap at that point
        // finishes the screen.
        if (isAllowDelete) {
            // The configured web server address is the base. path() replaces its path, and the two
            // flags are added as "true"/"false" strings; with hasIdentity true and hasLivingInfo
            // false this gives .../webview/logout?hasIdentity=true&hasLivingInfo=false.
            Uri ecScheme = Uri.parse(appGlobal.serverConfig.getWebServer().toString());
            String path = ecScheme.buildUpon()
                    .path("webview/logout")
                    .appendQueryParameter("hasIdentity", String.valueOf(hasIdentity))
                    .appendQueryParameter("hasLivingInfo", String.valueOf(hasLivingInfo))
                    .build()
                    .toString();
            jumpToWebPage(path);
        } else {
            finish();
        }
    }

    /**
     * These lifecycle hooks each pass this activity to the matching LifecycleUtils helper and
     * return its Disposable.
     */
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
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, event, task);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, events, task);
    }
}
