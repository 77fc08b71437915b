/*
 * Same request-and-open flow as the sub-home loan route, with stricter gates. The user's page
 * config version must be V2 or V3 before any request. Only the reduced-credit quick order status
 * opens the input screen. A response that arrives after the caller is finishing or destroyed is
 * dropped, so no screen is launched from a closing activity.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.route.RouteDispatcher;
import com.lanvano.idnbaselib.model.IdnObserver;

import java.util.Map;

/**
 * 进入填写借款信息页面路由
 */
public class SubHomeQuickLoanDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        if (activity instanceof ECLoanInputActivity) {
            return;
        }
        // The version gate runs before the dialog is shown, so users on other versions see no
        // loading dialog and send no request.
        if (activity.userSession.getUserInfo().pageConfigVersion != PageVersion.V2
                && activity.userSession.getUserInfo().pageConfigVersion != PageVersion.V3){
            return;
        }
        loadSubHomeIfEligible(activity);
    }

    /**
     * 加载Sub Home 再加载输入界面行为
     * @param activity EasyCashCommonActivity
     */
    private void loadSubHomeIfEligible(final EasyCashCommonActivity activity) {
        // Dialog and bubble flag are set before subscribing; the error path and both success paths
        // below clear the flag.
        activity.showLoadingDialog();
        HomeCore.getInstance().setBubbleShown(true);
        activity.apiHelper.getApi().subHomePage(ResourceLimitTriggerSource.INIT.name())
                .subscribe(new IdnObserver<HomeResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, HomeResponse body) {
                        super.onError(e, body);
                        HomeCore.getInstance().setBubbleShown(false);
                    }

                    @Override
                    public void onSuccess(HomeResponse homeResponse) {
                        // If the caller is finishing or destroyed when the response arrives,
                        // only the bubble flag is cleared. The dialog is not
                        // dismissed.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            HomeCore.getInstance().setBubbleShown(false);
                            return;
                        }
                        HomeUserInfo userInfo = homeResponse.body.userInfo;
                        // Only CREDITS_DECREASE_QUICK_ORDER opens the input screen here.
                        // ENABLE_CREATE_ORDER, which the sub-home loan route accepts, does
                        // nothing.
                        if (userInfo != null && (UserDisplayStatus
                                .fromName(homeResponse.body.userInfo.displayStatus) == UserDisplayStatus
                                .CREDITS_DECREASE_QUICK_ORDER)) {
                            ECLoanInputActivity.startECLoanInputActivity(activity, homeResponse.body);
                        }

                        // Reached whether or not the input screen opened, so a null userInfo or
                        // other status just clears the flag and closes the dialog.
                        HomeCore.getInstance().setBubbleShown(false);
                        activity.dismissLoadingDialog();
                    }
                });
    }
}
