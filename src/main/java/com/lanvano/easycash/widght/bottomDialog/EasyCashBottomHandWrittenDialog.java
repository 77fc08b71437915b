/*
 * Collects a handwritten signature and uploads it once the stroke count meets the configured
 * minimum. When onConfirmed is called, it checks signCount against zero and against the minimum,
 * then calls sendSignResult. That method shows the activity's loading dialog and encodes the pad
 * bitmap as PNG on an io thread. It then uploads the image as a multipart "signature" part with
 * the business id and type, and handles the result on the main thread. The outcome goes to the
 * optional Callback.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.graphics.Bitmap;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.MultipartBuild;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.JsShowSignPadData;
import com.lanvano.idnbaselib.utils.ImageUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.dialog.BottomHandWrittenBaseDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EasyCashBottomHandWrittenDialog extends BottomHandWrittenBaseDialog {
    /**
     * May be null; each use is guarded.
     */
    private final Callback callback;

    public EasyCashBottomHandWrittenDialog(EasyCashCommonActivity activity, JsShowSignPadData signPadData, Callback callback) {
        super(activity, signPadData);
        this.callback = callback;
        // Overrides the accent color after the base constructor has run.
        mainColor = R.color.c_base_green;
    }

    /**
     * Assumes the activity passed in is an EasyCashCommonActivity, as the constructor requires,
     * because of its loading dialog and apiHelper.
     */
    private void sendSignResult() {
        ((EasyCashCommonActivity) activity).showLoadingDialog();

        // Encoding runs inside the Observable, so the bitmap compression happens on the io
        // scheduler rather than the UI thread.
        Observable.create((ObservableOnSubscribe<MultipartBody.Part>) emitter -> {
            emitter.onNext(MultipartBuild.build("signature", ImageUtil.bitmapToBytes(signaturePad.getSignatureBitmap(true,
                    false), Bitmap.CompressFormat.PNG)));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
            .flatMap(signature -> {
            // Business id and type go as plain-text multipart fields next to the image part.
            RequestBody businessId = RequestBody.create(MediaType.parse("text/plain"), signPadData.businessId);
            RequestBody businessType = RequestBody.create(MediaType.parse("text/plain"), signPadData.businessType);
            return ((EasyCashCommonActivity) activity).apiHelper.getApi().handWrittenUpload(signature, businessId, businessType);
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new IdnObserver<BooleanResponse>(((EasyCashCommonActivity) activity)) {
            @Override
            protected void onError(Throwable e, BooleanResponse data) {
                super.onError(e, data);
                ((EasyCashCommonActivity) activity).dismissLoadingDialog();
                if (callback != null) callback.onSignFailed(EasyCashBottomHandWrittenDialog.this);
            }

            @Override
            public void onSuccess(BooleanResponse data) {
                ((EasyCashCommonActivity) activity).dismissLoadingDialog();
                // The success message is shown through the same toast helper used for errors.
                BaseUtils.showErrorToastText(activity.getApplicationContext(),
                        activity.getString(R.string.easycash_upload_success));
                if (callback != null) callback.onSignSuccess(EasyCashBottomHandWrittenDialog.this);
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    @Override
    public void onConfirmed() {
        // An empty pad gets its own event and message, separate from too few strokes.
        if (signCount == 0) {
            ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.signZeroStrokeCount);
            BaseUtils.showErrorToastText(activity.getApplicationContext(),
                    activity.getString(R.string.ec_agreement_sign_empty));
            return;
        }

        // Math.max makes at least one stroke required even when minStrokeCount is 0 or negative.
        // For example, with a minimum of 3, two strokes are rejected and three are uploaded.
        if (signCount < Math.max(1, signPadData.minStrokeCount)) {
            ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.signLessStrokeCount);
            BaseUtils.showErrorToastText(activity.getApplicationContext(),
                    activity.getString(R.string.ec_agreement_sign_min_stroke));
            return;
        }

        sendSignResult();
    }

    /**
     * Told whether the upload failed or succeeded; it receives the dialog so the caller can
     * dismiss it.
     */
    public interface Callback {
        void onSignFailed(EasyCashBottomHandWrittenDialog dialog);

        void onSignSuccess(EasyCashBottomHandWrittenDialog dialog);
    }
}
