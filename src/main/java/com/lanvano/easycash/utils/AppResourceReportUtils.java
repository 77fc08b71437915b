/*
 * Sends a list of app resources to the server through the activity's API helper and does nothing
 * with the reply.
 */
package com.lanvano.easycash.utils;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportInfo;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class AppResourceReportUtils {

    public static void reportAppResource(@NonNull EasyCashCommonActivity easyCashCommonActivity, List<AppResource> appResourceList) {
        // The success handler is empty and superShowErrorToast returns false, so the report stays
        // silent: nothing is shown to the user on success, and the override turns off the error
        // toast; the activity must be non-null because both the API helper and the callback come
        // from it.
        easyCashCommonActivity.apiHelper.getApi().appResourceReport(new AppResourceReportInfo(appResourceList)).subscribe(new IdnObserver<IdnBaseResult>(new EmptyCallBack<>(easyCashCommonActivity)) {

            @Override
            public void onSuccess(IdnBaseResult data) {

            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

}
