/*
 * Lists a staff member's task orders page by page (20 per page) in a RecyclerView, starting from
 * page 1. Scrolling to the end raises the page number and requests again. Each successful page is
 * appended to the adapter and decides whether more may be loaded. A failed later page rolls the
 * page number back. Tapping an order opens its detail screen with the order's staff id and id.
 */
package cc.pelvirio.qmlh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.adapter.TaskOrderAdapter;
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.TaskOrder;
import cc.pelvirio.qmlh.model.data.ApiDataTask;
import cc.pelvirio.qmlh.model.req.ApiRequestTask;
import cc.pelvirio.qmlh.util.Api;

import java.util.List;
import java.util.Objects;

public class StaffOrderActivity extends AppCompatActivity {

    private ApiRequestTask apiRequest;
    private TaskOrderAdapter adapter;

    private DialogLoading dialogLoading;
    private DialogError dialogError;

    private String staffId;
    /**
     * Cleared while a later page is on its way, and for good once a short page arrives. Scroll
     * events meanwhile request nothing.
     */
    private boolean loadMore = true;

    /**
     * Code 1 appends the page and re-opens loading, unless the page came back short.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    ApiDataTask dataTask = (ApiDataTask) msg.obj;
                    List<TaskOrder> orders = dataTask.getTaskOrders();

                    adapter.addData(orders);
                    loadMore = true;

                    // With pageSize 20, a full page of 20 keeps loadMore true; a page of 7 shows
                    // the list is exhausted and closes it for good.
                    if (orders.size() < apiRequest.getPageSize()) {
                        loadMore = false;
                    }

                    break;

                case 999:
                    dialogError.setMessage(msg.obj.toString());
                    dialogError.show();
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

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.gray));

        setContentView(R.layout.activity_staff_order);

        // A missing staff id closes the screen before any setup or request.
        staffId = getIntent().getStringExtra("staffId");
        if (staffId == null) {
            finish();
            return;
        }

        initToolBar();
        initView();
        initData();
        initListener();
    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_staff_order_header);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());
    }

    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.activity_staff_order_recycler);
        adapter = new TaskOrderAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The dialogs are created here because reqTaskOrders, called at the end, shows them
     * immediately.
     */
    public void initData() {
        dialogLoading = new DialogLoading(this);
        dialogError = new DialogError(this);

        apiRequest = new ApiRequestTask();
        apiRequest.setPage(1);
        apiRequest.setPageSize(20);
        apiRequest.setStaffId(staffId);

        reqTaskOrders();
    }

    public void initListener() {
        adapter.setOnItemListener(new TaskOrderAdapter.OnItemListener() {
            @Override
            public void onClick(TaskOrder taskOrder) {
                Intent next = new Intent(StaffOrderActivity.this, TaskOrderDetailActivity.class);
                next.putExtra("staffId", taskOrder.getStaffId());
                next.putExtra("id", taskOrder.getId());
                startActivity(next);
            }

            @Override
            public void onLoadMore() {
                // Clearing the flag before the request makes repeated scroll events ignore further
                // load-more calls until this page is answered.
                if (loadMore) {
                    loadMore = false;
                    apiRequest.setPage(apiRequest.getPage() + 1);
                    reqTaskOrders();
                }
            }
        });
    }

    /**
     * Requests whichever page apiRequest currently holds, so callers set the page number before
     * calling.
     */
    public void reqTaskOrders() {
        dialogLoading.setText("正在加载");
        dialogLoading.show();

        Api.taskOrders(apiRequest, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData apiData) {
                dialogLoading.dismiss();
                sendMsg(1, apiData);
            }

            @Override
            public void onError(String message) {
                dialogLoading.dismiss();
                // A failed later page is asked for again on the next load-more.
                if (apiRequest.getPage() > 1) {
                    apiRequest.setPage(apiRequest.getPage() - 1);
                    loadMore = true;
                }
                sendMsg(999, message);
            }
        });
    }

    private void sendMsg(int msgWhat, Object msgObj) {
        Message msg = new Message();
        msg.what= msgWhat;
        msg.obj= msgObj;

        handler.sendMessage(msg);
    }

}
