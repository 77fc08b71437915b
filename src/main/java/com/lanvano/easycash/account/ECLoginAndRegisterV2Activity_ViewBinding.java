/*
 * Binds the V2 login page's own views after the base binding. The toolbar image is required, while
 * the top background, marketing title and marketing content are optional and stay null if the
 * layout lacks them. unbind clears these fields and throws if it is called twice.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ECLoginAndRegisterV2Activity_ViewBinding extends ECLoginAndRegisterBaseActivity_ViewBinding {
    private ECLoginAndRegisterV2Activity target3;

    @UiThread
    public ECLoginAndRegisterV2Activity_ViewBinding(ECLoginAndRegisterV2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECLoginAndRegisterV2Activity_ViewBinding(ECLoginAndRegisterV2Activity target, View source) {
        super(target, source);

        this.target3 = target;

        target.ivTopBg = Utils.findOptionalViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        target.ivToolbar = Utils.findRequiredViewAsType(source, R.id.iv_toolbar, "field 'ivToolbar'", ImageView.class);
        target.tvMarketingTitle = Utils.findOptionalViewAsType(source, R.id.tv_marketing_title, "field 'tvMarketingTitle'", TextView.class);
        target.tvMarketingContent = Utils.findOptionalViewAsType(source, R.id.tv_marketing_content, "field 'tvMarketingContent'", TextView.class);
        // Looked up directly with findViewById, so it is null when the layout lacks v_top_area,
        // the same as the optional lookups above.
        target.vTopArea = source.findViewById(R.id.v_top_area);
    }

    @Override
    public void unbind() {
        ECLoginAndRegisterV2Activity target = this.target3;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;

        target.ivTopBg = null;
        target.ivToolbar = null;
        target.tvMarketingTitle = null;
        target.tvMarketingContent = null;
        target.vTopArea = null;

        super.unbind();
    }
}
