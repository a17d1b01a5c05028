/*
 * Displays a web page: onCreate inflates the layout, makes its toolbar the action bar with an up
 * arrow that finishes the activity, enables JavaScript on the WebView and loads the address from
 * the "url" extra.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cc.pelvirio.qmlh.R;

import java.util.Objects;

/**
 * Shows the page named by the "url" extra under a toolbar whose back closes the screen.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initToolBar();
        initView();
        initData();
    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_webview_toolbar);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(v -> finish());
    }

    public void initView() {
        webView = findViewById(R.id.activity_webview_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load in this WebView rather than being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
