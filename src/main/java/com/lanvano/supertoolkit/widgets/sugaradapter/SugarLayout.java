package com.lanvano.supertoolkit.widgets.sugaradapter;

import androidx.annotation.LayoutRes;

/**
 * RecyclerView Adapter 加载ItemView的LayoutId
 */
@Deprecated
public interface SugarLayout {
    /**
     * @return R.layout.xxx
     */
    @LayoutRes
    int get();
}
