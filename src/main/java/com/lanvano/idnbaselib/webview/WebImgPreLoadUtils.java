package com.lanvano.idnbaselib.webview;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.data.DataExchangeManager;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Web image preload util,used for webView scenario.
 * <p>
 * usage:
 * 1、WebImgPreLoadUtils.getInstance().preloadImage(url);
 * 2、WebImgPreLoadUtils.getInstance().interceptImageRequest(url)
 * <p>
 * All preloads are controlled by the "enableWebImgPreload" tag in DataExchange.
 */
public class WebImgPreLoadUtils {

    private static class SingletonHolder {
        /**
         * 单例对象实例
         */
        private static final WebImgPreLoadUtils INSTANCE = new WebImgPreLoadUtils();

        static WebImgPreLoadUtils getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static WebImgPreLoadUtils getInstance() {
        return WebImgPreLoadUtils.SingletonHolder.getInstance();
    }

    /**
     * URLs passed to preloadImage; only these are intercepted. Entries are never removed, and the
     * set is synchronized because it is read from WebView's intercept thread.
     */
    Set<String> preloadedUrls = Collections.synchronizedSet(new HashSet<>());

    private boolean isPreloadEnabled() {
        return DataExchangeManager.getInstance().hasTag("enableWebImgPreload");
    }

    /**
     * preload image and ensure intercept success.
     *
     * @param url image url
     * @return success or not(tag is not match etc)
     */
    public boolean preloadImage(String url) {
        // An empty URL or a missing enableWebImgPreload tag returns false without loading.
        if (isPreloadEnabled() && !TextUtils.isEmpty(url)) {
            preloadedUrls.add(url);
            Glide.with(ContextProvider.getAppContext()).load(url).preload();
            return true;
        }
        return false;
    }

    public void preloadImages(List<String> url) {
        if (isPreloadEnabled() && !CollectionUtils.isEmpty(url)) {
            for (String imageUrl : url) {
                preloadImage(imageUrl);
            }
        }
    }

    public WebResourceResponse interceptImageRequest(String imageUrl) {
        if (!isPreloadEnabled()) {
            return null;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        if (!preloadedUrls.contains(imageUrl)) {
            return null;
        }

        FileInputStream localCache = null;
        try {
            // Blocks until Glide has the file on disk, downloading it if needed. This must run off
            // the main thread, as WebView's intercept callback does.
            File imageFile = Glide.with(ContextProvider.getAppContext())
                    .load(imageUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            localCache = new FileInputStream(imageFile);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }

        // A failed lookup returns null, which leaves WebView to load the image from the network.
        if(localCache == null){
            return null;
        }

        String mimeType = "image/*";
        if (imageUrl.endsWith(".jpg") || imageUrl.endsWith(".jpeg")) {
            mimeType = "image/jpeg";
        } else if (imageUrl.endsWith(".png")) {
            mimeType = "image/png";
        } else if (imageUrl.endsWith(".gif")) {
            mimeType = "image/gif";
        }

        return new WebResourceResponse(mimeType, "UTF-8", localCache);
    }

    private WebImgPreLoadUtils() {
    }
}
