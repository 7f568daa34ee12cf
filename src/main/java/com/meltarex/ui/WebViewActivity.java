package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * A web page inside the app: the school's About page or its website, as the dashboards pass it
 * (AppUtils.WEB_URL), titled with the name or subject they send. Links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.webView);
        String title = getIntent().getStringExtra("meltarex.intent.extra.name");
        setTitle(title != null ? title : getIntent().getStringExtra("meltarex.intent.extra.SUBJECT"));
        String url = getIntent().getStringExtra(AppUtils.WEB_URL);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "No page to show.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
