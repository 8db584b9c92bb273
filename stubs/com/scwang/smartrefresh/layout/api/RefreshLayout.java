package com.scwang.smartrefresh.layout.api;

// Stand-in for SmartRefreshLayout 1.x RefreshLayout (not served): the listeners' parameter type.
public interface RefreshLayout {
}
