/*
 * Hosts a full-screen WebView for the page whose address arrives as the "url" intent extra, and
 * closes at once when that extra is blank. onCreate turns on edge-to-edge drawing and hides the
 * navigation bar. initView then shows a loading dialog, configures the WebView and starts the
 * load, and onPageFinished later dismisses the dialog and shows the top and bottom bars. File
 * inputs on the page are served through fileChooserLauncher, with mFilePathCallback holding the
 * page's pending request between onShowFileChooser and the launcher's result. The back key walks
 * the WebView history before leaving, and onDestroy releases the WebView.
 */
package cc.pelvirio.qmlh.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.util.StringUtils;

public class WebZQLActivity extends AppCompatActivity {

    private WebView webView;

    private LinearLayout layoutTop;
    private LinearLayout layoutBottom;
    private LinearLayout layoutBack;

    private String url;

    /**
     * Set by onShowFileChooser and cleared after its one reply in the result handler, so a later
     * result cannot answer the same request twice.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // 在这里处理文件选择结果
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (mFilePathCallback == null) {
                    return;
                }

                // Stays null when the result has no data or no data string, which the WebView
                // treats as no file chosen; otherwise exactly one URI is passed on.
                Uri[] results = null; // 初始化结果
                if (data != null) {
                    String dataString = data.getDataString();

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }

                mFilePathCallback.onReceiveValue(results); // 将文件的 URI 传递给 WebView
                mFilePathCallback = null;
            } else if (mFilePathCallback != null) {
                // A cancelled chooser is answered with no file, so the page's file input works again.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    });
    private DialogLoading dialogLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_zql);
        // Clears any earlier system UI flags first, so hideNavigationBar below starts from a known
        // state.
        getWindow().getDecorView().setSystemUiVisibility(0);

        hideNavigationBar();

        // 接收Intent传递的url
        url = getIntent().getStringExtra("url");
        // With no address there is nothing to load, so the activity closes before any view setup
        // and webView stays null.
        if (StringUtils.isBlank(url)) {
            finish();
            return;
        }

        initView();
        initListener();

    }

    public void initView() {
        layoutTop = findViewById(R.id.activity_web_zql_top);
        layoutBottom = findViewById(R.id.activity_web_zql_bottom);
        layoutBack = findViewById(R.id.activity_web_zql_back);

        // Stays on screen until onPageFinished dismisses it.
        dialogLoading = new DialogLoading(this);
        dialogLoading.setText("正在加载");
        dialogLoading.show();

        // 启用WebView调试
        WebView.setWebContentsDebuggingEnabled(true);

        webView = findViewById(R.id.activity_web_zql_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 设置WebViewClient以处理页面加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝证书无效的连接
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后隐藏Loading并显示顶部和底部栏
                dialogLoading.dismiss();
                // Runs for every finished page, later navigations included, so the dismiss and the
                // two visibility calls happen again on each one.
                layoutTop.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // 保存filePathCallback
                mFilePathCallback = filePathCallback;

                // 打开文件选择器
                Intent intent = fileChooserParams.createIntent();
                // Returning true tells the WebView that filePathCallback will be answered. When no
                // app handles the intent, the stored callback is dropped and false is returned,
                // meaning the callback will not be used.
                try {
                    fileChooserLauncher.launch(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    mFilePathCallback = null;
                    Toast.makeText(WebZQLActivity.this, "无法打开文件选择器", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        });

        // 加载URL
        webView.loadUrl(url);
    }

    public void initListener() {
        layoutBack.setOnClickListener(view -> {
            // 关闭当前Activity
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and closes only when there is none. Returning
        // true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is still null when onCreate returned early for a blank url, hence the check.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
    }

    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // From API 30 the insets controller hides the navigation bar and a swipe shows it briefly.
        // Older versions get the same effect from the immersive-sticky and hide-navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), decorView);
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
