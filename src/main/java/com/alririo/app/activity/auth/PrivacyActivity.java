package com.alririo.app.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alririo.app.R;
import com.alririo.app.baselibrary.ScreenUtils;

/**
 * 协议/隐私页面：显示 title，WebView 加载 url（assets 里的 html）。
 * 同意隐私政策前就会打开，所以不用任何需要同意后才初始化的 SDK。
 */
public class PrivacyActivity extends AppCompatActivity {

    private TextView tv_title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // 透明状态栏
        ScreenUtils.setStatusBarTransparent(getWindow());
        findViewById(R.id.btn_towx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        // A missing title extra sets null, which shows as empty text.
        tv_title.setText(getIntent().getStringExtra("title"));

        webView = findViewById(R.id.webView);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra, null or empty, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
