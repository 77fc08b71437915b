/*
 * A full-screen dialog asking for a picture captcha: on show it requests a captcha key from the
 * server, loads the matching image, and hands the typed code back together with that key. Control
 * runs from show to requestCaptcha to generateCaptcha, and on success to loadCaptchaImage.
 * loadCaptchaImage stores captchaKey and, once the image loads or fails, hides the loading dialog
 * and raises the keyboard. Tapping the image area fetches a new captcha; tapping the close icon or
 * the container dismisses the dialog and resets the input.
 */
package com.lanvano.easycash.widght;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.model.CaptchaKeyResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CaptchaDialog extends FullScreenDialog {

    @BindView(R.id.input) CodeInputView codeInputView;
    @BindView(R.id.iv_graph_captcha) ImageView ivGraphCaptcha;
    private EasyCashCommonActivity activity1;
    private OnInputFinishListener inputFinishListener;
    private OnSendGenerateCaptchaListener sendCaptchaListener;
    /**
     * Body of the last successful captcha response. It is null until one arrives, and that null is
     * what the input listener receives if the code is completed first.
     */
    private String captchaKey;
    /**
     * Tracking ID applied in show to the close, container and refresh views, so it must be set
     * before show to take effect.
     */
    private String trackPageId = "dialog_captcha";

    public CaptchaDialog(EasyCashCommonActivity activity) {
        super(activity, getLayoutResId());
        activity1 = activity;
        // Binds against contentView, the view the superclass built from the layout, and must
        // precede setupInputListener, which uses codeInputView.
        ButterKnife.bind(this, contentView);
        setupInputListener();
    }

    /**
     * Static because it is evaluated as an argument to super(...), before the instance exists.
     */
    @LayoutRes
    static int getLayoutResId() {
        return R.layout.easycash_dialog_captcha_code;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String inputCode, String captchaKey);
    }

    public interface OnSendGenerateCaptchaListener {
        void onCaptchaSuccess(CaptchaKeyResponse response);
        void onCaptchaError(Throwable throwable, CaptchaKeyResponse response);
    }

    private void setupInputListener() {
        codeInputView.setInputCompleteListener(this::onCodeInputComplete);
    }

    private void onCodeInputComplete(String code) {
        if (inputFinishListener != null) {
            inputFinishListener.onInputFinish(code, captchaKey);
        }
    }

    /**
     * The image URL is the configured API server plus the fixed path and the key, so the image
     * shown matches the key later sent with the code. Both outcomes close the loading dialog
     * opened in requestCaptcha and wait 200 ms before showing the keyboard.
     */
    private void loadCaptchaImage(CaptchaKeyResponse response) {
        captchaKey = response.body;
        Imager.getInstance().loadIntoView(activity1, activity1.appGlobal.serverConfig.getApiServer() + "api/user/getCaptchaImage/" + captchaKey, ivGraphCaptcha, new IImageLoader.IImageLoaderListener<String>() {
            @Override
            public boolean onException(Exception e, String resource) {
                activity1.dismissLoadingDialog();
                codeInputView.postDelayed(this::onLoadFailedShowKeyboard, 200);
                return false;
            }

            @Override
            public boolean onResourceReady(String resource) {
                activity1.dismissLoadingDialog();
                codeInputView.postDelayed(this::onLoadReadyShowKeyboard, 200);
                return false;
            }

            private void onLoadFailedShowKeyboard() {
                activity1.showSoftInput(codeInputView);
            }

            private void onLoadReadyShowKeyboard() {
                activity1.showSoftInput(codeInputView);
            }
        });
    }

    private void requestCaptcha() {
        activity1.showLoadingDialog();
        // Results are observed on the main thread because the handlers touch views and dialogs. On
        // success the image load starts before the send listener is told; on error the base
        // observer's onError runs before the listener.
        activity1.apiHelper.getApi().generateCaptcha()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<CaptchaKeyResponse>(activity1.getCallBack()) {
                    @Override
                    protected void onError(Throwable throwable, CaptchaKeyResponse response) {
                        super.onError(throwable, response);
                        if (sendCaptchaListener != null) {
                            sendCaptchaListener.onCaptchaError(throwable, response);
                        }
                    }

                    @Override
                    public void onSuccess(CaptchaKeyResponse response) {
                        loadCaptchaImage(response);
                        if (sendCaptchaListener != null) {
                            sendCaptchaListener.onCaptchaSuccess(response);
                        }
                    }
                });
    }

    @OnClick(R.id.ll_graph_captcha)
    public void clickRefreshGraphCaptcha() {
        requestCaptcha();
    }

    /**
     * Clears any partly typed code so the next show starts empty.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        codeInputView.reset();
    }

    @OnClick({R.id.cl_container, R.id.iv_close})
    public void dismissCaptchaDialog() {
        dismiss();
    }

    public void clearCode() {
        codeInputView.clearCode();
    }

    /**
     * Resets the input and fetches a new key and image; captchaKey changes only when the new
     * request succeeds.
     */
    public void reloadCaptcha() {
        codeInputView.reset();
        requestCaptcha();
    }

    public void setInputFinishListener(OnInputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    public void setSendCaptchaListener(OnSendGenerateCaptchaListener sendCaptchaListener) {
        this.sendCaptchaListener = sendCaptchaListener;
    }

    public void setTrackPageId(String trackPageId) {
        this.trackPageId = trackPageId;
    }

    @Override
    public void show() {
        // Skips everything when the activity is gone or finishing, since a dialog window cannot be
        // attached to it then.
        if (activity1 == null || activity1.isFinishing()) {
            return;
        }
        super.show();
        ThirdPartEventUtils.logClickEvent(activity1, EasycashUmengEvent.registerSdkCaptchaDialogShow);
        codeInputView.requestFocus();
        requestCaptcha();
        TrackDataApi.getInstance().setViewID(contentView.findViewById(R.id.iv_close), trackPageId);
        TrackDataApi.getInstance().setViewID(contentView.findViewById(R.id.cl_container), trackPageId);
        TrackDataApi.getInstance().setViewID(contentView.findViewById(R.id.ll_graph_captcha), trackPageId);
    }
}
