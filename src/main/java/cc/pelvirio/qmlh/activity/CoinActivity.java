/*
 * Shows the user's coin balance and a paged list of coin detail entries, twenty per page. A single
 * request returns both the balance and one page of details, so each page reply also refreshes the
 * balance. Callbacks post results to the handler: 1 updates the balance and appends entries, and
 * 999 toasts the error. The adapter's load-more callback bumps the shared page number and calls
 * initData again, and a page shorter than twenty clears that callback, which ends paging.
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
import cc.pelvirio.qmlh.adapter.CoinDetailAdapter;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.ApiRequestList;
import cc.pelvirio.qmlh.model.Coin;
import cc.pelvirio.qmlh.model.CoinDetail;
import cc.pelvirio.qmlh.model.data.ApiDataCoin;
import cc.pelvirio.qmlh.util.Api;

import java.util.List;
import java.util.Objects;

public class CoinActivity extends AppCompatActivity {
    private NestedScrollView warp;
    private LinearLayout loading;
    private TextView textNum;
    private TextView textExchange;
    private CoinDetailAdapter adapter;

    private ApiRequestList apiRequest;

    /**
     * Handles messages on the thread that created the activity, so view updates from network
     * replies happen here rather than in the API callbacks.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ApiDataCoin coinData = (ApiDataCoin) msg.obj;
                    Coin coin = coinData.getCoin();
                    List<CoinDetail> coinDetails = coinData.getCoinDetails();
                    // With page size 20, a reply of 12 entries is taken as the last page and the
                    // load-more listener is removed; an empty reply on a later page removes it
                    // too.
                    if (coinDetails.size() < apiRequest.getPageSize()) {
                        adapter.setOnItemListener(null);
                    }
                    // The balance is shown as String.valueOf gives it, without the amount
                    // formatting the account screen applies.
                    textNum.setText(String.valueOf(coin.getBalance()));
                    adapter.addData(coinDetails);
                    warp.setVisibility(View.VISIBLE);
                    break;
                case 999:
                    Toast.makeText(CoinActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_coin);
        initToolBar();
        initView();
        initListener();
        initData();
    }

    public void initToolBar() {
        Toolbar coinHeader = findViewById(R.id.activity_coin_header);
        setSupportActionBar(coinHeader);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        coinHeader.setNavigationOnClickListener(v -> finish());
    }

    public void initView() {
        warp = findViewById(R.id.activity_coin_warp);
        loading = findViewById(R.id.activity_coin_loading);
        textNum = findViewById(R.id.activity_coin_num);
        textExchange = findViewById(R.id.activity_coin_exchange);
        RecyclerView recyclerView = findViewById(R.id.activity_coin_recycler);
        adapter = new CoinDetailAdapter();
        recyclerView.setAdapter(adapter);
        apiRequest = new ApiRequestList();
        apiRequest.setPage(1);
        apiRequest.setPageSize(20);
    }

    public void initListener() {
        // Opens the exchange screen and finishes this one, so back from the exchange screen does
        // not land here.
        textExchange.setOnClickListener(v -> {
            Intent intent = new Intent(this, ExchangeActivity.class);
            startActivity(intent);
            finish();
        });
        adapter.setOnItemListener(new CoinDetailAdapter.OnItemListener() {
            @Override
            public void onLoadMore() {
                apiRequest.setPage(apiRequest.getPage() + 1);
                initData();
            }
        });
    }

    public void initData() {
        // The full-screen spinner appears only for the first page; later pages load without it,
        // and both callbacks hide it again.
        if (apiRequest.getPage() == 1) {
            loading.setVisibility(View.VISIBLE);
        }
        initCoinData();
    }

    /**
     * The page number lives in apiRequest, so onError can step a failed later page back, while
     * page 1 stays at 1 because there is no earlier page to return to.
     */
    public void initCoinData() {
        Api.coin(apiRequest, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                loading.setVisibility(View.INVISIBLE);
                sendMsg(1, data);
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
