/*
 * Full-screen dialog that shows a server-generated image captcha and passes the typed code back to
 * a caller. Showing it asks the activity's API for a new captcha key, stores the key, and loads
 * the image from a URL built from the API server address and that key. The loading dialog opened
 * for the request is closed once the image load ends, whether it succeeds or fails, and the soft
 * keyboard is raised 200 ms later. When the code input reports completion, the typed text and the
 * current key go to the registered verify callback.
 */
package com.almerix.lender.widget.captchadialog;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.widget.FullScreenDialog;
import com.lanvano.idnbaselib.model.CaptchaKeyResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

/**
 * 通用的图形验证码dialog
 */

public class CaptchaDialog extends FullScreenDialog {
    @BindView(R.id.v_code_input_view)
    CodeInputView captchaInput;
    @BindView(R.id.iv_graph_captcha)
    ImageView ivGraphCaptcha;
    @BindView(R.id.iv_graph_captcha_refresh)
    ImageView ivGraphCaptchaRefresh;

    /**
     * Hosting activity; it supplies API access, server config, the loading dialog and soft input,
     * and show() checks it before displaying.
     */
    private final LenderCommonActivity activity;
    private ICaptchaVerifyCallback verifyCallback;
    /**
     * Key of the captcha currently shown; null until the first key response, replaced on every
     * refresh, and sent with the typed code.
     */
    private String captchaKey;
    /**
     * Tracking view ID applied to the refresh and close buttons inside show(), so setTrackViewId
     * must be called before show() to take effect.
     */
    private String trackViewId = "dialog_captcha";

    public CaptchaDialog(@NonNull LenderCommonActivity activity) {
        super(activity, getLayoutId());
        this.activity = activity;
        // Binding needs the inflatedView set up by the super constructor and must run before
        // initInputListener, which uses captchaInput.
        ButterKnife.bind(this, inflatedView);
        initInputListener();

    }

    @LayoutRes
    static int getLayoutId() {
        return R.layout.lender_dialog_captcha_code;
    }

    /**
     * With no callback set, the completed code is dropped; the key sent may still be null if no
     * key response has arrived yet.
     */
    private void notifyInputComplete(String inputCode) {
        if (verifyCallback != null) {
            verifyCallback.onVerifyCaptcha(inputCode, captchaKey);
        }
    }

    /**
     * The key is stored before the image starts loading, so a later verification uses this key
     * even if the image fails to load.
     */
    private void loadCaptchaImage(CaptchaKeyResponse captchaKeyResponse) {
        captchaKey = captchaKeyResponse.body;
        Imager.getInstance().loadIntoView(activity, activity.appGlobal.serverConfig.getApiServer() + "/api/financing/user/" +
                "getCaptchaImage/" + captchaKey, ivGraphCaptcha, new IImageLoader.IImageLoaderListener<String>() {
            private void showInputAfterError() {
                activity.showSoftInput(captchaInput);
            }

            private void showInputAfterLoad() {
                activity.showSoftInput(captchaInput);
            }

            @Override
            public boolean onException(Exception e, String s) {
                activity.dismissLoadingDialog();
                // Both load outcomes hide the loading dialog and then post the keyboard 200 ms
                // later on the input view.
                captchaInput.postDelayed(() -> showInputAfterError(), 200L);
                return false;
            }

            @Override
            public boolean onResourceReady(String s) {
                activity.dismissLoadingDialog();
                captchaInput.postDelayed(() -> showInputAfterLoad(), 200L);
                return false;
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void dismiss() {
        captchaInput.clearCode();
        super.dismiss();
    }

    public void initInputListener() {
        captchaInput.setInputCompleteListener(s -> notifyInputComplete(s));
    }

    public void clearInput() {
        captchaInput.clearInput();
    }

    public void resetInput() {
        captchaInput.resetInput();
    }

    /**
     * Unlike the refresh button, this also clears the typed code before fetching a new key.
     */
    public void reload() {
        captchaInput.clearCode();
        requestCaptchaKey();
    }

    /**
     * Only the success path is handled here; the loading dialog shown here is hidden in the image
     * loader callbacks.
     */
    public void requestCaptchaKey() {
        activity.showLoadingDialog();
        activity.apiHelper.getApi().genCaptchaKey().subscribe(new IdnObserver<CaptchaKeyResponse>(activity.getCallBack()) {
            @Override
            public void onSuccess(CaptchaKeyResponse captchaKeyResponse) {
                loadCaptchaImage(captchaKeyResponse);
            }
        });
    }

    public void setVerifyCallback(ICaptchaVerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public void setTrackViewId(String trackViewId) {
        this.trackViewId = trackViewId;
    }

    @OnClick(R.id.iv_graph_captcha_refresh)
    protected void onClick() {
        requestCaptchaKey();
    }

    @Override
    public void show() {
        // Showing is skipped while the activity is finishing, because Android cannot attach a
        // dialog window to a finishing activity.
        if (activity != null && !activity.isFinishing()) {
            super.show();
            captchaInput.requestFocus();
            requestCaptchaKey();
            // Tracking IDs are applied again on each show, using whatever trackViewId holds at
            // that moment.
            TrackDataApi.getInstance().setViewID(inflatedView.findViewById(R.id.iv_graph_captcha_refresh), trackViewId);
            TrackDataApi.getInstance().setViewID(inflatedView.findViewById(R.id.iv_close), trackViewId);
        }
    }

    public interface ICaptchaVerifyCallback {
        void onVerifyCaptcha(String code, String captchaKey);
    }
}
