/*
 * Looks up the notice bar, its text and its arrow in the home fragment's root view and stores them
 * in the fragment's fields. unbind clears those fields so the fragment holds no views after its
 * layout is torn down. The constructor must run after the layout is inflated, and unbind may be
 * called once.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashHomeBaseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private EasyCashHomeBaseFragment fragment;

    @UiThread
    public EasyCashHomeBaseFragment_ViewBinding(EasyCashHomeBaseFragment fragment, View source) {
        this.fragment = fragment;

        // Each lookup fails immediately if the id is absent or the view has another class, instead
        // of leaving a null field.
        fragment.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        fragment.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        fragment.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashHomeBaseFragment fragment = this.fragment;
        // Clearing this.fragment before the fields makes a repeated unbind throw rather than run
        // twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.llNotice = null;
        fragment.tvNoticeContent = null;
        fragment.ivArrow = null;
    }
}
