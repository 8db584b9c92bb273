/*
 * Sends a feedback entry with a type, text and pictures. The type comes from a tap in the
 * MultiLineChooseLayout. Each picked picture becomes a multipart part through
 * UpdateInfoActivity.part and is uploaded at once; the URL from each UploadFileBean is appended to
 * urls. Submit sends the type, the text and the URLs joined by commas through addfeed, and a
 * RegistBean with err 0 closes the screen.
 */
package io.students.lingzhe.activity.newmy;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.my.UpdateInfoActivity;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.UploadFileBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewFeedPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;
import io.students.lingzhe.view.MultiLineChooseLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Feedback form (person/f_add): a type, the text and uploaded pictures.
 */
public class NewFeedActivity extends BaseActivity implements Contract.BaseView {

    private NewFeedPresenter presenter;
    /**
     * Empty until a type is tapped, so submitting without a choice sends an empty feed_type.
     */
    private String type = "";
    /**
     * Filled in the order uploads finish; each successful upload adds one URL, including repeats
     * of the same picture.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_feed;
    }

    @Override
    protected void initView() {
        MultiLineChooseLayout types = findViewById(R.id.types);
        types.setList(Arrays.asList("功能建议", "内容问题", "其他"));
        // Stores the tapped text itself, not its position.
        types.setOnItemClickListener((position, text) -> type = text);
        EditText content = findViewById(R.id.content);
        findViewById(R.id.pick).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        findViewById(R.id.submit).setOnClickListener(v -> {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("feed_type", type);
            params.put("feed_descs", content.getText().toString().trim());
            // Example: urls ["u1", "u2"] are sent as "u1,u2"; with no uploads an empty string is
            // sent.
            params.put("urls", TextUtils.join(",", urls));
            presenter.addfeed(head, params);
        });
    }

    @Override
    protected void initData() {
        presenter = new NewFeedPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data gives no part, and a null from part also skips the
        // upload.
        MultipartBody.Part part = resultCode == RESULT_OK && data != null
                ? UpdateInfoActivity.part(this, data.getData()) : null;
        if (part != null) {
            presenter.UploadFile(part);
        }
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof UploadFileBean) {
            // The button label carries the count, so after two uploads it reads "添加图片 (2)".
            urls.add(((UploadFileBean) data).getData());
            ((Button) findViewById(R.id.pick)).setText("添加图片 (" + urls.size() + ")");
        } else if (data instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
            // On failure the screen stays open with its type, text and uploaded URLs.
            if (((RegistBean) data).getErr() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
