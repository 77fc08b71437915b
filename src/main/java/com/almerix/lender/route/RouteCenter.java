/*
 * Decides how the app opens an http or https link. Links on other hosts go straight to the in-app
 * web view. Links on the configured hosts pass a login gate and then a verification gate, and are
 * then mapped by path to a native dispatcher, with the web view as fallback. Dispatchers are
 * created by reflection on each route, so each needs a public no-argument constructor.
 */
package com.almerix.lender.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.bank.AddBankAccountActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.ktp.SubmitKtpActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.route.dispatcher.AuthDispatcher;
import com.almerix.lender.route.dispatcher.CouponDispatcher;
import com.almerix.lender.route.dispatcher.IndustryVocationDispatcher;
import com.almerix.lender.route.dispatcher.LoginAndRegisterDispatcher;
import com.almerix.lender.route.dispatcher.MainDispatcher;
import com.almerix.lender.route.dispatcher.OpenRDLDispatcher;
import com.almerix.lender.route.dispatcher.TopUpDispatcher;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RouteCenter {
    /**
     * Keys must equal uri.getPath() exactly: a link ending in /native/topUp?x=1 has path
     * /native/topUp and finds TopUpDispatcher, while /native/topUp/ finds nothing.
     */
    private static final Map<String, Class<? extends RouteDispatcher>> dispatcherClasses = new TreeMap<String, Class<? extends RouteDispatcher>>() {
        {
            put("/home", MainDispatcher.class);
            put("/native/account/loginAndRegister", LoginAndRegisterDispatcher.class);
            put("/native/coupon", CouponDispatcher.class);
            put("/native/auth", AuthDispatcher.class);
            put("/native/rdl", OpenRDLDispatcher.class);
            put("/native/topUp", TopUpDispatcher.class);
            put("/native/industryVocation", IndustryVocationDispatcher.class);
        }
    };

    /**
     * Blocks the listed paths unless the session is logged in, and lets every other path through.
     */
    private static final RouteFilter loginRequiredFilter = new RouteFilter() {

        private final Set<String> loginRequiredPaths = new HashSet<String>() {
            {
                // This path has no dispatcher, so once it is allowed it opens in the web view.
                add("/webview/message");
                add("/native/coupon");
                add("/native/rdl");
                add("/native/topUp");
                add("/native/industryVocation");
            }
        };

        @Override
        public boolean shouldAllow(LenderCommonActivity activity, String path) {
            return !loginRequiredPaths.contains(path) || activity.userSession.isLogin();
        }
    };

    /**
     * Blocks the two product detail paths unless AuthHelper reports the user as verified or
     * invested.
     */
    private static final RouteFilter authRequiredFilter = new RouteFilter() {
        private final Set<String> authRequiredPaths = new HashSet<String>() {
            {
                add("/webview/product-detail/INVESTAJA_PRODUCT_DETAIL_FLEXIBLE");
                add("/webview/product-detail/INVESTAJA_PRODUCT_DETAIL_FIXED");
            }
        };

        @Override
        public boolean shouldAllow(LenderCommonActivity activity, String path) {
            return !authRequiredPaths.contains(path) || AuthHelper.isVerifiedOrInvested(activity);
        }
    };

    /**
     * Returns false both when no dispatcher matches and when creating or running one throws, and
     * in either case handleUri then opens the link in the web view.
     */
    private static boolean dispatchRoute(LenderCommonActivity activity, String path, Map<String, String> params) {
        Class<? extends RouteDispatcher> clazz = dispatcherClasses.get(path);
        if (clazz != null) {
            try {
                clazz.newInstance().dispatch(activity, path, params);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * For a repeated name, getQueryParameter gives the first value, so ?a=1&a=2 yields a=1.
     */
    private static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> params = new HashMap<>();
        for (String param : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(param);
            if (value != null) {
                params.put(param, value);
            }
        }
        return params;
    }

    /**
     * Returns false for non-web schemes and for gated links, even when a login or verification
     * screen has been started; true means a dispatcher or the web view took the link.
     */
    public static boolean handleUri(LenderCommonActivity activity, Uri uri) {
        if (!isWebPage(uri)) {
            return false;
        }

        if (!isInternalWebPage(uri)) {
            LenderWebViewActivity.startWebActivity(activity, uri.toString());
            return true;
        }

        String path = uri.getPath();
        // Login opens with the full link, unless the lifecycle callback already reports a login
        // screen instance.
        if (!loginRequiredFilter.shouldAllow(activity, path)) {
            if (!EcActivityLifecycleCallback.instance
                    .hasActivityInstanceOf(LenderLoginAndRegisterActivity.class)) {
                LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(activity, uri.toString());
            }
            return false;
        }

        if (!authRequiredFilter.shouldAllow(activity, path)) {
            EcActivityLifecycleCallback callback = EcActivityLifecycleCallback.instance;
            // Nothing new starts while any of the KTP, bank account or live check screens exists.
            if (!(callback.hasActivityInstanceOf(SubmitKtpActivity.class) ||
                    callback.hasActivityInstanceOf(AddBankAccountActivity.class) ||
                    callback.hasActivityInstanceOf(LiveCheckPreviewActivity.class))) {
                AuthHelper.doActionAfterCheck(activity, null);
            }
            return false;
        }

        // An empty or root path, such as the bare web host with ?tab=2, goes to MainDispatcher
        // with an empty path and tab=2 as a param.
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            new MainDispatcher().dispatch(activity, "", parseQueryParams(uri));
            return true;
        } else if (dispatchRoute(activity, path, parseQueryParams(uri))) {
            return true;
        }

        LenderWebViewActivity.startWebActivity(activity, uri.toString());
        return true;
    }

    public static boolean handleUrl(LenderCommonActivity activity, String url) {
        return handleUri(activity, Uri.parse(url));
    }

    /**
     * A uri without a host matches neither, since equalsIgnoreCase(null) is false.
     */
    public static boolean isInternalWebPage(@NonNull Uri uri) {
        if (isWebPage(uri)) {
            URL apiServer = ServerApiConfig.getInstance().getWebServer();
            URL generalUrl = ServerApiConfig.getInstance().getGeneralUrl();
            return apiServer.getHost().equalsIgnoreCase(uri.getHost()) ||
                    generalUrl.getHost().equalsIgnoreCase(uri.getHost());
        }
        return false;
    }

    /**
     * A null scheme, as in a relative link, fails both comparisons.
     */
    public static boolean isWebPage(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
