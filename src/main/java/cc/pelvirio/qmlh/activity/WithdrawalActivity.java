/*
 * Lets the user request a withdrawal of a whole-number amount to an Alipay name and account.
 * initData starts two requests: the user request fills in and locks the Alipay fields when a name
 * is on file, and the account request delivers the balance as message 1. Api callbacks pass their
 * results through sendMsg into handler, which does the UI work. Message 1 stores account and shows
 * the balance, 2 confirms a successful application and closes on OK, and 999 shows an error toast.
 * The apply button checks the input against the stored balance before calling Api.withdrawApply.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.dialog.DialogUtils;
import cc.pelvirio.qmlh.model.Account;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.User;
import cc.pelvirio.qmlh.model.data.ApiDataAccount;
import cc.pelvirio.qmlh.model.data.ApiDataUser;
import cc.pelvirio.qmlh.util.AmountUtil;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.StringUtils;

import java.util.Objects;

public class WithdrawalActivity extends AppCompatActivity {

    private TextView textBalance;
    private EditText editAmount;

    private EditText editAlipayName;
    private EditText editAlipayAccount;

    private TextView textApply;

    private Account account;

    private DialogLoading dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.gray));
        setContentView(R.layout.activity_withdrawal);

        initToolBar();
        initView();
        initListener();
        initData();

    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_withdraw_header);
        setSupportActionBar(toolBar);
        // The action bar exists only after the setSupportActionBar call above; requireNonNull
        // throws if that order changes.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(v -> finish());

    }

    public void initView() {
        textBalance = findViewById(R.id.activity_withdraw_balance);
        editAmount = findViewById(R.id.activity_withdraw_amount);

        editAlipayName = findViewById(R.id.activity_withdraw_alipay_name);
        editAlipayAccount = findViewById(R.id.activity_withdraw_alipay_account);

        textApply = findViewById(R.id.activity_exchange_apply);
        dialogLoading = new DialogLoading(this);
    }

    public void initListener() {
        textApply.setOnClickListener(v -> {
            String inputAmount = editAmount.getText().toString();
            String alipayName = editAlipayName.getText().toString();
            String alipayAccount = editAlipayAccount.getText().toString();

            // Blank or non-integer text is refused before parseInt runs; what counts as an integer
            // is decided by StringUtils.isInteger.
            if (StringUtils.isBlank(inputAmount) || !StringUtils.isInteger(inputAmount)) {
                sendMsg(999, "请输入正确的提现金额");
                return;
            }

            int amount = Integer.parseInt(inputAmount);

            // Converts the typed whole number to hundredths, e.g. input "25" becomes 2500, the
            // unit used for the balance check and sent to withdrawApply.
            amount = amount * 100;

            // A typed 0 gives 0 and is refused here.
            if (amount <= 0) {
                sendMsg(999, "请输入正确的提现金额");
                return;
            }

            // The comparison uses hundredths on both sides. account is set only when message 1
            // arrives; until then any amount is refused.
            if (account == null || amount > account.getBalance()) {
                // For example, with a balance of 2000, input 21 gives 2100 and is refused here,
                // while 20 gives 2000 and passes.
                sendMsg(999, "余额不足");
                return;
            }

            dialogLoading.setText("申请提交中");
            dialogLoading.show();
            // The name and account are sent as typed. The dialog is dismissed on both outcomes
            // before the result is posted to the handler.
            Api.withdrawApply(amount, alipayName, alipayAccount, new Api.ApiListener() {
                @Override
                public void onSuccess(ApiData data) {
                    dialogLoading.dismiss();
                    sendMsg(2, null);
                }

                @Override
                public void onError(String msg) {
                    dialogLoading.dismiss();
                    sendMsg(999, msg);
                }
            });
        });
    }

    public void initData() {

        // This request runs without the loading dialog, and its success changes only the Alipay
        // fields.
        Api.reqUser(new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                ApiDataUser apiData = (ApiDataUser) data;
                User user = apiData.getUser();

                // The fill happens only when a saved name is non-blank; the account is copied
                // along with it whatever its value, and both fields are then locked against
                // editing.
                if (StringUtils.isNotBlank(user.getAlipayName())) {
                    editAlipayName.setText(user.getAlipayName());
                    editAlipayName.setEnabled(false);

                    editAlipayAccount.setText(user.getAlipayAccount());
                    editAlipayAccount.setEnabled(false);
                }
            }

            @Override
            public void onError(String msg) {
                sendMsg(999, msg);
            }
        });

        dialogLoading.setText("加载中");
        dialogLoading.show();
        // The dialog shown above covers only this request. Its success becomes message 1, and only
        // that message sets account, which the apply check needs.
        Api.reqAccountInfo(new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                dialogLoading.dismiss();
                sendMsg(1, data);
            }

            @Override
            public void onError(String msg) {
                dialogLoading.dismiss();
                sendMsg(999, msg);
            }
        });
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there
     * whichever thread the Api callbacks use.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            switch (msg.what) {

                case 1: {
                    ApiDataAccount apiDataAccount = (ApiDataAccount) msg.obj;
                    account = apiDataAccount.getAccount();
                    textBalance.setText(AmountUtil.formatAmount(account.getBalance()));
                    break;
                }

                case 2: {
                    DialogUtils.showConfirm(WithdrawalActivity.this, "申请提现成功", "申请提现成功，请等待到账", "确定", new DialogUtils.DialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                    break;
                }

                case 999: {
                    // msg.obj carries either the error text from an onError or a fixed validation
                    // message.
                    String errMsg = msg.obj.toString();
                    Toast.makeText(WithdrawalActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Builds a fresh Message each call; obj is the ApiData for 1, null for 2 and a String for 999.
     */
    public void sendMsg(int what, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        handler.sendMessage(msg);
    }
}
