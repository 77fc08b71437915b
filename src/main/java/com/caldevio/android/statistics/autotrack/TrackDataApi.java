package com.caldevio.android.statistics.autotrack;

import android.view.View;

import androidx.annotation.Nullable;

import com.caldevio.android.statistics.R;

/**
 * 埋点的对外设置：为 View 指定埋点 id 的前缀。
 */
public final class TrackDataApi {

    private static final TrackDataApi INSTANCE = new TrackDataApi();

    public static TrackDataApi getInstance() {
        return INSTANCE;
    }

    private TrackDataApi() {
    }

    /**
     * The prefix goes before the view's resource entry name in its elementId: prefix "login" on
     * view "btn_ok" gives "login_btn_ok" (see {@link DataPrivate#getViewId(View)}).
     */
    public void setViewID(@Nullable View view, String viewIdPrefix) {
        if (view != null) {
            view.setTag(R.id.analytics_tag_view_id_prefix, viewIdPrefix);
        }
    }
}
