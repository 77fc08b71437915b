/*
 * A full-screen dialog listing other verification channels to pick from. The caller passes the
 * items and a source scene, and can register one optional callback per channel through the setters
 * before showing it. onCreate binds the views, builds the list adapter and enlarges the close
 * button's touch area after layout. Picking SMS, IVR or WHATSAPP dismisses the dialog, logs an
 * event and then runs that channel's callback if one was set.
 */
package com.almerix.lender.widget;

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

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.LenderVerificationTypeAdapter;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;

public class OtherVerificationDialog extends FullScreenDialog{

    @BindView(R2.id.rv_verification)
    RecyclerView rvVerification;
    @BindView(R2.id.iv_close)
    ImageView ivClose;

    private ArrayList<VerificationItem> verificationItems;
    /**
     * These three listeners are each optional; a null one means picking that channel only
     * dismisses and logs.
     */
    private OnVerificationClickListener smsListener;
    private OnVerificationClickListener ivrListener;
    private OnVerificationClickListener whatsappListener;
    private String sourceScene;
    private LenderVerificationTypeAdapter adapter;


    public interface OnVerificationClickListener {
        void onVerificationSelected();
    }

    @SuppressLint("ResourceType")
    public OtherVerificationDialog(@NonNull Activity activity, ArrayList<VerificationItem> verificationItems, String sourceScene) {
        super(activity, R.layout.lender_dialog_other_verification_new);
        this.verificationItems = verificationItems;
        this.sourceScene = sourceScene;
    }

    private void expandCloseTouchArea(){
        // getParent is cast to View, and the TouchDelegate goes on that parent because a delegate
        // works in its owner's coordinates.
        View vgContainer = (View) ivClose.getParent();
        //touch area increase
        vgContainer.post(() -> applyTouchDelegate(vgContainer));
    }

    private void setupAdapter(){
        adapter = new LenderVerificationTypeAdapter(getContext(), verificationItems, sourceScene);
        rvVerification.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVerification.setAdapter(adapter);

        adapter.setItemClickListener((view, position, item) -> {
            // Only the three listed strings are handled; any other item skips dismiss, logging and
            // callbacks and only reaches the tracking call below.
            switch (item) {
                case "SMS":
                    // Dismiss comes before the callback, so a callback that opens another screen
                    // does so with this dialog already gone.
                    dismiss();
                    ThirdPartEventUtils.logClickEvent(getContext(), "EC_other_verification_sms_click");
                    if (smsListener != null) {
                        smsListener.onVerificationSelected();
                    }
                    break;
                case "IVR":
                    dismiss();
                    ThirdPartEventUtils.logClickEvent(getContext(), "EC_other_verification_ivr_click");
                    if (ivrListener != null) {
                        ivrListener.onVerificationSelected();
                    }
                    break;
                case "WHATSAPP":
                    dismiss();
                    // The WhatsApp event adds a JSON label whose isInstalled value is the string
                    // true or false from a package check.
                    String isInstalledParams = new JsonParamsBuilder()
                            .forKey("isInstalled")
                            .putValue(String.valueOf(GeneralUtil.isAppInstalled(getContext(), "com.lanvedor")))
                            .toJsonString();
                    ThirdPartEventUtils.logLabeledEvent(getContext(), "EC_other_verification_whatsapp_click", isInstalledParams);
                    if (whatsappListener != null) {
                        whatsappListener.onVerificationSelected();
                    }
                    break;
            }
            // Runs for every tapped item, including unmatched ones.
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, item);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupAdapter and expandCloseTouchArea, since both use the bound
        // views.
        ButterKnife.bind(this);
        setupAdapter();
        expandCloseTouchArea();
    }

    private void applyTouchDelegate(View vgContainer){
        Rect delegateArea = new Rect();
        ivClose.getHitRect(delegateArea);
        // The hit rect is grown by this amount on each side; for example a 48 by 48 icon at
        // (10,10) with a 40 px expansion goes from (10,10)-(58,58) to (-30,-30)-(98,98).
        int touchExpansion = activity.getResources().getDimensionPixelSize(R.dimen.ds20);
        delegateArea.left -= touchExpansion;
        delegateArea.top -= touchExpansion;
        delegateArea.right += touchExpansion;
        delegateArea.bottom += touchExpansion;
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, ivClose);
        // A view holds one TouchDelegate, so this replaces any delegate already set on the
        // container.
        vgContainer.setTouchDelegate(touchDelegate);
    }
    @OnClick(R2.id.iv_close)
    public void onClick() {
        // Rapid repeat taps on close are ignored without tracking.
        if (BaseUtils.isRapidClick500()){
            return;
        }
        dismiss();
    }

    public void setSmsListener(OnVerificationClickListener smsListener) {
        this.smsListener = smsListener;
    }

    public void setIvrListener(OnVerificationClickListener ivrListener) {
        this.ivrListener = ivrListener;
    }

    public void setWhatsappListener(OnVerificationClickListener whatsappListener) {
        this.whatsappListener = whatsappListener;
    }
}
