/*
 * Loads one picture into the photo view with Glide, taking the entry at the currentPosition index
 * of the string list extra; nothing else is shown or requested.
 */
package io.students.lingzhe.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;

/**
 * Shows the picture at "currentPosition" of the extra "list".
 */
public class PhotoViewActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        // Without the extra, the first picture is shown.
        int position = getIntent().getIntExtra("currentPosition", 0);
        // A missing list or an index past its end shows nothing; for example, a list of 3 with
        // currentPosition 3 leaves the view empty.
        if (list != null && position < list.size()) {
            Glide.with(this).load(list.get(position)).into((ImageView) findViewById(R.id.photo));
        }
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
