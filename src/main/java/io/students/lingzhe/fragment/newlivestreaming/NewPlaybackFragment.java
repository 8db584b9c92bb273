/*
 * Two-tab container that puts a child fragment into rank_main: NewPlaybackTimeFragment at first
 * and on the tv_zhaosheng tab, NewPlaybackCourseFragment on the tv_xiaozu tab. Each tab click
 * restyles both tabs and then asks ActivityUtils to add or show the matching child.
 */
package io.students.lingzhe.fragment.newlivestreaming;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.util.ActivityUtils;

public class NewPlaybackFragment extends BaseFragment {
    @BindView(R.id.tv_zhaosheng)
    TextView tvZhaosheng;
    @BindView(R.id.tv_xiaozu)
    TextView tvXiaozu;
    @BindView(R.id.re_tab)
    RelativeLayout reTab;
    @BindView(R.id.rank_main)
    FrameLayout rankMain;
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public NewPlaybackFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewPlaybackFragment.
     */
    public static NewPlaybackFragment newInstance(String param1, String param2) {
        NewPlaybackFragment fragment = new NewPlaybackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_playback;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Both children are created once with this fragment and reused on every switch, so each keeps
     * its own state between tab changes. The course child is built without arguments.
     */
    NewPlaybackTimeFragment newPlaybackTimeFragment = new NewPlaybackTimeFragment();
    NewPlaybackCourseFragment newPlaybackCourseFragment = new NewPlaybackCourseFragment();
    @Override
    protected void initData() {
        // The time tab is the first child placed in rank_main.
        ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(),newPlaybackTimeFragment,R.id.rank_main);
    }

    @OnClick({R.id.tv_zhaosheng, R.id.tv_xiaozu})
    public void onViewClicked(View view) {
        // Each case swaps the selected and common backgrounds and the two text colors, so exactly
        // one tab looks selected.
        switch (view.getId()) {
            case R.id.tv_zhaosheng:
                tvXiaozu.setBackgroundResource(R.drawable.shape_rank_select_right);
                tvZhaosheng.setBackgroundResource(R.drawable.shape_rank_common_left);
                tvZhaosheng.setTextColor(getResources().getColor(R.color.dataApp));
                tvXiaozu.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(), newPlaybackTimeFragment, R.id.rank_main);
                //切换UI
                break;
            case R.id.tv_xiaozu:
                tvZhaosheng.setBackgroundResource(R.drawable.shape_rank_select_left);
                tvXiaozu.setBackgroundResource(R.drawable.shape_rank_common_right);
                tvXiaozu.setTextColor(getResources().getColor(R.color.dataApp));
                tvZhaosheng.setTextColor(getResources().getColor(R.color.use_gray));
                ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(), newPlaybackCourseFragment, R.id.rank_main);
                break;
        }
    }
}
