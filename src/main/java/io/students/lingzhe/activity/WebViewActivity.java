package io.students.lingzhe.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.ToastUtil;

/**
 * Web page for identity verification (extra "type" 1, result 3001) or contract signing
 * ("type" 2, result 3004); the callers read the int extra "results" from a non-null result.
 */
public class WebViewActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // the page was shown through to its end
                answer(1);
            }
        });
        web.loadUrl(getIntent().getStringExtra("url"));
        // This runs before any page finishes, so leaving early returns results 0. A finished page
        // later replaces it with 1.
        answer(0);
    }

    /**
     * Each call replaces the earlier result. The last one set before the screen closes is the one
     * delivered.
     */
    private void answer(int results) {
        Intent result = new Intent();
        result.putExtra("results", results);
        // Any type other than 1 answers 3004. A missing type counts as 1.
        setResult(getIntent().getIntExtra("type", 1) == 1 ? 3001 : 3004, result);
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
