/*
 * Shows an in-app push banner over an activity's decor view and removes it again, reporting
 * display, close, redirect and removal events to two analytics channels. showInternalPush inflates
 * the banner but attaches it only when the view holder reports loading finished, and then
 * schedules an automatic removal. The close, redirect, timed and external removal paths each
 * detach the banner and call InternalPushUtil.scheduleDelayedDispatch. The push id is stored as
 * the decor view's tag, so dismissInternalPush can report which push it removed.
 */
package com.lanvano.easycash.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.InnerPushData;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.viewholder.InternalPushViewHolder;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import org.json.JSONObject;

public class IPushActAccompany {

    static void trackPushEvent(EasyCashCommonActivity activity, SensorTrackEvent event, String pushId) {
        trackSensorPushEvent(activity, event, pushId);
    }

    static void trackPushUmengEvent(String event, String pushId, EasyCashCommonActivity activity) {
        trackUmengEvent(event, pushId, activity);
    }

    /**
     * Adds push_id to the event's JSON object before sending it. Any exception while building or
     * sending is caught and handed to DevUtil.throwIfDebug.
     */
    private static void trackSensorPushEvent(EasyCashCommonActivity activity, SensorTrackEvent event, String pushId) {
        try {
            JSONObject jsonObj = event.getTrackEventObj();
            jsonObj.put("push_id", pushId);
            ThirdPartEventUtils.onSensorEvent(activity, null, event, jsonObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    public static void dismissInternalPush(EasyCashCommonActivity activity) {
        // peekDecorView gives null when no decor exists yet; the instanceof check rejects that,
        // and nothing happens. The push id is read back from the decor tag set by
        // showInternalPush, with "" when no tag is set.
        View view = activity.getWindow().peekDecorView();
        if (view instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) view;
            View pushView = decorView.findViewById(R.id.ll_internal_push_container);
            if (pushView != null) {
                decorView.removeView(pushView);
                InternalPushUtil.getInstance().scheduleDelayedDispatch();
                String pushId = decorView.getTag() != null ? decorView.getTag().toString() : "";
                trackUmengEvent(EasycashUmengEvent.appIpushAutoRemove, pushId, activity);
            }
        }
    }

    public static void showInternalPush(final EasyCashCommonActivity activity, final InnerPushData data) {
        // All view work is posted to the UI thread, so this may be called from any thread.
        activity.runOnUiThread(() -> {
            View windowView = activity.getWindow().peekDecorView();
            // 容器不可用时直接返回
            if (!(windowView instanceof FrameLayout)) {
                return;
            }
            FrameLayout decorView = (FrameLayout) windowView;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Lets dismissInternalPush recover the id of the push it removes; a later push
            // overwrites this tag.
            decorView.setTag(data.pushId);
            // Inflated without a parent; the banner stays detached until onLoadFinished adds it.
            View pushView = inflater.inflate(R.layout.layout_internal_push, null);
            pushView.setTag(data);
            new InternalPushViewHolder(pushView, new InternalPushViewHolder.CallBack() {
                @Override
                public void onDismiss(View view) {
                    pushView.setVisibility(View.GONE);
                    decorView.removeView(pushView);
                    InternalPushUtil.getInstance().scheduleDelayedDispatch();
                    trackPushUmengEvent(EasycashUmengEvent.appIpushClickClose, data.pushId, activity);
                    trackPushEvent(activity, SensorTrackEvent.EC_APP_PUSH_CANCEL_CLICK, data.pushId);
                }

                @Override
                public void onRedirect(String jumpActivity) {
                    pushView.setVisibility(View.GONE);
                    decorView.removeView(pushView);
                    InternalPushUtil.getInstance().scheduleDelayedDispatch();
                    RouteCenter.openUrl(activity, data.redirectUrl);
                    trackPushUmengEvent(EasycashUmengEvent.appIpushClickRedirect, data.pushId, activity);
                    trackPushEvent(activity, SensorTrackEvent.EC_APP_PUSH_CLICK, data.pushId);
                }

                @Override
                public void onLoadFinished() {
                    // Full width and the banner's own height, added above the decor view's
                    // existing children.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    decorView.addView(pushView, params);
                    trackPushUmengEvent(EasycashUmengEvent.appIpushDisplay, data.pushId, activity);
                    trackPushEvent(activity, SensorTrackEvent.EC_APP_PUSH_EXPOSURE, data.pushId);
                    // Removes the banner after maxDisplayCount seconds, e.g. 5 gives 5000 ms. The
                    // null-parent check skips this when the banner is already detached, for
                    // instance by a close or redirect, so the removal is not dispatched or tracked
                    // twice.
                    decorView.postDelayed(() -> {
                        if (pushView.getParent() == null) {
                            return;
                        }
                        pushView.setVisibility(View.GONE);
                        decorView.removeView(pushView);
                        InternalPushUtil.getInstance().scheduleDelayedDispatch();
                        trackPushUmengEvent(EasycashUmengEvent.appIpushAutoDismiss, data.pushId, activity);
                    }, InternalPushUtil.maxDisplayCount * 1000L);
                }
            }).renderView(data);
        });
    }

    /**
     * Sends the event with a JSON parameter string holding the push id under the key pushId.
     */
    private static void trackUmengEvent(String event, String pushId, EasyCashCommonActivity activity) {
        ThirdPartEventUtils.trackManualEvent(activity, event, new JsonParamsBuilder().forKey("pushId").value(pushId).toJsonString());
    }
}
