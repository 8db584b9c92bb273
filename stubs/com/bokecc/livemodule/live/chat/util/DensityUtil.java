package com.bokecc.livemodule.live.chat.util;

import android.content.Context;

// Stand-in for the CC live SDK demo module's DensityUtil (not served); only dp2px.
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
