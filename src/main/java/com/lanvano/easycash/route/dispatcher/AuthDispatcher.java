/*
 * Starts the authentication order flow through AuthUtils and shows a loading dialog while it runs.
 * When launched from the main screen, it also toggles the HomeCore bubble flag around the flow.
 * The callback's onStart and onComplete bracket the flow. Any caller other than the main screen is
 * closed once the flow completes.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.route.RouteDispatcher;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.Map;

public class AuthDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(final EasyCashCommonActivity commonActivity, String path, final Map<String, String> params) {
        // The bubble flag is raised before the flow starts, only on the main screen; onStart
        // clears it again.
        if (commonActivity instanceof EasyCashMainActivity) {
            HomeCore.getInstance().setBubbleShown(true);
        }
        AuthUtils.getInstance(commonActivity, commonActivity.apiHelper, commonActivity.userSession)
                .startAuthOrder(commonActivity, new AuthUtils.IAuthCallBack() {
                    @Override
                    public void onStart() {

                        // A showType query value of popupWindow marks an auth notice as pending;
                        // this is skipped when the query is empty.
                        if (!CollectionUtils.isEmpty(params) && "popupWindow".equals(params.get("showType"))) {
                            AuthBusinessProcessor.getInstance().setNoticePending(true);
                        }
                        commonActivity.showLoadingDialog();
                        if (commonActivity instanceof EasyCashMainActivity) {
                            HomeCore.getInstance().setBubbleShown(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        commonActivity.dismissLoadingDialog();
                        if (commonActivity instanceof EasyCashMainActivity) {
                            HomeCore.getInstance().setBubbleShown(false);
                            return;
                        }
                        // Callers other than the main screen finish here, so the page that hosted
                        // the link closes after auth.
                        commonActivity.finish();
                    }
                });
    }
}
