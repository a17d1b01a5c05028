/*
 * Read-only screen that loads the steps of one task order and lists them. initData builds an
 * ApiRequestTask from the "id" and "staffId" intent extras, shows the loading dialog and calls
 * Api.taskOrder; both callbacks dismiss the dialog and relay through sendMsg to the handler, which
 * appends the order details to the adapter on code 1 or shows the error dialog on code 999. The
 * request is made once per onCreate, with no paging.
 */
package cc.pelvirio.qmlh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.adapter.TaskOrderDetailAdapter;
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.data.ApiDataTask;
import cc.pelvirio.qmlh.model.req.ApiRequestTask;
import cc.pelvirio.qmlh.util.Api;

import java.util.Objects;

/**
 * Steps of one staff member's task order, loaded by the "id" and "staffId" extras.
 */
public class TaskOrderDetailActivity extends AppCompatActivity {

    private TaskOrderDetailAdapter adapter;

    private DialogLoading dialogLoading;
    private DialogError dialogError;

    /**
     * Bound to the looper of the thread constructing the activity, so adapter and dialog updates
     * happen on that thread rather than inside the API callbacks.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // The payload is cast to ApiDataTask, so Api.taskOrder must deliver one;
                    // addData appends to whatever the adapter already holds.
                    adapter.addData(((ApiDataTask) msg.obj).getTaskOrderDetails());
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

        setContentView(R.layout.activity_task_order_detail);

        initToolBar();
        initView();
        // initView must precede initData: the request shows dialogLoading and its result fills the
        // adapter, both created there.
        initData();
    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_task_order_detail_header);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());
    }

    public void initView() {
        dialogLoading = new DialogLoading(this);
        dialogError = new DialogError(this);

        RecyclerView recyclerView = findViewById(R.id.activity_task_order_recycler);
        adapter = new TaskOrderDetailAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initData() {
        ApiRequestTask apiRequest = new ApiRequestTask();
        // A missing extra yields null, which goes into the request unchanged.
        apiRequest.setId(getIntent().getStringExtra("id"));
        apiRequest.setStaffId(getIntent().getStringExtra("staffId"));

        dialogLoading.setText("正在加载");
        dialogLoading.show();

        Api.taskOrder(apiRequest, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData apiData) {
                dialogLoading.dismiss();
                sendMsg(1, apiData);
            }

            @Override
            public void onError(String message) {
                dialogLoading.dismiss();
                sendMsg(999, message);
            }
        });
    }

    private void sendMsg(int msgWhat, Object msgObj) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = msgObj;

        handler.sendMessage(msg);
    }

}
