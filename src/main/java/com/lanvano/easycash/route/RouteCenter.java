/*
 * Turns http and https links into in-app navigation. openUrl parses a string and hands it to
 * openUri. openUri drops other schemes and checks whether the host belongs to one of the two
 * configured servers. It then applies the login filter and maps the exact path to a
 * RouteDispatcher class, creating a new instance for each call. An empty or root path goes
 * straight to the main screen, and anything left over, including external hosts, opens in the
 * in-app web view. The dispatcher table and the filter's path set are separate, so a new gated
 * route needs an entry in both.
 */
package com.lanvano.easycash.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.account.ECLoginAndRegisterV2Activity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.dispatcher.AuthDispatcher;
import com.lanvano.easycash.route.dispatcher.BankDispatcher;
import com.lanvano.easycash.route.dispatcher.BlacklistDispatcher;
import com.lanvano.easycash.route.dispatcher.CouponDispatcher;
import com.lanvano.easycash.route.dispatcher.KtpImageReUploadDispatcher;
import com.lanvano.easycash.route.dispatcher.LoginAndRegisterDispatcher;
import com.lanvano.easycash.route.dispatcher.MainDispatcher;
import com.lanvano.easycash.route.dispatcher.NeedSupplementLivingDispatcher;
import com.lanvano.easycash.route.dispatcher.ProductiveLoanDispatcher;
import com.lanvano.easycash.route.dispatcher.RepaymentOrderDispatcher;
import com.lanvano.easycash.route.dispatcher.RepaymentResultDispatcher;
import com.lanvano.easycash.route.dispatcher.SubHomeInReviewDispatcher;
import com.lanvano.easycash.route.dispatcher.SubHomeLoanDispatcher;
import com.lanvano.easycash.route.dispatcher.SubHomeQuickLoanDispatcher;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RouteCenter {

    public interface Path {

    }

    /**
     * Lookup is an exact string match on Uri.getPath(), so a trailing slash or a different case
     * misses and falls back to the web view. Both /home and /native/home reach MainDispatcher.
     * Each class needs a public no-argument constructor because dispatchToRoute uses newInstance.
     */
    private static final Map<String, Class<? extends RouteDispatcher>> dispatchers = new TreeMap<String, Class<? extends RouteDispatcher>>() {{
        put("/home", MainDispatcher.class);
        put("/native/home", MainDispatcher.class);
        put("/native/account/loginAndRegister", LoginAndRegisterDispatcher.class);
        put("/native/coupon", CouponDispatcher.class);
        put("/native/auth", AuthDispatcher.class);
        put("/repayment/success", RepaymentResultDispatcher.class);
        put("/native/productive-loan", ProductiveLoanDispatcher.class);
        put("/native/repayment", RepaymentOrderDispatcher.class);
        put("/native/bank", BankDispatcher.class);
        put("/redirect-store", BlacklistDispatcher.class);
        put("/native/subhome-loan", SubHomeLoanDispatcher.class);
        put("/native/subhome-in-review", SubHomeInReviewDispatcher.class);
        put("/native/subhome-quick-loan", SubHomeQuickLoanDispatcher.class);
        put("/native/need-supplement-living", NeedSupplementLivingDispatcher.class);
        put("/native/ktp-image-re-upload", KtpImageReUploadDispatcher.class);
    }};

    private static final RouteFilter filter = new RouteFilter() {

        // Paths that need a logged-in session. /webview/message has no dispatcher entry, so once
        // logged in it still opens in the web view. Paths not listed here, such as /home or
        // /redirect-store, pass for everyone.
        private final Set<String> loginRequiredPaths = new HashSet<String>() {{
            add("/webview/message");
            add("/native/coupon");
            add("/native/auth");
            add("/repayment/success");
            add("/native/productive-loan");
            add("/native/repayment");
            add("/native/bank");
            add("/native/subhome-loan");
            add("/native/subhome-in-review");
            add("/native/subhome-quick-loan");
            add("/native/need-supplement-living");
            add("/native/ktp-image-re-upload");
        }};

        @Override
        public boolean canNavigate(EasyCashCommonActivity activity, String path) {
            if (loginRequiredPaths.contains(path)) {
                return activity.userSession.isLoggedIn();
            } else {
                return true;
            }
        }
    };

    /**
     * Returns true only when the path is mapped and both newInstance and dispatch complete. An
     * unknown path or any exception yields false, which sends openUri on to the web view.
     */
    private static boolean dispatchToRoute(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        Class<? extends RouteDispatcher> dispatcherClass = dispatchers.get(path);
        if (dispatcherClass != null) {
            try {
                RouteDispatcher dispatcher = dispatcherClass.newInstance();
                dispatcher.dispatch(activity, path, query);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * Keeps one value per parameter name, the first one getQueryParameter finds, and drops nulls.
     * Repeated names such as a=1&a=2 collapse to a=1, and parameter order is lost in the HashMap.
     */
    private static Map<String, String> parseQuery(Uri uri) {
        Map<String, String> query = new HashMap<>();
        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String parameterName : parameterNames) {
            String value = uri.getQueryParameter(parameterName);
            if (value != null) {
                query.put(parameterName, value);
            }
        }

        return query;
    }

    /**
     * 只处理相关web 链接
     * @param activity EasyCashCommonActivity
     * @param uri 唯一资源定位
     * @return 是否已处理
     */
    public static boolean openUri(EasyCashCommonActivity activity, Uri uri) {
        // 是否是http 请求
        if (!isWebPage(uri)) {
            return false;
        }
        // 是否是内部的web 页面
        if (isInternalWebPage(uri)) {
            final String path = uri.getPath();
            // 是否需要跳转登录页面
            if (!filter.canNavigate(activity, path)) {
                // 未登录
                if (!EcActivityLifecycleCallback.instance.hasActivityInstanceOf(ECLoginAndRegisterV2Activity.class)) {
                    // 暂停当前任务，打开登录注册
                    ECLoginAndRegisterV2Activity.startECLoginAndRegisterV2Activity(activity, uri.toString());
                }
                // Returns false even when the login screen was launched; that screen receives the
                // full uri string. No second login screen is started while one is alive.
                return false;
            }
            // 打开首页
            if (TextUtils.isEmpty(path) || "/".equals(path)) {
                // Links that name only the host are dispatched with an empty path and the parsed
                // query.
                new MainDispatcher().dispatch(activity, "", parseQuery(uri));
                return true;
            }
            // 跳转路由页面
            if (dispatchToRoute(activity, path, parseQuery(uri))) {
                return true;
            }
        }
        // 打开h5 容器
        EasyCashWebViewActivity.startECWebViewActivity(activity, uri.toString(), true, false);
        // Reached for external hosts, unmapped internal paths and dispatchers that threw. The web
        // view is started and the link counts as handled.
        return true;
    }

    /**
     * Empty or null input is reported through DevUtil.throwIfDebug and, if that call returns,
     * yields false without navigation.
     */
    public static boolean openUrl(EasyCashCommonActivity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            DevUtil.throwIfDebug(new IllegalStateException("RouteCenter url is empty!"));
            return false;
        }
        Uri uri = Uri.parse(url);
        return openUri(activity, uri);
    }

    /**
     * Compares only hosts, case-insensitively, against the API server and the general URL; port
     * and path are ignored. A uri without a host does not match.
     */
    private static boolean isInternalWebPage(@NonNull Uri uri) {
        if (!isWebPage(uri)) {
            return false;
        }

        URL apiServer = ECServerApiConfig.getInstance().getApiServer();
        URL generalUrl = ECServerApiConfig.getInstance().getGeneralUrl();

        return apiServer.getHost().equalsIgnoreCase(uri.getHost()) || generalUrl.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * A null scheme, as in a relative link, fails both checks.
     */
    private static boolean isWebPage(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
