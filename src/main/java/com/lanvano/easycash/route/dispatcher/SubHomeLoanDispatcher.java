/*
 * Fetches sub-home page data and opens the loan input screen with it, if the returned user may
 * create an order or qualifies for a reduced-credit quick order. A loading dialog and the HomeCore
 * bubble flag are set before the request and cleared when it succeeds. On error this code clears
 * only the bubble flag, after IdnObserver's own onError.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.route.RouteDispatcher;
import com.lanvano.idnbaselib.model.IdnObserver;

import java.util.Map;

/**
 * 进入填写借款信息页面路由
 */
public class SubHomeLoanDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        // Already on the input screen, so no reload and no second copy.
        if (activity instanceof ECLoanInputActivity) {
            return;
        }
        loadSubHomeAndOpenInput(activity);
    }

    /**
     * 加载Sub Home 再加载输入界面行为
     * @param activity EasyCashCommonActivity
     */
    private void loadSubHomeAndOpenInput(final EasyCashCommonActivity activity) {
        activity.showLoadingDialog();
        HomeCore.getInstance().setBubbleShown(true);
        // The request carries the INIT trigger source name, and the observer is tied to the
        // activity through its constructor.
        activity.apiHelper.getApi().subHomePage(ResourceLimitTriggerSource.INIT.name())
                .subscribe(new IdnObserver<HomeResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, HomeResponse body) {
                        super.onError(e, body);
                        HomeCore.getInstance().setBubbleShown(false);
                    }

                    @Override
                    public void onSuccess(HomeResponse homeResponse) {
                        HomeUserInfo userInfo = homeResponse.body.userInfo;
                        // A null userInfo or any other display status opens nothing, but the flag
                        // and dialog are still cleared below. The second comparison re-reads
                        // homeResponse.body.userInfo, the same object as userInfo.
                        if (userInfo != null && ((UserDisplayStatus.fromName(userInfo.displayStatus)
                                == UserDisplayStatus.ENABLE_CREATE_ORDER) || (UserDisplayStatus
                                .fromName(homeResponse.body.userInfo.displayStatus) == UserDisplayStatus
                                .CREDITS_DECREASE_QUICK_ORDER))){
                            ECLoanInputActivity.startECLoanInputActivity(activity, homeResponse.body);
                        }

                        HomeCore.getInstance().setBubbleShown(false);
                        activity.dismissLoadingDialog();
                    }
                });
    }
}
