/*
 * Receives WeChat's answer to the login that WXApi.login starts and swaps a granted code for a
 * token through Api.loginWechat. The Api listener hands each outcome to sendMsg, and the handler,
 * created on the main thread, switches on codes 1 and 999. Code 1 stores the token and restarts
 * MainActivity; code 999 shows the error. onCreate and onNewIntent both pass the intent to
 * WXApi.api, which calls back onReq or onResp.
 */
package cc.pelvirio.qmlh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cc.pelvirio.qmlh.activity.MainActivity;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.data.ApiDataLogin;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.PreferencesManager;
import cc.pelvirio.qmlh.util.WXApi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Started by WeChat with its answer: a granted login code signs the user in through the backend.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Codes: 1 = login succeeded (obj is ApiDataLogin), 999 = error text.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ApiDataLogin data = (ApiDataLogin) msg.obj;
                    // Saved under TOKEN, the key OkHttpManager reads, so every later request
                    // carries it.
                    PreferencesManager.getInstance(WXEntryActivity.this).setString("TOKEN", data.getToken());
                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from
                    // MainActivity does not return to them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;
                case 999:
                    Toast.makeText(WXEntryActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WXApi.api can still be null when WeChat starts this activity, for example in a new
        // process, so it is registered here before use.
        if (WXApi.api == null) {
            WXApi.regToWx(this);
        }
        WXApi.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer from WeChat.
        setIntent(intent);
        WXApi.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only a granted SendAuth answer signs in; a refused or cancelled one just closes.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Api.loginWechat(((SendAuth.Resp) resp).code, null, new Api.ApiListener() {
                @Override
                public void onSuccess(ApiData data) {
                    sendMsg(1, data);
                }

                @Override
                public void onError(String msg) {
                    sendMsg(999, msg);
                }
            });
        } else {
            // Any other answer, such as a refusal, a cancel or a response that is not a login,
            // closes without a message.
            finish();
        }
    }

    private void sendMsg(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
