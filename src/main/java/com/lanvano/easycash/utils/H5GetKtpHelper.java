/*
 * Takes one picked image Uri, shrinks and compresses it off the main thread, and uploads it as a
 * KTP image. compressAndUpload is the entry point: it shows the loading dialog, and the success,
 * compression-failure and upload-error paths each dismiss it. Outcomes go to InnerCallBack, except
 * when an error response still points to the confirm page. Results are also posted as sticky
 * EventBus events: a re-upload event carrying the bytes and the returned card info, or an
 * upload-failed event. A tracking event is sent through logNextStepResult.
 */
package com.lanvano.easycash.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.reflect.TypeToken;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.ChoosePicResult;
import com.lanvano.easycash.models.event.ReUploadIdCardPicStickyEvent;
import com.lanvano.easycash.models.ktp.KTPApiUploadFailedEvent;
import com.lanvano.easycash.models.ktp.UploadFrontIdCardInfo;
import com.lanvano.easycash.models.ktp.UploadFrontIdCardResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.ImageUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class H5GetKtpHelper {
    public interface InnerCallBack {
        void onResult(ChoosePicResult chooseResult);
    }

    /**
     * The activity supplies the API helper, the session config limits and the loading dialog used
     * across the whole flow.
     */
    private final EasyCashCommonActivity activity;
    private final Uri uri;
    private final InnerCallBack callback;

    public H5GetKtpHelper(@NonNull EasyCashCommonActivity activity, @NonNull Uri uri,
                          @NonNull InnerCallBack callback) {
        this.activity = activity;
        this.uri = uri;
        this.callback = callback;
    }

    /**
     * The returned card fields and the raw image bytes are posted as a sticky event, so a
     * subscriber that registers later still receives it.
     */
    private void postReUploadEvent(UploadFrontIdCardInfo originUploadFrontIdCardInfo, byte[] idCardPicData) {
        ReUploadIdCardPicStickyEvent reUploadIdCardPicStickyEvent = new ReUploadIdCardPicStickyEvent();
        reUploadIdCardPicStickyEvent.idCardData = idCardPicData;
        reUploadIdCardPicStickyEvent.imgKey = originUploadFrontIdCardInfo.imgKey;
        reUploadIdCardPicStickyEvent.imgUrl = originUploadFrontIdCardInfo.downloadUrl;
        reUploadIdCardPicStickyEvent.name = originUploadFrontIdCardInfo.name;
        reUploadIdCardPicStickyEvent.idCardNumber = originUploadFrontIdCardInfo.idNumber;
        reUploadIdCardPicStickyEvent.originUploadFrontIdCardInfo = originUploadFrontIdCardInfo;
        EventBus.getDefault().postSticky(reUploadIdCardPicStickyEvent);
    }

    private void uploadKTP(@NonNull final byte[] idCardPicData) {
        // This second multipart part marks the image's source as the album.
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse("text/plain"), "ALBUM");
        activity.apiHelper.getApi().uploadKtp(
                MultipartBuild.build("ktpImage", idCardPicData), requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<UploadFrontIdCardResponse>(activity) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable e, UploadFrontIdCardResponse response) {
                        super.onError(e, response);
                        // Whether the server sent anything is noted before a placeholder replaces
                        // a null response.
                        boolean noResponse = response == null;
                        // A missing response becomes one with NET_CONNECT_ERROR status and an
                        // empty body, so the code below can read its fields without null checks.
                        if(response==null){
                            response=new UploadFrontIdCardResponse();
                            response.status= IdnBaseResult.Status.NET_CONNECT_ERROR;
                            }
                        if(response.body==null){
                            response.body=new UploadFrontIdCardInfo();
                            }
                        // The reason "2000" is logged only when the body has no imgKey, as with
                        // the network-error placeholder.
                        logNextStepResult("auth_ktp_album_next_click_result",
                                TextUtils.isEmpty(response.body.imgKey) ? "2000" : "",
                                null, response.body.prompt+"", response.body.ktpEventTracking);
                        // With no response the event carries the formatted status message;
                        // otherwise it carries the server's body.
                        if(noResponse){
                            EventBus.getDefault().postSticky(new KTPApiUploadFailedEvent(response.status.formatErrorMessageString()));
                            }else{
                            EventBus.getDefault().postSticky(new KTPApiUploadFailedEvent(response.body));
                            }
                            activity.dismissLoadingDialog();
                        // When the server still routes to the confirm page, the result is passed
                        // on as a re-upload event and the callback is not called.
                        if ("KTP_CONFIRM_PAGE".equals(response.body.nextPage)) {
                            postReUploadEvent(response.body, idCardPicData);
                            } else {
                        // A non-empty status detail goes to the activity's own error handling;
                        // otherwise the body's prompt is shown as a toast.
                        if (!TextUtils.isEmpty(response.status.detail)) {
                            activity.onError(response, e);
                            } else {
                        BaseUtils.showErrorToastText(activity, response.body.prompt);
                        }
                        callback.onResult(ChoosePicResult.UPLOAD_FAIL);
                        }
                        }

                    @Override
                    public void onSuccess(UploadFrontIdCardResponse response) {
                        // The callback hears of success before tracking runs and the re-upload
                        // event is posted.
                        callback.onResult(ChoosePicResult.SUCCESS);
                        logNextStepResult("auth_ktp_album_next_click_result", "", null, response.body.prompt, response.body.ktpEventTracking);
                        postReUploadEvent(response.body, idCardPicData);
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Returns the Disposable so the caller can cancel the work; the width and size limits are read
     * from the config before the loading dialog appears.
     */
    public Disposable compressAndUpload() {
        final int maxIdCardWidth = activity.userSession.getEcConfig().limitKtpImageWidth;
        final int maxIdCardSize = activity.userSession.getEcConfig().idCardMaxSize;
        activity.showLoadingDialog();
        return Observable.create((ObservableOnSubscribe<byte[]>)
                emitter -> {
                    // This runs on a new thread: the image is decoded within maxIdCardWidth, then
                    // compressed against maxIdCardSize.
                    final Bitmap idCardBitmap = BitmapUtil
                            .decodeBitmap(maxIdCardWidth, uri, activity);
                    byte[] idCardBytes = ImageUtil.compressBitmap(idCardBitmap, maxIdCardSize);
                    if (idCardBytes != null) {
                        emitter.onNext(idCardBytes);
                        emitter.onComplete();
                    } else {
                        // A null result from compression is sent to the error path, which reports
                        // COMPRESS_FAIL.
                        emitter.onError(null);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> uploadKTP(bytes), throwable -> {
                    callback.onResult(ChoosePicResult.COMPRESS_FAIL);
                    activity.dismissLoadingDialog();
                });
    }

    /**
     * Builds the tracking parameters from the extra JSON first, then adds the fixed keys on top.
     * For example, extra {"reason":"x"} with errorCode "2000" gives reason "2000"; empty arguments
     * add no key.
     */
    public void logNextStepResult(String page, String errorCode, String result,
                                  @Nullable String errMsg, String extra) {
        try {
            HashMap<String, String> parameters = new HashMap<>();

            if (!TextUtils.isEmpty(extra)) {
                HashMap<String, String> eventMap = GsonUtil.fromJson(extra,
                        new TypeToken<HashMap<String, String>>() {
                        }.getType(), new HashMap<String, String>());
                parameters.putAll(eventMap);
            }

            parameters.put("entry_page", page);
            if (!TextUtils.isEmpty(result)) {
                parameters.put("ktp_mode", result);
            }
            if (!TextUtils.isEmpty(errorCode)) {
                parameters.put("reason", errorCode);
            }
            if (!TextUtils.isEmpty(errMsg)) {
                // The same message is stored under two keys.
                parameters.put("errorMes", errMsg + "");
                parameters.put("error_cause", errMsg);
            }

            ThirdPartEventUtils.onSensorEvent(activity,
                    SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT,
                    parameters);
        } catch (Exception ignored) {
            // Any failure while parsing or sending is reported and swallowed, so tracking cannot
            // break the upload flow.
            CrashReporter.reportException(ignored);
        }
    }
}
