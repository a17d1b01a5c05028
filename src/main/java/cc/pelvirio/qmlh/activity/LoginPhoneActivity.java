/*
 * Signs a user in with a phone number and an SMS code. The get-code button checks the number,
 * sends the request, and on success starts a 60-second countdown. During the countdown the button
 * stays disabled and shows the seconds left. The confirm button needs the agreement box, a valid
 * number and a six-character code, then calls the login API. Callbacks become handler messages:
 * what = 1 shows the error dialog, 2 handles a sent code, and 3 stores the returned token as TOKEN
 * and opens MainActivity in a cleared task.
 */
package cc.pelvirio.qmlh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.data.ApiDataLogin;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.Const;
import cc.pelvirio.qmlh.util.PreferencesManager;
import cc.pelvirio.qmlh.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class LoginPhoneActivity extends AppCompatActivity {
    private EditText editPhone;
    private EditText editCode;
    private TextView textGet;
    private TextView textConfirm;
    private CheckBox checkAgree;
    private TextView textService;
    private TextView textPrivacy;

    private LinearLayout layoutBack;

    /**
     * Held in a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    private DialogLoading dialogLoading;

    /**
     * Every message for the user, success notices included, goes through this one dialog via what
     * = 1.
     */
    private DialogError dialogError;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    dialogError.setMessage(message.obj.toString());
                    dialogError.show();
                    break;
                case 2:
                    // Sends a new message with what = 1 through the same handler, so the success
                    // notice appears in the error dialog.
                    sendMsg(1, "短信发送成功");
                    // The button is disabled right after the timer starts and stays disabled until
                    // onFinish, so only one countdown runs at a time.
                    startCountDownTimer(60 * 1000);
                    textGet.setEnabled(false);
                    break;
                case 3:
                    ApiDataLogin data = (ApiDataLogin) message.obj;
                    // Saved under the same TOKEN key that LoginActivity.onResume reads to skip the
                    // login screen.
                    PreferencesManager.getInstance(LoginPhoneActivity.this).setString("TOKEN", data.getToken());
                    Intent intent = new Intent(LoginPhoneActivity.this, MainActivity.class);
                    // Clears the task, so Back from MainActivity skips both login screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
        initListener();
    }

    public void initView() {
        // Both dialogs are built before any listener can fire, since each callback path uses them.
        dialogLoading = new DialogLoading(this);
        dialogError = new DialogError(this);

        ImageView imageLogo = findViewById(R.id.activity_login_phone_image_logo);
        Glide.with(this).load(R.drawable.icon_logo_main).transform(new RoundedCorners(30)).into(imageLogo);
        editPhone = findViewById(R.id.activity_login_phone_text_phone);
        editCode = findViewById(R.id.activity_login_phone_text_code);
        textGet = findViewById(R.id.login_get);
        textConfirm = findViewById(R.id.activity_login_phone_confirm);
        checkAgree = findViewById(R.id.activity_login_phone_checkbox_agree);
        textService = findViewById(R.id.activity_login_phone_text_service);
        textPrivacy = findViewById(R.id.activity_login_phone_text_privacy);
        layoutBack = findViewById(R.id.activity_login_phone_back);
    }

    public void initListener() {
        textGet.setOnClickListener(view -> {
            String phone = editPhone.getText().toString();
            // The number is checked before any request. The agreement box is not checked for
            // getting a code, only for logging in.
            if (!StringUtils.checkPhone(phone)) {
                sendMsg(1, "请输入正确的手机号");
            } else {
                dialogLoading.setText("正在获取");
                dialogLoading.show();
                Api.reqGetCode(phone, new Api.ApiListener() {
                    @Override
                    public void onSuccess(ApiData data) {
                        dialogLoading.dismiss();
                        sendMsg(2, null);
                    }

                    @Override
                    public void onError(String msg) {
                        dialogLoading.dismiss();
                        sendMsg(1, msg);
                    }
                });
            }
        });
        textConfirm.setOnClickListener(view -> {
            // Checks run in order: agreement, phone format, blank code, then code length. Only the
            // first failing check is reported.
            if (!checkAgree.isChecked()) {
                sendMsg(1, "请勾选并同意用户协议和隐私协议");
            } else {
                String phone = editPhone.getText().toString();
                String code = editCode.getText().toString();
                if (!StringUtils.checkPhone(phone)) {
                    sendMsg(1, "请输入正确的手机号");
                } else if (StringUtils.isBlank(code)) {
                    sendMsg(1, "验证码不能为空");
                } else if (code.length() != 6) {
                    sendMsg(1, "验证码错误");
                } else {
                    dialogLoading.setText("正在登录");
                    dialogLoading.show();
                    Api.loginPhone(phone, code, new Api.ApiListener() {
                        @Override
                        public void onSuccess(ApiData data) {
                            dialogLoading.dismiss();
                            sendMsg(3, data);
                        }

                        @Override
                        public void onError(String msg) {
                            dialogLoading.dismiss();
                            sendMsg(1, msg);
                        }
                    });
                }
            }
        });
        textService.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", Const.config.getUrlService());
            startActivity(intent);
        });
        textPrivacy.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", Const.config.getUrlPrivacy());
            startActivity(intent);
        });
        layoutBack.setOnClickListener(view -> {
            finish();
        });
    }

    private void startCountDownTimer(long millisInFuture) {
        // Ticks once a second. Integer division truncates, so 59,400 ms left shows as 59.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textGet.setText((millisUntilFinished / 1000) + " 秒后可重新获取");
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, the button is enabled again and gets its original label
                // back.
                textGet.setEnabled(true);
                textGet.setText("获取验证码");
            }
        }.start();
    }

    private void sendMsg(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating textGet after the activity is
        // destroyed. The timer is null when no code was ever requested.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
