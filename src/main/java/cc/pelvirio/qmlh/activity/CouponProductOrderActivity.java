/*
 * Lists the user's coupon product orders, twenty per page, with an empty view when the first page
 * has none. onCreate binds the views, builds a request for page 1 with showProduct set, and
 * fetches it. API replies are posted to the handler, where 2 means a page arrived and 1 carries an
 * error text. Load-more asks for the next page, guarded by the loading flag so only one later page
 * is in flight at a time; the flag is cleared when a page arrives or when a later page fails.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.adapter.CouponProductOrderAdapter;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.CouponProductOrder;
import cc.pelvirio.qmlh.model.data.ApiDataCouponProduct;
import cc.pelvirio.qmlh.model.req.ApiRequestCouponProductOrder;
import cc.pelvirio.qmlh.util.Api;

import java.util.List;
import java.util.Objects;

public class CouponProductOrderActivity extends AppCompatActivity {
    private LinearLayout layoutLoading;
    private LinearLayout layoutEmpty;
    private RecyclerView recycler;
    private CouponProductOrderAdapter adapter;

    private ApiRequestCouponProductOrder apiRequest;
    /** Set while a later page is on its way; nothing more is asked for meanwhile. */
    private boolean loading;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Here 1 is the error toast and 2 the list page, the reverse of the success code used
            // in the account and coin screens.
            switch (msg.what) {
                case 1:
                    Toast.makeText(CouponProductOrderActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ApiDataCouponProduct product = (ApiDataCouponProduct) msg.obj;
                    List<CouponProductOrder> orders = product.getCouponProductOrders();
                    // A page shorter than the page size, say 5 of 20, is treated as the last one
                    // and load-more is switched off.
                    if (orders.size() < apiRequest.getPageSize()) {
                        adapter.setOnItemListener(null);
                    }
                    // Only an empty first page shows the empty view; an empty later page leaves
                    // the list as it is.
                    if (orders.isEmpty() && apiRequest.getPage() == 1) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter.addData(orders);
                    // Cleared once the page is added, which lets the next load-more through.
                    loading = false;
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
        setContentView(R.layout.activity_coupon_product_order);
        initToolBar();
        initView();
        initListener();
        initData();
    }

    public void initToolBar() {
        Toolbar productOrderHeader = findViewById(R.id.order_product_header);
        setSupportActionBar(productOrderHeader);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        productOrderHeader.setNavigationOnClickListener(v -> finish());
    }

    public void initView() {
        layoutLoading = findViewById(R.id.order_product_loading);
        layoutEmpty = findViewById(R.id.order_product_empty);
        recycler = findViewById(R.id.order_product_recycler);
        adapter = new CouponProductOrderAdapter();
        recycler.setAdapter(adapter);

        apiRequest = new ApiRequestCouponProductOrder();
        apiRequest.setShowProduct(true);
        apiRequest.setPage(1);
        apiRequest.setPageSize(20);
    }

    public void initListener() {
        adapter.setOnItemListener(new CouponProductOrderAdapter.OnItemListener() {
            @Override
            public void onLoadMore() {
                // Without this check, repeated load-more calls while a request is pending would
                // each bump the page number, and pages would be skipped.
                if (!loading) {
                    loading = true;
                    apiRequest.setPage(apiRequest.getPage() + 1);
                    initData();
                }
            }

            @Override
            public void onClick(CouponProductOrder order) {
            }
        });
    }

    public void initData() {
        // The loading layout covers only the first page, and the callbacks hide it for every
        // reply.
        if (apiRequest.getPage() == 1) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
        Api.couponProductOrders(apiRequest, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData data) {
                layoutLoading.setVisibility(View.INVISIBLE);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(String errMsg) {
                layoutLoading.setVisibility(View.INVISIBLE);
                // A failed later page is asked for again on the next load-more.
                if (apiRequest.getPage() > 1) {
                    apiRequest.setPage(apiRequest.getPage() - 1);
                    // Only a later page sets the flag, so only then does it need clearing; a
                    // failed first page leaves it false.
                    loading = false;
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = errMsg;
                handler.sendMessage(msg);
            }
        });
    }
}
