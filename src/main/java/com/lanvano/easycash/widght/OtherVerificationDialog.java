/*
 * Full-screen dialog that lists alternative verification channels in a RecyclerView. Tapping a
 * handled channel row dismisses the dialog, logs an analytics event and calls the listener
 * registered for that channel; the close icon calls its own listener. onCreate binds views through
 * ButterKnife first, then builds the list and widens the close icon's touch area. Listeners are
 * read only when a click arrives, so each setter works any time before the tap. Items and the
 * scene code come from the constructor and go straight to VerificationTypeAdapter.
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

public class OtherVerificationDialog extends FullScreenDialog {
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.rv_verification) RecyclerView rvVerification;

    private VerificationTypeAdapter verificationAdapter;
    private OnVerificationClickListener closeListener;
    private OnVerificationClickListener ivrListener;
    private OnVerificationClickListener smsListener;
    private OnVerificationClickListener ipListener;
    private OnVerificationClickListener whatsappListener;
    private ArrayList<VerificationItem> verificationItems;
    private String sceneCode;

    @SuppressLint("ResourceType")
    public OtherVerificationDialog(@NonNull Activity activity, ArrayList<VerificationItem> items, String sceneCode) {
        super(activity, R.layout.easycash_dialog_other_verification_new);
        this.verificationItems = items;
        this.sceneCode = sceneCode;
    }

    /**
     * The hit rect is only known after layout, so the enlargement is posted to run once the parent
     * has been laid out.
     */
    private void setupCloseTouchArea() {
        View parent = (View) ivClose.getParent();
        parent.post(() -> expandCloseHitArea(parent));
    }

    private void initVerificationList() {
        verificationAdapter = new VerificationTypeAdapter(getContext(), verificationItems, sceneCode);
        rvVerification.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVerification.setAdapter(verificationAdapter);
        // Row taps reach onVerificationItemClick with the row's view, its position and a channel
        // string.
        verificationAdapter.setItemClickListener(this::onVerificationItemClick);
    }

    //注入外部容器将检测到的区域交给检测不到的区域触碰
    private void expandCloseHitArea(View parent) {
        // Grows the close icon's hit rectangle by the ds20 dimension on every side and installs it
        // as the parent's TouchDelegate, replacing any delegate the parent had. For example, a 48
        // px icon at (100,100) with a 20 px deviation accepts touches from (80,80) to (168,168).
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
        // Only SMS, IVR, IP and WHATSAPP are handled; any other channel neither dismisses nor
        // notifies a listener, though the click is still tracked after the switch. SMS logs before
        // dismissing, the others dismiss first.
        switch (channel) {
            case "SMS":
                ThirdPartEventUtils.logClickEvent(getContext(), EasycashUmengEvent.otherVerificationSmsClick);
                dismiss();
                if (smsListener != null) {
                    smsListener.onClicked();
                }
                break;
            case "IVR":
                dismiss();
                ThirdPartEventUtils.logClickEvent(getContext(), EasycashUmengEvent.otherVerificationIvrClick);
                if (ivrListener != null) {
                    ivrListener.onClicked();
                }
                break;
            case "IP":
                dismiss();
                ThirdPartEventUtils.logClickEvent(getContext(), EasycashUmengEvent.otherVerificationIpClick);
                if (ipListener != null) {
                    ipListener.onClicked();
                }
                break;
            case "WHATSAPP":
                dismiss();
                // Records whether WhatsApp is installed as the isInstalled label of the event, as
                // the string true or false.
                String paramsJson = new JsonParamsBuilder().forKey("isInstalled")
                        .value(String.valueOf(WaOtpHelper.isWhatsAppInstalled(getContext())))
                        .toJsonString();
                ThirdPartEventUtils.logLabeledEvent(getContext(),
                        EasycashUmengEvent.otherVerificationWhatsappClick, paramsJson);
                if (whatsappListener != null) {
                    whatsappListener.onClicked();
                }
                break;
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, channel);
    }

    public void setOnCloseClickListener(OnVerificationClickListener listener) {
        this.closeListener = listener;
    }

    public void setOnSmsClickListener(OnVerificationClickListener listener) {
        this.smsListener = listener;
    }

    public void setOnIvrClickListener(OnVerificationClickListener listener) {
        this.ivrListener = listener;
    }

    public void setOnWhatsappClickListener(OnVerificationClickListener listener) {
        this.whatsappListener = listener;
    }

    public void setOnIpClickListener(OnVerificationClickListener listener) {
        this.ipListener = listener;
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        if (!BaseUtils.isRapidClick500()) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClicked();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initVerificationList and setupCloseTouchArea use the bound fields, so they must come
        // after ButterKnife.bind.
        initVerificationList();
        setupCloseTouchArea();
    }

    public interface OnVerificationClickListener {
        void onClicked();
    }
}
