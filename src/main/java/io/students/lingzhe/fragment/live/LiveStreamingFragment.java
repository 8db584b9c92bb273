/*
 * Live-streaming screen fragment whose factory newIntence stores a path string in its arguments
 * Bundle under the "paths" key.
 */
package io.students.lingzhe.fragment.live;

import android.os.Bundle;
import android.view.View;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;

/**
 * <b>描述：</b>直播Fragment<br>
 */
public class LiveStreamingFragment extends BaseFragment {
    @Override
    protected void initView(View view) {
    }

    private  String path;

    public static LiveStreamingFragment newIntence(String paths) {
        Bundle args = new Bundle();
        args.putString("paths", paths);
        LiveStreamingFragment fragment = new LiveStreamingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live_streaming;
    }

    @Override
    protected void initData() {
        // Reads the path back from the arguments under the same key; null if it was never stored.
        path =  getArguments().getString("paths", null);

    }
}
