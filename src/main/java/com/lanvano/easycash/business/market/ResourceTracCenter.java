/*
 * Singleton that reports resource exposure, click and close events through
 * ThirdPartEventUtils.onSensorEvent. Each report method first checks the detail's pointMap,
 * returning silently when statistics_type is reporting_disabled. Otherwise appendSensorJsonParams
 * builds a JSONObject from the detail's fields, an optional button position and the pointMap
 * entries. That object is sent with the given activity and optional fragment. Any exception on the
 * way is handed to DevUtil.throwIfDebug instead of reaching the caller.
 */
package com.lanvano.easycash.business.market;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.data.GsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceTracCenter {

    /**
     * The holder builds the single instance from this supplier; with the constructor private,
     * getInstance is the only way to obtain it.
     */
    private static final SingletonInstanceHolder<ResourceTracCenter> instanceHolder = new SingletonInstanceHolder<>(() -> new ResourceTracCenter());

    private ResourceTracCenter(){

    }

    public static ResourceTracCenter getInstance() {
        return instanceHolder.get();
    }

    /**
     * 根据服务端下发的数据判断资源位是否需要上报
     */
    private boolean isReportDisableType(@NonNull MarketDetail marketDetail) {
        // An empty point map never disables reporting.
        if (CollectionUtils.isEmpty(marketDetail.pointMap)) {
            return false;
        } else {
            // TextUtils.equals accepts null, so a missing statistics_type key also leaves
            // reporting on; only the exact value reporting_disabled suppresses it.
            return TextUtils.equals("reporting_disabled", marketDetail.pointMap.get("statistics_type"));
        }
    }

    /**
     * Fills jsonObject in place and returns the same object. Later puts replace earlier keys, so
     * HomeMessage fields override the generic dialogType and any pointMap entry whose key matches
     * a field written earlier wins.
     */
    public JSONObject appendSensorJsonParams(String pageName, @NonNull MarketDetail marketDetail, JSONObject jsonObject, ResourceType.ResourceBtnType resourceBtnType) throws JSONException {
        jsonObject.put("pop_id", marketDetail.resourceId);
        jsonObject.put("page_name", pageName);
        // Concatenating with an empty string turns the value into text, so a null becomes the
        // string null.
        jsonObject.put("dialogType", marketDetail.dialogType + "");
        jsonObject.put("type", marketDetail.resourceType);
        if(marketDetail instanceof HomeMessage){
            HomeMessage homeMessage = (HomeMessage) marketDetail;
            jsonObject.put("pop_info", GsonUtil.getGson().toJson(homeMessage.additionalInfo));
            jsonObject.put("pop_type", homeMessage.type);
            // Messages without popup info report dialogType as Native.
            jsonObject.put("dialogType", homeMessage.getPopupInfo() != null ? homeMessage.getPopupInfo().dialogType : "Native");
            jsonObject.put("content", homeMessage.content);
            jsonObject.put("imageUrl", homeMessage.imageUrl);
            jsonObject.put("redirectUrl", homeMessage.redirectUrl);
            jsonObject.put("displayStrategy", homeMessage.displayStrategy);
            jsonObject.put("animationType", homeMessage.animationType);
            jsonObject.put("imageEffectType", homeMessage.imageEffectType);
        }
        // btn_location is added only for a real button type, written as the enum constant name,
        // such as Confirm.
        if (resourceBtnType != ResourceType.ResourceBtnType.UNKNOWN && resourceBtnType != null) {
            jsonObject.put("btn_location", resourceBtnType.name());
        }
        // new HashMap throws NullPointerException on a null map, so pointMap must be non-null here
        // even though its emptiness is checked only afterwards.
        HashMap<String, String> pointMap = new HashMap<>(marketDetail.pointMap);
        int sensorLimit = EasyCashApplication.getInstance().getUserSession().getEcConfig().getSensorParamLimit();
        if (!CollectionUtils.isEmpty(pointMap)) {
            Set<Map.Entry<String, String>> entrySet = pointMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                // With a limit of 100, a 150-character value keeps its first 100 characters;
                // shorter or empty values pass unchanged and null becomes the text null.
                if (!TextUtils.isEmpty(value) && value.length() > sensorLimit) {
                    jsonObject.put(key, value.substring(0, sensorLimit));
                } else {
                    jsonObject.put(key, value + "");
                }
            }
        }
        return jsonObject;
    }

    /**
     * 神策事件-点击
     */
    public void reportClickWithType(String pageName, MarketDetail marketDetail, Activity activity, ResourceType.ResourceBtnType type) {
        // Reports a click through the activity alone, with no fragment.
        reportClick(pageName,marketDetail,activity,null,type);
    }

    /**
     * 神策事件-点击
     */
    public void reportClick(String pageName, MarketDetail marketDetail, Activity activity, Fragment fragment, ResourceType.ResourceBtnType resourceBtnType) {
        // Any exception, including JSONException and a NullPointerException from a null
        // marketDetail, goes to DevUtil.throwIfDebug.
        try {
            if (isReportDisableType(marketDetail)) {
                return;
            }
            SensorTrackEvent eventName = SensorTrackEvent.EC_RESOURCE_CLICK;
            JSONObject jsonObject = new JSONObject();
            jsonObject = appendSensorJsonParams(pageName, marketDetail, jsonObject, resourceBtnType);
            ThirdPartEventUtils.onSensorEvent(activity, fragment, eventName, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }


    /**
     * 神策事件-关闭
     */
    public void reportCloseSimple(String pageName, MarketDetail marketDetail, Activity activity) {
        reportClose(pageName, marketDetail, activity, null);
    }

    /**
     * 神策事件-关闭
     */
    public void reportClose(String pageName, MarketDetail marketDetail, Activity activity, Fragment fragment) {
        try {
            if (isReportDisableType(marketDetail)) {
                return;
            }
            SensorTrackEvent eventName = SensorTrackEvent.EC_RESOURCE_CLOSE;
            JSONObject jsonObject = new JSONObject();
            // Close and expose events pass UNKNOWN, so they never carry btn_location.
            jsonObject = appendSensorJsonParams(pageName, marketDetail, jsonObject, ResourceType.ResourceBtnType.UNKNOWN);
            ThirdPartEventUtils.onSensorEvent(activity, fragment, eventName, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 神策事件-展示
     */
    public void resourceExpose(String pageName, @NonNull MarketDetail marketDetail, @NonNull Activity activity) {
        resourceExpose(pageName, marketDetail, activity, null);
    }

    /**
     * 神策事件-展示
     */
    public void resourceExpose(String pageName, @NonNull MarketDetail marketDetail, @NonNull Activity activity, @Nullable Fragment fragment) {
        try {
            if (isReportDisableType(marketDetail)) {
                return;
            }
            SensorTrackEvent eventName = SensorTrackEvent.EC_RESOURCE_EXPOSE;
            JSONObject jsonObject = new JSONObject();
            jsonObject = appendSensorJsonParams(pageName, marketDetail, jsonObject, ResourceType.ResourceBtnType.UNKNOWN);
            ThirdPartEventUtils.onSensorEvent(activity, fragment, eventName, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
}
