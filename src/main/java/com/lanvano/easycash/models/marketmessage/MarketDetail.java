/*
 * Serializable detail of a marketing dialog, shown either natively or as a web page, along with
 * its report data. It can hand its own data to an H5 page as JSON.
 */
package com.lanvano.easycash.models.marketmessage;

import android.text.TextUtils;

import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.io.Serializable;
import java.util.HashMap;

public class MarketDetail implements Serializable {
    /**
     * H5 弹框链接
     */
    public String webUrl;

    /**
     * 是否展示加载动画
     */
    public boolean showLoading;

    /**
     * 上报项
     */
    public HashMap<String, String> pointMap = new HashMap<>();

    /**
     * 是否显示
     */
    public boolean isValid() {
       // Always returns true, so every detail counts as valid.
       return true;
    }

    public String originDetailJson = "";

    /**
     * Returns the stored original JSON unless it is null or empty. In that case it falls back to
     * serializing this object.
     */
    public String getH5JsonData() {
        if (!TextUtils.isEmpty(originDetailJson)) {
            return originDetailJson;
        }
        return GsonUtil.toJson(this);
    }

    public String reportContent;
    public String resourceId;
    public String resourceType;
    public String dialogType = "Native";

    public boolean isH5Dialog() {
        // A Web dialog type without a webUrl is still not treated as an H5 dialog.
        return HomeMessage.DialogType.fromName(dialogType) == HomeMessage.DialogType.Web && !TextUtils.isEmpty(webUrl);
    }
}
