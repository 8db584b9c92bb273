/*
 * Form for asking a question. Project tags come from presenter.start, picked images are uploaded
 * one at a time, and the URLs they return are collected. The submit button sends the project id,
 * title, content and those URLs together. One presenter, created in initData, serves all of these
 * calls, and onScuess tells the replies apart by their bean type. The click handlers set up in
 * initView use that presenter, so they depend on initData having run before a tap.
 */
package io.students.lingzhe.fragment.question;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.my.UpdateInfoActivity;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.ProjectBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.UploadFileBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.NewAskQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;
import io.students.lingzhe.view.MultiLineChooseLayout;
import okhttp3.MultipartBody;

/**
 * Asking a question: a project, a title, the text and uploaded pictures (blem/qsubmit).
 */
public class NewAskQuesFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private MultiLineChooseLayout projects;
    private EditText title;
    private EditText content;
    private Button pick;
    private NewAskQuestionPresenter presenter;
    /**
     * Id of the chosen project; it stays "" until a tag is tapped and is sent as it is.
     */
    private String pid = "";
    /**
     * Server URLs of the uploaded images, in upload order; the list is cleared after a successful
     * submit.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_ask_ques;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        projects = view.findViewById(R.id.projects);
        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);
        pick = view.findViewById(R.id.pick);
        // onActivityResult treats any OK result that carries data as a picked image, whatever the
        // request code.
        pick.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            HashMap<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
            Map<String, Object> datas = new HashMap<>();
            datas.put("pid", pid);
            // Title and content are read and trimmed at the moment of the tap.
            datas.put("title", title.getText().toString().trim());
            datas.put("content", content.getText().toString().trim());
            // Two uploads give "u1,u2"; no uploads give "".
            datas.put("pic_urls", TextUtils.join(",", urls));
            presenter.submitquesList(datas, head);
        });
    }

    @Override
    protected void initData() {
        presenter = new NewAskQuestionPresenter(this);
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A part is only built for an OK result with data. UpdateInfoActivity.part turns the
        // chosen Uri into the multipart body, and a null part means nothing is uploaded.
        MultipartBody.Part part = resultCode == android.app.Activity.RESULT_OK && data != null
                ? UpdateInfoActivity.part(getContext(), data.getData()) : null;
        if (part != null) {
            presenter.UploadFile(part);
        }
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof ProjectBean && ((ProjectBean) data).getData() != null) {
            final List<ProjectBean.DataBean> list = ((ProjectBean) data).getData();
            List<String> names = new ArrayList<>();
            for (ProjectBean.DataBean p : list) {
                names.add(p.getName());
            }
            projects.setList(names);
            // names was filled in the same order as list, so a tag's position indexes straight
            // back to its project.
            projects.setOnItemClickListener((position, text) -> pid = list.get(position).getId());
        } else if (data instanceof UploadFileBean) {
            // Each finished upload adds one URL, and the button shows the running count, for
            // example "添加图片 (2)".
            urls.add(((UploadFileBean) data).getData());
            pick.setText("添加图片 (" + urls.size() + ")");
        } else if (data instanceof RegistBean) {
            ToastUtil.showText(getContext(), ((RegistBean) data).getMsg());
            // An err of 0 clears the form and resets the button label. Any other err only shows
            // the message and keeps what was entered.
            if (((RegistBean) data).getErr() == 0) {
                title.setText("");
                content.setText("");
                urls.clear();
                pick.setText("添加图片");
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // Failures go to tvMsg once it is bound.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
