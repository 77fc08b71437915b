/*
 * Requests an award from the backend for a given id and reports the outcome through
 * GiftAwardCallback. The request also carries the stored install-data string and two values read
 * from AdjustInfoUtils. Errors first go through IdnObserver's default handling, with its toast
 * turned off, and are then forwarded as onFailure; successes go to onSuccess3.
 */
package com.lanvano.easycash.utils;

import androidx.annotation.NonNull;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.reactivex.annotations.Nullable;

public class GiftAwardOperationUtil {
    public interface GiftAwardCallback{

      void onFailure();

      void onSuccess3(MediaRegisterAwardResponse response);

    }

public  static void  sendGetGiftAwardRequest(String id, @NonNull EasyCashCommonActivity easyCashCommonActivity, boolean isShowProgress ,GiftAwardCallback awardCallback){
    // An empty string is sent when the install data has never been saved, so the request still
    // goes out.
    String aps_adid = SharedPreferenceUtils.getString2(easyCashCommonActivity, "appsflyer_install_data", "");
    String adjustInfo = AdjustInfoUtils.getAdjustInfo();
    String adjustId = AdjustInfoUtils.getAdjustId();

    easyCashCommonActivity.apiHelper.getApi().authcompleteAwardMaterial(id ,aps_adid, adjustInfo, adjustId).subscribe(
            new IdnObserver<MediaRegisterAwardResponse>(isShowProgress ? easyCashCommonActivity : new EmptyCallBack<>(easyCashCommonActivity)){
                @Override
                public void onSuccess(MediaRegisterAwardResponse response) {
                    // The callback is optional; with null the request runs and its result is
                    // simply dropped.
                    if (awardCallback !=null) {
                        awardCallback.onSuccess3(response);
                    }
                }
               @Override
              protected boolean superShowErrorToast() {
                   // Returning false stops the base observer from showing its own error toast, so
                   // error display is left to the caller through onFailure.
                   return false;
              }
                @Override
                protected void onError(@Nullable Throwable e, MediaRegisterAwardResponse response) {
                    super.onError(e, response);
                    if (awardCallback !=null) {
                        awardCallback.onFailure();
                    }
                }
            }
    );

}

}
