/*
 * Start screen for signing in. It shows the WeChat and phone buttons only when the matching flags
 * in Const.config are set. WeChat login needs the agreement box to be ticked, while the phone
 * button opens LoginPhoneActivity straight away. The service and privacy links open
 * WebViewActivity with a URL from the config. Each time the screen resumes, a stored TOKEN sends
 * the user on to MainActivity.
 */
package cc.pelvirio.qmlh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.util.Const;
import cc.pelvirio.qmlh.util.PreferencesManager;
import cc.pelvirio.qmlh.util.WXApi;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class LoginActivity extends AppCompatActivity {
    private TextView textWechat;
    private TextView textPhone;
    private CheckBox checkAgree;
    private TextView textService;
    private TextView textPrivacy;

    /**
     * Only what = 1 is handled; it toasts the text in obj.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    Toast.makeText(LoginActivity.this, message.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
        initListener();
    }

    public void initView() {
        ImageView imageLogo = findViewById(R.id.activity_login_image_logo);
        Glide.with(this).load(R.drawable.icon_logo_main).transform(new RoundedCorners(30)).into(imageLogo);
        textWechat = findViewById(R.id.activity_login_text_wechat);
        textPhone = findViewById(R.id.activity_login_text_phone);
        checkAgree = findViewById(R.id.activity_login_checkbox_agree);
        textService = findViewById(R.id.activity_login_text_service);
        textPrivacy = findViewById(R.id.activity_login_text_privacy);
        // When a flag is false the button keeps whatever visibility the layout gives it; this code
        // only ever makes buttons visible.
        if(Const.config.isLoginWechat()){
            textWechat.setVisibility(View.VISIBLE);
        }
        if(Const.config.isLoginPhone()){
            textPhone.setVisibility(View.VISIBLE);
        }
    }

    public void initListener() {
        textWechat.setOnClickListener(view -> {
            // The agreement box is checked only for WeChat; the phone screen has its own box and
            // checks it there.
            if (!checkAgree.isChecked()) {
                sendMsg(1, "请勾选并同意用户协议和隐私协议");
            } else {
                // No result comes back here. Once a token has been stored, the onResume check
                // sends the user on.
                WXApi.login();
            }
        });
        textPhone.setOnClickListener(view -> {
            startActivity(new Intent(this, LoginPhoneActivity.class));
        });
        textService.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            // Both links reuse WebViewActivity and differ only in the "url" extra taken from the
            // config.
            intent.putExtra("url", Const.config.getUrlService());
            startActivity(intent);
        });
        textPrivacy.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", Const.config.getUrlPrivacy());
            startActivity(intent);
        });
    }

    /**
     * Routes the toast text through the handler, matching how the other screens report messages.
     */
    private void sendMsg(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * The check sits in onResume, not onCreate, so it also runs whenever this screen comes back to
     * the foreground. That includes returning after a token has been stored elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String token = PreferencesManager.getInstance(this).getString("TOKEN");
        if(StrUtil.isNotBlank(token)){
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK replaces the whole task with MainActivity, so Back cannot
            // return to this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
