/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; 2.x lives under another
 * package): the Material spinner header; the layout draws that spinner itself. Written from the project's callers; not the real library.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class MaterialHeader extends InternalClassics implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context, null, 0);
    }
}
