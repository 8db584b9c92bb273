/*
 * Changes the avatar in two requests. The pick button opens the system content picker.
 * onActivityResult turns the chosen content into a multipart part and uploads it. The
 * UploadFileBean reply then triggers a second request, carrying the token header and the uploaded
 * value as "img". The RegistBean reply to that is shown and, on err 0, closes the screen.
 */
package io.students.lingzhe.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.UploadFileBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.MyPersonalPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Avatar change: a picked picture is uploaded, then its URL is saved as the student's img (blem/u_set).
 */
public class UpdateInfoActivity extends BaseActivity implements Contract.BaseView {

    private MyPersonalPresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initView() {
        findViewById(R.id.pick).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
    }

    @Override
    protected void initData() {
        presenter = new MyPersonalPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or unreadable content gives null, and then nothing is
        // sent.
        MultipartBody.Part part = resultCode == RESULT_OK && data != null ? part(this, data.getData()) : null;
        if (part != null) {
            presenter.UploadFile(part);
        }
    }

    /** The picked picture as the multipart "file" part, or null when it cannot be read. */
    public static MultipartBody.Part part(Context context, Uri uri) {
        // The whole picture is read into memory in 8 KB chunks before the part is built.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop stops when read returns 0 or -1; -1 marks the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return MultipartBody.Part.createFormData("file", uri.getLastPathSegment(),
                    RequestBody.create(MediaType.parse("image/*"), out.toByteArray()));
        } catch (Exception e) {
            // Any failure while opening or reading returns null instead of throwing; a null stream
            // also lands here, because read on it throws.
            return null;
        }
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof UploadFileBean) {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("img", ((UploadFileBean) data).getData());
            presenter.upload(head, params);
        } else if (data instanceof RegistBean) {
            // The message is shown before finish, so it also appears when err 0 closes the screen.
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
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
