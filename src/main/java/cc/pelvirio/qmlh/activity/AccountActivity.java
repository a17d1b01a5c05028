/*
 * Shows the user's balance and a paged list of account detail entries, twenty per page. onCreate
 * binds the views, sets the request to page 1, then starts two independent calls: one for the
 * balance and one for the first detail page. API callbacks post their results as messages to the
 * handler, which updates the views: 1 sets the formatted balance, 2 appends detail entries and 999
 * shows an error toast. The adapter's load-more callback advances the shared page counter and
 * fetches the next page, and a short page removes that callback.
 */
package cc.pelvirio.qmlh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.adapter.AccountDetailAdapter;
import cc.pelvirio.qmlh.model.AccountDetail;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.ApiRequestList;
import cc.pelvirio.qmlh.model.data.ApiDataAccount;
import cc.pelvirio.qmlh.util.AmountUtil;
import cc.pelvirio.qmlh.util.Api;

import java.util.List;
import java.util.Objects;

public class AccountActivity extends AppCompatActivity {
    private NestedScrollView warp;
    private LinearLayout loading;
    private TextView textBalance;
    private TextView textWithdraw;
    private AccountDetailAdapter adapter;

    private ApiRequestList apiRequest;

    /**
     * Runs on the thread that built the activity, so view changes from network results happen
     * here; msg.what selects the case and msg.obj carries the ApiData or the error text.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ApiDataAccount accountData = (ApiDataAccount) msg.obj;
                    String balance = AmountUtil.formatAmount(accountData.getAccount().getBalance());
                    textBalance.setText(balance);
                    break;
                case 2:
                    ApiDataAccount detailData = (ApiDataAccount) msg.obj;
                    List<AccountDetail> accountDetails = detailData.getAccountDetails();
                    // Fewer items than the page size marks the last page: with size 20, a reply of
                    // 7 clears the listener so no more pages are asked for, while a full page of
                    // 20 keeps it and an empty next page then clears it.
                    if (accountDetails.size() < apiRequest.getPageSize()) {
                        adapter.setOnItemListener(null);
                    }
                    adapter.addData(accountDetails);
                    // The content is made visible only here, once a detail page arrives, and not
                    // on the balance reply.
                    warp.setVisibility(View.VISIBLE);
                    break;
                case 999:
                    Toast.makeText(AccountActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.gray));
        setContentView(R.layout.activity_account);
        initToolBar();
        initView();
        initListener();
        initAccountData();
        initDetail();
    }

    public void initToolBar() {
        Toolbar accountHeader = findViewById(R.id.activity_account_header);
        setSupportActionBar(accountHeader);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        accountHeader.setNavigationOnClickListener(v -> finish());
    }

    public void initView() {
        warp = findViewById(R.id.activity_account_warp);
        loading = findViewById(R.id.activity_account_loading);
        textBalance = findViewById(R.id.activity_account_balance);
        textWithdraw = findViewById(R.id.activity_account_withdraw);
        RecyclerView recyclerView = findViewById(R.id.activity_account_recycler);
        adapter = new AccountDetailAdapter();
        recyclerView.setAdapter(adapter);
        apiRequest = new ApiRequestList();
        apiRequest.setPage(1);
        apiRequest.setPageSize(20);
    }

    public void initListener() {
        // Finishing after starting the withdrawal screen removes this one from the back stack, so
        // back from withdrawal does not return to it.
        textWithdraw.setOnClickListener(v -> {
            Intent intent = new Intent(this, WithdrawalActivity.class);
            startActivity(intent);
            finish();
        });
        adapter.setOnItemListener(new AccountDetailAdapter.OnItemListener() {
            @Override
            public void onLoadMore() {
                // Only the detail list is fetched again; the balance is not refreshed while
                // paging.
                apiRequest.setPage(apiRequest.getPage() + 1);
                initDetail();
            }
        });
    }

    public void initAccountData() {
        // The spinner shows only for the first page, and it is hidden by the detail call's
        // callbacks, not by the balance call.
        if (apiRequest.getPage() == 1) {
            loading.setVisibility(View.VISIBLE);
        }
        Api.reqAccountInfo(new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                sendMsg(1, data);
            }

            @Override
            public void onError(String errMsg) {
                sendMsg(999, errMsg);
            }
        });
    }

    public void initDetail() {
        Api.reqAccountDetails(apiRequest, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                loading.setVisibility(View.INVISIBLE);
                sendMsg(2, data);
            }

            @Override
            public void onError(String errMsg) {
                loading.setVisibility(View.INVISIBLE);
                // A failed later page is asked for again on the next load-more.
                if (apiRequest.getPage() > 1) {
                    apiRequest.setPage(apiRequest.getPage() - 1);
                }
                sendMsg(999, errMsg);
            }
        });
    }

    public void sendMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
