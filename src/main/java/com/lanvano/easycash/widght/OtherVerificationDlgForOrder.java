/*
 * Full-screen chooser of verification channels that reports every choice through a single Callback
 * object instead of per-channel listeners. It adds a PWD option that calls onPwdSelected without
 * dismissing the dialog. It also hands selectedIndex to the adapter's startCountdown before the
 * list is attached. onCreate binds views, builds the list and then widens the close icon's touch
 * target. A null Callback is tolerated at each call site.
 */
package com.lanvano.easycash.widght;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.easycash.adapters.VerificationTypeAdapter;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;

public class OtherVerificationDlgForOrder extends FullScreenDialog {
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.rv_verification) RecyclerView rvVerification;

    private VerificationTypeAdapter verificationAdapter;
    /**
     * Supplied once in the constructor and never replaced; each channel and the close icon map to
     * one of its methods.
     */
    private Callback callback;
    private ArrayList<VerificationItem> items;
    private String sceneCode;
    private int selectedIndex;

    @SuppressLint("ResourceType")
    public OtherVerificationDlgForOrder(@NonNull Activity activity,
                                        ArrayList<VerificationItem> verificationItems,
                                        String sceneCode,
                                        int selectedIndex,
                                        Callback callback) {
        super(activity, R.layout.easycash_dialog_other_verification_new);
        this.items = verificationItems;
        this.sceneCode = sceneCode;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
    }

    private void setupCloseTouchArea() {
        View parent = (View) ivClose.getParent();
        // Posted so the hit rect is read after the parent's layout pass.
        parent.post(() -> expandCloseHitArea(parent));
    }

    private void initVerificationList() {
        verificationAdapter = new VerificationTypeAdapter(getContext(), items, sceneCode);
        // The index is passed through unchanged; this dialog does not read it anywhere else.
        verificationAdapter.startCountdown(selectedIndex);
        rvVerification.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVerification.setAdapter(verificationAdapter);
        verificationAdapter.setItemClickListener(this::onVerificationItemClick);
    }

    //注入外部容器将检测到的区域交给检测不到的区域触碰
    private void expandCloseHitArea(View parent) {
        // ds20 is subtracted from left and top and added to right and bottom. So a 40 px square
        // icon with a 20 px deviation becomes an 80 px square target centred on it.
        Rect rect = new Rect();
        ivClose.getHitRect(rect);
        int deviation = activity.getResources().getDimensionPixelSize(R.dimen.ds20);
        rect.left -= deviation;
        rect.top -= deviation;
        rect.right += deviation;
        rect.bottom += deviation;
        parent.setTouchDelegate(new TouchDelegate(rect, ivClose));
    }

    private void onVerificationItemClick(View view, int position, String channel) {
        switch (channel) {
            // PWD keeps the dialog open and logs no event of its own; only the callback and the
            // tracking after the switch run.
            case "PWD":
                if (null != callback) {
                    callback.onPwdSelected();
                }
                break;
            case "SMS":
                ThirdPartEventUtils.logClickEvent(getContext(), EasycashUmengEvent.otherVerificationSmsClick);
                dismiss();
                if (null != callback){
                    callback.onSmsSelected();
                }
                break;
            case "IVR":
                dismiss();
                ThirdPartEventUtils.logClickEvent(getContext(), EasycashUmengEvent.otherVerificationIvrClick);
                if (null != callback) {
                    callback.onIvrSelected();
                }
                break;
            case "WHATSAPP":
                dismiss();
                String paramsJson = new JsonParamsBuilder().forKey("isInstalled")
                        .value(String.valueOf(WaOtpHelper.isWhatsAppInstalled(getContext())))
                        .toJsonString();
                // The label carries isInstalled as the text true or false from WaOtpHelper.
                ThirdPartEventUtils.logLabeledEvent(getContext(), EasycashUmengEvent.otherVerificationWhatsappClick, paramsJson);
                if (null != callback) {
                    callback.onWhatsappSelected();
                }
                break;
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, channel);
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        // Rapid repeat taps are dropped; otherwise the dialog is dismissed first and onCloseClick
        // follows.
        if (!BaseUtils.isRapidClick500()) {
            dismiss();
            if (null != callback) {
                callback.onCloseClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initVerificationList();
        setupCloseTouchArea();
    }

    /**
     * Each method is called from a row or close-icon tap, after dismiss except for onPwdSelected.
     */
    public interface Callback {
        void onPwdSelected();
        void onCloseClick();
        void onSmsSelected();
        void onIvrSelected();
        void onWhatsappSelected();
    }
}
