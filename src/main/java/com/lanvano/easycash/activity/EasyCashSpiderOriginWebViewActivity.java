package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.event.GetCookieSuccessEvent;
import com.lanvano.easycash.models.response.SpiderOriginResponse;
import com.lanvano.easycash.models.tongdun.RedirectUrlAction;
import com.lanvano.easycash.models.tongdun.SpiderCookieInfo;
import com.lanvano.easycash.models.tongdun.SpiderOriginParamInfo;
import com.lanvano.idnbaselib.model.IdnObserver;


import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The risk-data spider page of a channel: the user logs in to the channel's own site here. Each
 * step page the site redirects to may get its script run; when the step of the last action is
 * reached, its cookies (and the script's result) are sent to the register-task URL, and the task id
 * that comes back is posted as a GetCookieSuccessEvent before the page closes.
 */
public class EasyCashSpiderOriginWebViewActivity extends EasyCashCommonActivity {

    private static final String PARAM_URL = "url";
    private static final String PARAM_SPIDER_ORIGIN = "spiderOriginParam";

    WebView webView;
    private String url;
    private SpiderOriginParamInfo spiderOriginParam;
    /**
     * How often each step URL has been reached, by action index.
     */
    private int[] stepVisits = new int[0];
    private boolean registering;

    public static void startEasyCashSpiderOriginWebViewActivity(Activity activity, String url, SpiderOriginParamInfo spiderOriginParam) {
        Intent intent = new Intent(activity, EasyCashSpiderOriginWebViewActivity.class);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_SPIDER_ORIGIN, spiderOriginParam);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_spider_origin_web_view;
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        url = params.getString(PARAM_URL);
        spiderOriginParam = (SpiderOriginParamInfo) params.getSerializable(PARAM_SPIDER_ORIGIN);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString(PARAM_URL, url);
        outState.putSerializable(PARAM_SPIDER_ORIGIN, spiderOriginParam);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.wv_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (spiderOriginParam != null && spiderOriginParam.redirectUrlActionResponseList != null) {
            stepVisits = new int[spiderOriginParam.redirectUrlActionResponseList.size()];
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                onStepPage(pageUrl);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
        reportFullyDisplayed();
    }

    /**
     * The login-failed page sends the user back to the login page. An action's script runs each
     * time its step URL is reached, up to its times (0 means every time); the last action's step
     * registers the task.
     */
    void onStepPage(String pageUrl) {
        if (spiderOriginParam == null || TextUtils.isEmpty(pageUrl) || registering) {
            return;
        }
        if (!TextUtils.isEmpty(spiderOriginParam.loginFailedUrl) && pageUrl.startsWith(spiderOriginParam.loginFailedUrl)) {
            showToast(getString(R.string.easycash_spider_login_failed));
            webView.loadUrl(url);
            return;
        }
        if (spiderOriginParam.redirectUrlActionResponseList == null) {
            return;
        }
        int last = spiderOriginParam.redirectUrlActionResponseList.size() - 1;
        for (int i = 0; i <= last; i++) {
            RedirectUrlAction action = spiderOriginParam.redirectUrlActionResponseList.get(i);
            if (TextUtils.isEmpty(action.stepUrl) || !pageUrl.startsWith(action.stepUrl)) {
                continue;
            }
            stepVisits[i]++;
            if (action.times > 0 && stepVisits[i] > action.times) {
                continue;
            }
            if (i < last) {
                if (!TextUtils.isEmpty(action.js)) {
                    webView.evaluateJavascript(action.js, null);
                }
            } else if (TextUtils.isEmpty(action.js)) {
                registerTask(pageUrl, null);
            } else {
                webView.evaluateJavascript(action.js, result -> registerTask(pageUrl, result));
            }
        }
    }

    private void registerTask(String pageUrl, @Nullable String jsResult) {
        registering = true;
        SpiderCookieInfo cookieInfo = new SpiderCookieInfo();
        cookieInfo.spiderCookieRequestInfo.url = pageUrl;
        cookieInfo.spiderCookieRequestInfo.cookie = CookieManager.getInstance().getCookie(pageUrl);
        cookieInfo.js = jsResult;
        HashMap<String, Object> params = new HashMap<>();
        params.put("spiderCookieRequestInfo", cookieInfo.spiderCookieRequestInfo);
        params.put("js", cookieInfo.js);
        showLoadingDialog();
        apiHelper.getApi().getSpiderOriginTaskId(spiderOriginParam.registerTaskUrl, params)
                .subscribe(new IdnObserver<SpiderOriginResponse>(this) {
                    @Override
                    public void onSuccess(SpiderOriginResponse response) {
                        dismissLoadingDialog();
                        registering = false;
                        if (response.body == null || TextUtils.isEmpty(response.body.taskId)) {
                            showToast(response.body == null ? getString(R.string.easycash_spider_login_failed) : response.body.msg);
                            return;
                        }
                        EventBus.getDefault().post(new GetCookieSuccessEvent(response.body.taskId));
                        finish();
                    }

                    @Override
                    protected void onError(Throwable e, SpiderOriginResponse response) {
                        super.onError(e, response);
                        registering = false;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
