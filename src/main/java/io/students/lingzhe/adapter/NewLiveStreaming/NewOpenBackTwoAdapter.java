package io.students.lingzhe.adapter.NewLiveStreaming;

import android.content.Context;

import java.util.List;

import io.students.lingzhe.bean.newlive.NewLiveStreamBean;

/**
 * Look-back rows of the open classes, shown as the replay rows are.
 */
public class NewOpenBackTwoAdapter extends NewPlaybackTimeTwoAdapter {
    /**
     * Adds no behaviour of its own; rows bind and act as in NewPlaybackTimeTwoAdapter.
     */
    public NewOpenBackTwoAdapter(Context context, List<NewLiveStreamBean.DataBean.ListBean> list) {
        super(context, list);
    }
}
