package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

// Stand-in for SmartRefreshLayout 1.x ClassicsFooter (not served): shown by SmartRefreshLayout
// with REFRESH_FOOTER_NOTHING once there is no more data, hidden otherwise.
public class ClassicsFooter extends TextView {

    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }
}
