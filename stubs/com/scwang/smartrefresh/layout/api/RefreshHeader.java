/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; 2.x lives under another
 * package): a pull-down header. Written from the project's callers; not the real library.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
