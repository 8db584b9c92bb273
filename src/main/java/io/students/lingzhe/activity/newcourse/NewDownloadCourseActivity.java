/*
 * Lists the files of the project stored as downloading and hands them to the Aria download
 * library, one file per tap or all together as one group. initView reads the project name and
 * wires the buttons, and initData fetches the file list with the token and project id. The
 * response fills the parallel urls and names lists and adds one tappable row per file. The
 * down-all button reads those lists, so it does nothing until a successful response has filled
 * them. FileLen gives Aria the file length from the response headers.
 */
package io.students.lingzhe.activity.newcourse;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.processor.IHttpFileLenAdapter;
import com.example.aria_jiandan.mutil.MultiDownloadActivity;
import com.example.aria_jiandan.mutil.MultiDownloadedActivity;
import com.example.aria_jiandan.mutil.MultiTaskActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.model.RxJavaDataImp;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;
import okhttp3.ResponseBody;

/** The downloading project's files: start one or all (as a group), and the three download lists. */
public class NewDownloadCourseActivity extends BaseActivity {
    /**
     * urls and names are filled together, so index i of one belongs to index i of the other.
     */
    private final List<String> urls = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Names both the group's folder and its alias; read from shared preferences under
     * Constants.downloadingProName.
     */
    private String proName;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_download_course;
    }

    @Override
    protected void initView() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        proName = sp.getSP(Constants.downloadingProName);
        ((TextView) findViewById(R.id.pro_name)).setText(proName);
        // Each of the three buttons only opens one of the Aria sample list screens; nothing is
        // passed to them.
        findViewById(R.id.to_task).setOnClickListener(v -> goTo(MultiTaskActivity.class));
        findViewById(R.id.to_downloading).setOnClickListener(v -> goTo(MultiDownloadActivity.class));
        findViewById(R.id.to_downloaded).setOnClickListener(v -> goTo(MultiDownloadedActivity.class));
        findViewById(R.id.down_all).setOnClickListener(v -> {
            // Before a successful list response, or after a failed one, urls is empty and the tap
            // does nothing.
            if (!urls.isEmpty()) {
                // One group task: files go to download/<proName> under the app's files directory,
                // each saved under the matching entry of names. unknownSize together with FileLen
                // lets Aria read each length from the headers.
                Aria.download(this).loadGroup(urls).setDirPath(dir(proName).getPath()).setSubFileName(names)
                        .setGroupAlias(proName).unknownSize().option(new HttpOption().setFileLenAdapter(new FileLen()))
                        .ignoreCheckPermissions().create();
            }
        });
    }

    @Override
    protected void initData() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", sp.getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // The project id stored as downloading selects which file list the server returns.
        params.put("pid", sp.getSP(Constants.downloadingProId));
        new RxJavaDataImp().getData("https://student.api.edu-platform.example/newclass/down_list", head, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    JSONObject json = JSONObject.parseObject(body.string());
                    JSONArray data = json.getJSONArray("data");
                    // A non-zero err or a missing data array shows the server's msg and adds no
                    // rows.
                    if (json.getIntValue("err") != 0 || data == null) {
                        ToastUtil.showText(NewDownloadCourseActivity.this, json.getString("msg"));
                        return;
                    }
                    LinearLayout files = findViewById(R.id.files);
                    for (int i = 0; i < data.size(); i++) {
                        String name = data.getJSONObject(i).getString("name");
                        String url = data.getJSONObject(i).getString("url");
                        urls.add(url);
                        names.add(name);
                        TextView row = new TextView(NewDownloadCourseActivity.this);
                        row.setPadding(20, 20, 20, 20);
                        row.setText(name);
                        // A single-file download goes to the download root (dir("")), not the
                        // project folder, under the row's name; url and name are captured per row.
                        row.setOnClickListener(v -> Aria.download(NewDownloadCourseActivity.this).load(url)
                                .setFilePath(new File(dir(""), name).getPath()).option(new HttpOption().setFileLenAdapter(new FileLen()))
                                .ignoreCheckPermissions().create());
                        files.addView(row);
                    }
                } catch (Exception e) {
                    // Parse and I/O exceptions reach the same toast as request errors.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showText(NewDownloadCourseActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // Header names are case-insensitive; Aria's own adapter finds only "Content-Length", not "Content-length"
    public static class FileLen implements IHttpFileLenAdapter {
        @Override
        public long handleFileLen(Map<String, List<String>> headers) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                // The key is compared case-insensitively and only the first value is parsed; a
                // non-numeric value makes Long.parseLong throw.
                if ("Content-Length".equalsIgnoreCase(h.getKey())) return Long.parseLong(h.getValue().get(0));
            }
            // -1 is returned when no length header is present.
            return -1;
        }
    }

    /**
     * Builds the path <filesDir>/download/<sub> and creates it with any missing parents. For
     * example, dir("Math") gives <filesDir>/download/Math and dir("") gives <filesDir>/download/.
     * The mkdirs result is not checked, and an existing folder is returned as it is.
     */
    private File dir(String sub) {
        File dir = new File(getFilesDir(), "download/" + sub);
        dir.mkdirs();
        return dir;
    }
}
