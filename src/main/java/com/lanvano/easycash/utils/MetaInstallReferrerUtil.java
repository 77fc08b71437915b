/*
 * Reads install-referrer data straight from content providers of other installed apps, without an
 * SDK. getReferrerData takes the app id from a manifest meta-data key and strips a leading "fb".
 * It then tries three provider authorities in a fixed order, resolving each through PackageManager
 * before queryReferrerProvider queries it. The first provider that returns a row with a non-empty
 * install_referrer wins, producing an immutable MetaInstallReferrerData tagged with that
 * provider's source label. Every failure path yields null.
 */
package com.lanvano.easycash.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.utils.DevUtil;

/**
 * Meta 安装来源工具类
 * 从 Facebook/Instagram 等应用的 ContentProvider 获取安装来源信息
 * 
 * 说明：
 * - 直接使用 ContentProvider API 获取安装来源，不依赖 SDK 依赖
 * - 支持 Facebook、Instagram、Facebook Lite 应用的 ContentProvider
 */
public class MetaInstallReferrerUtil {
    
    /**
     * Meta 安装来源数据模型
     */
    public static class MetaInstallReferrerData {
        /**
         * All fields are final and set once. The manager serializes this object with Gson and
         * compares the last three fields to decide whether to upload again.
         */
        public final String source;
        /**
         * Copied from is_ct, or -1 when the provider has no such column.
         */
        public final int isCt;
        /**
         * Copied from actual_timestamp, or -1 when the column is absent.
         */
        public final long actualTimestamp;
        public final String installReferrer;
        
        public MetaInstallReferrerData(String source, int isCt, long actualTimestamp,
                                                      String installReferrer) {
            this.source = source;
            this.isCt = isCt;
            this.actualTimestamp = actualTimestamp;
            this.installReferrer = installReferrer;
        }

    }
    
    /**
     * Column projection passed to the query. Indexes are later looked up by name, so the order
     * here does not matter.
     */
    private static final String[] REFERRER_PROJECTION = {
        "install_referrer",
        "is_ct",
        "actual_timestamp"
    };
    

    /**
     * 读取 manifest 中指定 key 的 meta-data 字符串，失败时返回 null
     */
    @Nullable
    public static String  getMetaDataString(Context context, String key){
        // Any failure lands in the catch and returns null, including the NullPointerException
        // thrown when the manifest declares no meta-data bundle.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            return metaData.getString(key);
        } catch (Exception e) {
         return null;
        }
    }

    /**
     * 获取 Meta 安装来源数据
     * 尝试从 Facebook、Instagram、Facebook Lite 的 ContentProvider 获取
     * 
     * 注意：此方法从 ContentProvider 直接查询数据，不依赖 SDK 依赖
     * 
     * @param context Android Context
     * @return 安装来源数据，如果获取失败或应用未安装则返回 null
     */
    @Nullable
    public static MetaInstallReferrerData getReferrerData(Context context) {
        String appId =getMetaDataString(context,"com.facebook.sdk.ApplicationId");
        // ApplicationId 可能有 fb 前缀，需要去除
        if(TextUtils.isEmpty(appId)){
            // Without an app id there is no URI path to query, so no provider is tried.
            return null;
        }
        if(appId.startsWith("fb")){
            // Example: "fb123" becomes "123", and an id without the prefix passes unchanged.
            appId = appId.substring(2);
        }
        String finalAppId = appId;


            // Each authority is checked with resolveContentProvider first, so a provider that is
            // not installed is skipped without a query. A resolved provider that yields null falls
            // through to the next one.
            PackageManager packageManager = context.getPackageManager();
            // Facebook 应用的 ContentProvider
            if (packageManager.resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null) {
                MetaInstallReferrerUtil.MetaInstallReferrerData data = queryReferrerProvider(context,"com.facebook.katana.provider.InstallReferrerProvider", finalAppId, "facebook");
                if (data != null) {
                    return data;
                }
            }
            // Instagram 应用的 ContentProvider
            if (packageManager.resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null) {
                 MetaInstallReferrerUtil.MetaInstallReferrerData data = queryReferrerProvider(context,"com.instagram.contentprovider.InstallReferrerProvider", finalAppId, "instagram");
                if (data != null) {
                    return data;
                }
            }
            // Facebook Lite 应用的 ContentProvider
            if (packageManager.resolveContentProvider("com.facebook.lite.provider.InstallReferrerProvider", 0) != null) {
                MetaInstallReferrerUtil.MetaInstallReferrerData data = queryReferrerProvider(context, "com.facebook.lite.provider.InstallReferrerProvider",finalAppId, "facebook_lite");
                if (data != null) {
                    return data;
                }
            }

        // Reached when none of the three providers is installed or none of them returned usable
        // data.
        return null;
    }


    
    /**
     * 从 ContentProvider 查询安装来源数据
     * 
     * @param context Android Context
     * @param auth ContentProvider authority
     * @param appid meta sdk ContentProvider 获取参数
     * @param source 来源标识（facebook/instagram/facebook_lite）
     * @return 安装来源数据，如果查询失败则返回 null
     */
    @Nullable
    private static MetaInstallReferrerData queryReferrerProvider(Context context, String auth,String appid, String source) {
        // Declared outside the try so the finally block can close it however the method exits.
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + auth + "/" + appid);
            cursor = context.getContentResolver().query(uri, REFERRER_PROJECTION, null, null, null);
            
            // Only the first row is read. A null cursor or an empty result falls through to the
            // final null.
            if (cursor != null && cursor.moveToFirst()) {
                int referrerIndex = cursor.getColumnIndex("install_referrer");
                int ctIndex = cursor.getColumnIndex("is_ct");
                int utimeIndex = cursor.getColumnIndex("actual_timestamp");
                
                // The referrer column is required: if it is missing or empty, the row is rejected
                // even when the other columns are present.
                if (referrerIndex >= 0) {
                    String referrer = cursor.getString(referrerIndex);
                    if (!TextUtils.isEmpty(referrer)) {
                        int isCt = ctIndex >= 0 ? cursor.getInt(ctIndex) : -1;
                        long timestamp = utimeIndex >= 0 ? cursor.getLong(utimeIndex) : -1;
                        
                        return new MetaInstallReferrerData(source, isCt, timestamp, referrer);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the query gives null instead of propagating, and the finally
            // block still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // A failure to close is handed to DevUtil.throwIfDebug instead of being
                    // rethrown directly.
                    DevUtil.throwIfDebug(e);
                }
            }
        }
        return null;
    }
}
