/*
 * Sends a list of app resources to the server for the given activity and discards the reply.
 */
package com.almerix.lender.module.utils;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportInfo;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class AppResourceReportUtils {

    public static void reportAppResource(@NonNull final LenderCommonActivity activity,
                                         List<AppResource> appResourceList) {
        // The list is passed unchanged into the request body.
        AppResourceReportInfo appResourceReportInfo = new AppResourceReportInfo(appResourceList);
        // Subscribing here starts the request at once; the service comes from the activity's api
        // helper.
        activity.apiHelper.getApi().appResourceReport(appResourceReportInfo)
                .subscribe(new IdnObserver<IdnBaseResult>(new EmptyCallBack<>(activity)) {
            @Override
            public void onSuccess(IdnBaseResult response) {
                // do nothing
            }

            // Returns false to the base observer's question of whether to show an error toast.
            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }
}
