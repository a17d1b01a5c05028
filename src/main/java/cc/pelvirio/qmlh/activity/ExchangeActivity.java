/*
 * Lets the user trade coins from their balance: on creation it loads the coin record and shows its
 * balance, then checks the amount typed before sending an exchange request. Every network callback
 * is turned into a Message via sendMsg, and the handler does all UI work for it. What = 1 stores
 * the loaded Coin, 2 shows the success dialog, and 999 toasts the text in obj. The coin field is
 * shared between the handler, which fills it, and the click listener, which reads it.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.dialog.DialogUtils;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.ApiRequestList;
import cc.pelvirio.qmlh.model.Coin;
import cc.pelvirio.qmlh.model.data.ApiDataCoin;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.StringUtils;

import java.util.Objects;

public class ExchangeActivity extends AppCompatActivity {
    private TextView textBalance;
    private EditText editNum;
    private TextView textBtn;
    private DialogLoading loading;

    /**
     * Created with no explicit Looper, so it binds to the thread that builds the activity. The Api
     * callbacks therefore only post messages and leave view changes to this callback.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    ApiDataCoin data = (ApiDataCoin) message.obj;
                    // Kept in the field so the exchange button can cap the amount at this balance;
                    // until this message arrives the field stays null.
                    coin = data.getCoin();
                    textBalance.setText(String.valueOf(coin.getBalance()));
                    break;
                case 2:
                    DialogUtils.showConfirm(ExchangeActivity.this, "兑换成功", "兑换成功，请到我的现金查看", "确定", new DialogUtils.DialogListener() {
                        @Override
                        public void onConfirm() {
                            // Leaves the screen only once the user confirms the success dialog.
                            finish();
                        }
                    });
                    break;
                case 999:
                    Toast.makeText(ExchangeActivity.this, message.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false also passes the message to Handler.handleMessage, which this
            // anonymous handler does not override.
            return false;
        }
    });

    /**
     * Null until the first coin request succeeds.
     */
    private Coin coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.gray));
        setContentView(R.layout.activity_exchange);

        // The order matters: initListener and initData use the views and the loading dialog that
        // initView creates.
        initToolBar();
        initView();
        initListener();
        initData();
    }

    public void initToolBar(){
        Toolbar toolbar = findViewById(R.id.activity_exchange_header);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is set; the line above has just installed the
        // toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    public void initView() {
        textBalance = findViewById(R.id.activity_exchange_balance);
        editNum = findViewById(R.id.activity_exchange_num);
        textBtn = findViewById(R.id.activity_exchange_footer);
        loading = new DialogLoading(this);
    }

    public void initListener() {
        // Checks run in order: blank, not an integer, not positive, above the balance. Only input
        // passing all of them is sent. With a balance of 50, "0" gets the invalid-amount message,
        // "60" gets 金币不足 and "50" is submitted. Before the balance has loaded, any amount gets
        // 金币不足.
        textBtn.setOnClickListener(view -> {
            // Clears focus from the field before its text is read and checked.
            editNum.clearFocus();
            String txtNum = editNum.getText().toString();
            if (StringUtils.isBlank(txtNum)) {
                sendMsg(999, "请输入兑换数量");
            } else if (!StringUtils.isInteger(txtNum)) {
                sendMsg(999, "请输入正确的兑换数量");
            } else {
                int num = Integer.parseInt(txtNum);
                if (num <= 0) {
                    sendMsg(999, "请输入正确的兑换数量");
                } else if (coin == null || num > coin.getBalance()) {
                    sendMsg(999, "金币不足");
                } else {
                    // The dialog stays up until one of the two callbacks dismisses it.
                    loading.setText("兑换中");
                    loading.show();
                    Api.coinExchange(num, new Api.ApiListener() {
                        @Override
                        public void onSuccess(ApiData data) {
                            loading.dismiss();
                            sendMsg(2, null);
                        }

                        @Override
                        public void onError(String msg) {
                            loading.dismiss();
                            sendMsg(999, msg);
                        }
                    });
                }
            }
        });
    }

    public void initData() {
        // Shown before the request and dismissed in both callbacks, so it never outlives the call.
        loading.show();
        ApiRequestList requestList = new ApiRequestList();
        // Asks for the first page of 20 entries; only the Coin from the result is used here.
        requestList.setPage(1);
        requestList.setPageSize(20);
        Api.coin(requestList, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                loading.dismiss();
                sendMsg(1, data);
            }

            @Override
            public void onError(String msg) {
                loading.dismiss();
                sendMsg(999, msg);
            }
        });
    }

    /**
     * Sends what and obj unchanged to the handler; obj may be null, as for the success code 2.
     */
    public void sendMsg(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

}
