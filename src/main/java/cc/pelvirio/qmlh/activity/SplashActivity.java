/*
 * Runs the launch screen: a privacy agreement, an optional splash ad, then either the main screen
 * or the login screen. Each step posts a numbered message to one handler, and the handler runs the
 * next step. Agreement leads to code 1, then 2, then SDK init; a successful start leads to 3 (load
 * the ad), 4 (show the ad container), and 5 (leave) when the ad closes. Any failure, and a blank
 * ad app id, jump straight to 5. The saved agreement flag and the login token decide which dialog
 * and which next screen appear.
 */
package cc.pelvirio.qmlh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.util.Const;
import cc.pelvirio.qmlh.util.DLog;
import cc.pelvirio.qmlh.util.PreferencesManager;
import cc.pelvirio.qmlh.util.PrivacyDialog;
import cc.pelvirio.qmlh.util.StringUtils;
import cc.pelvirio.qmlh.util.UIUtils;
import cc.pelvirio.qmlh.util.WXApi;

import cn.hutool.core.util.StrUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class SplashActivity extends AppCompatActivity {

    private LinearLayout layoutLogo;
    private FrameLayout mSplashContainer;

    // 定义一个协议弹窗
    private PrivacyDialog dialog;

    /**
     * Each message code is one step of the launch flow: 1 config, 2 the ad-SDK gate, 3 ad load, 4
     * switching from logo to ad container, 5 leaving. Returning false lets Handler's own
     * handleMessage run too, and the plain Handler leaves that empty.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    initConfig();
                    break;

                case 2:
                    // A blank ad app id skips the whole ad path and goes straight to the next
                    // screen.
                    if (StringUtils.isNotBlank(Const.config.getCsjAppId())) {
                        initAds();
                    } else {
                        sendMsg(5);
                    }

                    break;

                case 3:
                    loadAds();
                    break;

                case 4:
                    // The bars turn black behind the full-screen ad, replacing the main color set
                    // in onCreate.
                    getWindow().setStatusBarColor(ContextCompat.getColor(SplashActivity.this, R.color.black));
                    getWindow().setNavigationBarColor(ContextCompat.getColor(SplashActivity.this, R.color.black));

                    layoutLogo.setVisibility(View.GONE);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    break;

                case 5:
                    toMainActivity();
                    break;

                case 999:
                    Toast.makeText(SplashActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main));

        // initView must run first because it creates the dialog that showAgreement configures and
        // shows.
        initView();
        showAgreement();
    }

    public void initView() {
        dialog = new PrivacyDialog(SplashActivity.this);
        dialog.setCanceledOnTouchOutside(false);

        layoutLogo = findViewById(R.id.splash_logo);
        mSplashContainer = findViewById(R.id.splash_container);

        WXApi.regToWx(this);
    }

    public void showAgreement() {
        PreferencesManager manager = PreferencesManager.getInstance(this);
        // The flag is written only in onAgree, so once accepted, later launches skip the dialog
        // and start the flow at once.
        if (manager.getBool("confirm_agreement")) {
            sendMsg(1);
            return;
        }

        dialog.setOnBtnClickListener(new PrivacyDialog.OnBtnClickListener() {
            @Override
            public void onAgree() {
                dialog.dismiss();

                PreferencesManager.getInstance(SplashActivity.this).setBool("confirm_agreement", true);
                sendMsg(1);
            }

            @Override
            public void onNoAgree() {
                dialog.dismiss();
                // Declining saves nothing, so the dialog appears again on the next launch.
                finish();
            }

            @Override
            public void onClick(int type) {
                // Type 1 opens the service terms URL and type 2 the privacy URL; the dialog is not
                // dismissed, so it is still there when the web page is closed.
                String url = "";
                switch (type) {
                    case 1: {
                        url = Const.config.getUrlService();
                        break;
                    }

                    case 2: {
                        url = Const.config.getUrlPrivacy();
                        break;
                    }

                    default:
                        break;
                }

                toWebView(url);
            }
        });

        dialog.show();
    }

    public void initConfig() {
        sendMsg(2);
    }

    /**
     * A non-blank stored TOKEN leads to MainActivity, otherwise to LoginActivity; finish removes
     * the splash so Back does not return to it.
     */
    public void toMainActivity() {
        PreferencesManager manager = PreferencesManager.getInstance(this);
        Intent next;

        if (StrUtil.isNotBlank(manager.getString("TOKEN"))) {
            next = new Intent(SplashActivity.this, MainActivity.class);
        } else {
            next = new Intent(SplashActivity.this, LoginActivity.class);
        }

        startActivity(next);
        finish();
    }

    public void toWebView(String url) {
        Intent next = new Intent(SplashActivity.this, WebViewActivity.class);
        next.putExtra("url", url);
        startActivity(next);
    }

    // 穿山甲

    private CSJSplashAd mCsjSplashAd;

    /**
     * Enables mediation and initializes the SDK, then starts it. Success posts 3 to load the ad
     * and failure posts 5, so a failed start still leaves the splash.
     */
    public void initAds() {
        TTAdConfig option = new TTAdConfig.Builder()
                .appId(Const.config.getCsjAppId())
                .useMediation(true)
                .supportMultiProcess(true)
                .allowShowNotify(true)
                .build();

        TTAdSdk.init(this, option);

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                DLog.d("ads load success," + TTAdSdk.isSdkReady());
                sendMsg(3);
            }

            @Override
            public void fail(int code, String msg) {
                DLog.d("fail:  code = " + code + " msg = " + msg);
                sendMsg(5);
            }
        });
    }

    public void loadAds() {
        TTAdManager adManager = TTAdSdk.getAdManager();

        TTAdNative mTTAdNative = adManager.createAdNative(this);

        AdSlot slot = new AdSlot
                .Builder()
                .setCodeId(Const.config.getCsjSplashCodeId())
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this)) // 请求的宽高，单位px
                .build();

        // 3500 is passed as the load timeout; either failure callback below leaves the splash
        // directly.
        mTTAdNative.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
            /**
             * 开屏广告加载失败回调
             */
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                DLog.d("onSplashLoadFail:" + error.getCode() + "   " + error.getMsg());
                toMainActivity();
            }

            /**
             * 开屏广告加载成功回调
             */
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                // Posting 4 hides the logo and reveals the container on the handler's turn, after
                // this callback has added the ad view.
                sendMsg(4);

                // Kept so printShowInfo and onDestroy can reach the ad's mediation manager.
                mCsjSplashAd = splashAd;
                DLog.d("渲染成功 ");

                // 获取SplashView
                View splashView = splashAd.getSplashView();
                // A view can have only one parent, so it is detached first; adding a view that
                // still has a parent throws.
                UIUtils.removeFromParent(splashView);

                // 把SplashView 添加到ViewGroup中
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);

                // 设置SplashView的交互监听器
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        DLog.d("onSplashAdShow");

                        // 顺便记录上广告的返回信息
                        printShowInfo();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        DLog.d("onSplashAdClick");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        DLog.d("onSplashAdClose:" + closeType);

                        // The splash is left only when the ad closes, whatever the close type is.
                        sendMsg(5);
                    }

                });
            }

            /**
             * 开屏广告渲染成功
             */
            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                DLog.d("onSplashRenderSuccess");
            }

            /**
             * 开屏广告渲染失败
             */
            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                DLog.d("onSplashRenderFail");

                toMainActivity();
            }
        }, 3500);
    }

    /**
     * mCsjSplashAd is set before the show listener is registered, so it is non-null here. A
     * missing mediation manager or show eCPM info skips logging.
     */
    public void printShowInfo() {
        MediationBaseManager manager = mCsjSplashAd.getMediationManager();
        if (manager == null) {
            return;
        }

        MediationAdEcpmInfo info = manager.getShowEcpm();
        if (info != null) {
            logEcpmInfo(info);
        }
    }

    public void logEcpmInfo(MediationAdEcpmInfo info) {
        DLog.d("EcpmInfo: " +
                "\nSdkName: " + info.getSdkName() +
                ",\nCustomSdkName: " + info.getCustomSdkName() +
                ",\nSlotId: " + info.getSlotId() +
                ",\nEcpm: " + info.getEcpm() +
                ",\nReqBiddingType: " + info.getReqBiddingType() +
                ",\nErrorMsg: " + info.getErrorMsg() +
                ",\nRequestId: " + info.getRequestId() +
                ",\nRitType: " + info.getRitType() +
                ",\nAbTestId: " + info.getAbTestId() +
                ",\nScenarioId: " + info.getScenarioId() +
                ",\nSegmentId: " + info.getSegmentId() +
                ",\nChannel: " + info.getChannel() +
                ",\nSubChannel: " + info.getSubChannel() +
                ",\ncustomData: " + info.getCustomData());
    }

    /**
     * Messages sent here carry only a code, never an obj; each step runs later on the handler's
     * looper rather than inside the caller.
     */
    public void sendMsg(int msgWhat) {
        Message msg = new Message();
        msg.what = msgWhat;
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mediation resources are released only if an ad was actually loaded.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

}
