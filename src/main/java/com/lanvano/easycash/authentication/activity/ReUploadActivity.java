/*
 * Lets a user re-submit an ID card (KTP) image. On start it fetches the document types to
 * re-upload, titles the KTP card from the ID entry and decides whether submit is enabled. Tapping
 * the card opens KtpCaptureTipsActivity, and the captured image comes back as a sticky
 * ReUploadIdCardPicStickyEvent carrying the bytes and an image key. Submit sends that key in a
 * re-upload request and closes the screen on success. reUploadTypeInfoList and idCardImageKey are
 * the shared state that both the response path and the event path read to enable submit.
 */
package com.lanvano.easycash.authentication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.UpLoadPicType;
import com.lanvano.easycash.models.event.ReUploadIdCardPicStickyEvent;
import com.lanvano.easycash.models.reupload.ReUploadDocumentsInfo;
import com.lanvano.easycash.models.reupload.ReUploadDocumentsRequest;
import com.lanvano.easycash.models.reupload.ReUploadTypeInfo;
import com.lanvano.easycash.models.reupload.ReUploadTypesResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReUploadActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

    @BindView(R.id.tv_ktp_title)
    TextView tvKtpTitle;
    @BindView(R.id.iv_ktp_pic)
    ImageView ivKtpPic;
    @BindView(R.id.iv_take_ktp_success)
    ImageView ivTakeKtpSuccess;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Null until the types response arrives, then holds the document types the server asks to be
     * re-uploaded.
     */
    private List<ReUploadTypeInfo> reUploadTypeInfoList;

    /**
     * Key of the captured ID image, set only by the sticky event; while it is null or empty,
     * submit stays disabled if ID is among the requested types.
     */
    private String idCardImageKey;


    public static void startReUploadActivity(Activity activity) {
        Intent intent = new Intent(activity, ReUploadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_re_upload;
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The types request drives both the KTP card title and whether submit starts enabled.
        sendGetTypesRequest();
    }

    /**
     * These lifecycle hooks each delegate to LifecycleUtils with this activity as the owner and
     * return the Disposable it gives back.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        return ScreenShotGuard.isProtected(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] states, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, states, runnable);
    }

    /**
     * Static entry that the anonymous types observer uses to reach the private response handler.
     */
    static void dispatchTypesResponse(ReUploadActivity target, ReUploadTypesResponse response) {
        target.processGetTypesResponse(response);
    }


    private void processGetTypesResponse(ReUploadTypesResponse response) {
        reUploadTypeInfoList = response.body;
        // Enabled state is computed from the stored list; an empty list yields true because no ID
        // entry requires a photo.
        btnSubmit.setEnabled(isSubmitBtnEnabled());

        for (ReUploadTypeInfo reUploadTypeInfo : reUploadTypeInfoList) {
            // Only the ID entry affects the view: its label becomes the KTP card title, and any
            // other type is ignored.
            switch (reUploadTypeInfo.value) {
                case ID:
                    tvKtpTitle.setText(reUploadTypeInfo.label);
                    break;
            }
        }
    }

    private void sendGetTypesRequest() {
        // The dialog is closed in onComplete; both onError and onComplete call
        // reportFullyDisplayed, so the screen is reported as shown however the request ends.
        showLoadingDialog();
        apiHelper.getApi().getTypes().subscribe(new IdnObserver<ReUploadTypesResponse>(this) {
            @Override
            protected void onError(Throwable e, ReUploadTypesResponse response) {
                super.onError(e, response);
                reportFullyDisplayed();
            }

            @Override
            public void onSuccess(ReUploadTypesResponse response) {
                ReUploadActivity.dispatchTypesResponse(ReUploadActivity.this, response);
            }

            @Override
            public void onComplete() {
                super.onComplete();

                dismissLoadingDialog();
                reportFullyDisplayed();
            }
        });
    }

    /**
     * Returns false only when an ID entry exists and idCardImageKey is empty. For example, types
     * [ID] with no photo give false, [ID] after the event gives true, and a list without ID gives
     * true. It reads reUploadTypeInfoList, so it is called only once the types response has set
     * it.
     */
    public boolean isSubmitBtnEnabled() {
        for (ReUploadTypeInfo uploadTypeInfo : reUploadTypeInfoList) {
            if (uploadTypeInfo.value == UpLoadPicType.ID) {
                if (TextUtils.isEmpty(idCardImageKey)) return false;
            }
        }
        return true;
    }

    @OnClick(R.id.cv_ktp)
    public void onClickTakeKtpPhoto(View view) {
        // Taps that BaseUtils.isRapidClick500 reports as rapid repeats are dropped, on top of the
        // binding's debouncing listener.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        KtpCaptureTipsActivity.startKtpCaptureTipsActivity(this, true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReUploadIdCardEvent(ReUploadIdCardPicStickyEvent event) {
        // Removing the sticky event first keeps EventBus from delivering the same photo again to a
        // later registration.
        EventBus.getDefault().removeStickyEvent(event);

        byte[] bytes = event.idCardData;
        // The decoded bitmap only feeds the preview; the request later uses imgKey, not these
        // bytes.
        Bitmap img = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        ivKtpPic.setImageBitmap(img);
        ivTakeKtpSuccess.setVisibility(View.VISIBLE);

        idCardImageKey = event.imgKey;
        // The event can arrive before the types response. In that case the list is still null, and
        // processGetTypesResponse computes the enabled state once the list arrives.
        if (reUploadTypeInfoList != null) {
            btnSubmit.setEnabled(isSubmitBtnEnabled());
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickUploadInfo(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        sendReUploadRequest();
    }

    private void sendReUploadRequest() {
        showLoadingDialog();

        ReUploadDocumentsRequest request = new ReUploadDocumentsRequest();
        // The document list is rebuilt from the current key at submit time, so a newer photo
        // replaces an older one.
        request.documents = refreshReUploadDocumentsInfoList();

        apiHelper.getApi().reUpload(request).subscribe(new IdnObserver<BooleanResponse>(this) {
            @Override
            public void onSuccess(BooleanResponse response) {
                dismissLoadingDialog();
                // The screen closes only after a successful response.
                finish();
            }
        });
    }

    private List<ReUploadDocumentsInfo> refreshReUploadDocumentsInfoList() {
        // Returns an empty list when no key is set; otherwise it returns one ID entry whose
        // frontImage is the key, e.g. key k1 gives a single ID entry with frontImage k1.
        List<ReUploadDocumentsInfo> reUploadDocumentsInfoList = new ArrayList<>();

        // KTP
        if (!TextUtils.isEmpty(idCardImageKey)) {
            ReUploadDocumentsInfo reUploadDocumentsInfo = new ReUploadDocumentsInfo(UpLoadPicType.ID);
            reUploadDocumentsInfo.putData("frontImage", idCardImageKey);

            reUploadDocumentsInfoList.add(reUploadDocumentsInfo);
        }

        return reUploadDocumentsInfoList;
    }
}
