/*
 * Paged staff list. initData sets up page 1 with 20 rows and calls reqStaffs, which shows the
 * loading dialog and asks Api.userStaffs; results go through sendMsg to the handler, which appends
 * rows and decides from the page length whether more may be asked for. The adapter's onLoadMore
 * advances the shared apiRequest page and reuses reqStaffs, and onError rolls that page back. Row
 * buttons open the member's orders, data or info screens.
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
import cc.pelvirio.qmlh.adapter.StaffAdapter;
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.ApiRequestList;
import cc.pelvirio.qmlh.model.UserStaff;
import cc.pelvirio.qmlh.model.data.ApiDataStaff;
import cc.pelvirio.qmlh.util.Api;

import java.util.List;
import java.util.Objects;

/**
 * Paged list of the user's staff, with links to each member's orders, data and info.
 */
public class TaskStaffActivity extends AppCompatActivity {

    /**
     * Shared by the first load, each load-more and the error rollback; its page field is the last
     * page asked for.
     */
    private ApiRequestList apiRequest;
    private StaffAdapter adapter;

    private DialogLoading dialogLoading;
    private DialogError dialogError;

    /**
     * True when another page may be asked for: cleared when a load-more starts or a short page
     * arrives, set again by a full page or a failed later page.
     */
    private boolean loadMore = true;

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    List<UserStaff> staffs = ((ApiDataStaff) msg.obj).getUserStaffs();
                    adapter.addData(staffs);
                    loadMore = true;
                    // With pageSize 20, a page of 20 rows leaves loadMore true; a page of 13 sets
                    // it false, and later scroll-ends ask for nothing.
                    if (staffs.size() < apiRequest.getPageSize()) {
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

        setContentView(R.layout.activity_task_staff);

        initToolBar();
        // initView comes first because the request result fills its adapter and initListener
        // registers on it; initData creates the dialogs that reqStaffs shows.
        initView();
        initData();
        initListener();
    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_task_staff_header);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());
    }

    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.activity_task_staff_recycler);
        adapter = new StaffAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initData() {
        dialogLoading = new DialogLoading(this);
        dialogError = new DialogError(this);

        apiRequest = new ApiRequestList();
        apiRequest.setPage(1);
        apiRequest.setPageSize(20);

        reqStaffs();
    }

    public void initListener() {
        adapter.setOnItemListener(new StaffAdapter.OnItemListener() {
            @Override
            public void onClickOrder(UserStaff staff) {
                Intent next = new Intent(TaskStaffActivity.this, StaffOrderActivity.class);
                // StaffOrderActivity and StaffInfoActivity get the member's id under "staffId";
                // the data screen gets no extra.
                next.putExtra("staffId", staff.getId());
                startActivity(next);
            }

            @Override
            public void onClickData(UserStaff staff) {
                startActivity(new Intent(TaskStaffActivity.this, StaffDataActivity.class));
            }

            @Override
            public void onClickInfo(UserStaff staff) {
                Intent next = new Intent(TaskStaffActivity.this, StaffInfoActivity.class);
                next.putExtra("staffId", staff.getId());
                startActivity(next);
            }

            @Override
            public void onLoadMore() {
                if (loadMore) {
                    // Nothing more is asked for while this page is on its way.
                    loadMore = false;
                    apiRequest.setPage(apiRequest.getPage() + 1);
                    reqStaffs();
                }
            }
        });
    }

    public void reqStaffs() {
        dialogLoading.setText("正在加载");
        dialogLoading.show();

        // Both callbacks dismiss the loading dialog first, so it closes on either outcome.
        Api.userStaffs(apiRequest, new Api.ApiListener() {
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
                    // Example: page 3 fails, the page drops back to 2 and loadMore is set, so the
                    // next load-more asks for page 3 again.
                    apiRequest.setPage(apiRequest.getPage() - 1);
                    loadMore = true;
                }
                sendMsg(999, message);
            }
        });
    }

    /**
     * Code 1 carries the ApiData, code 999 the error String.
     */
    private void sendMsg(int msgWhat, Object msgObj) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = msgObj;

        handler.sendMessage(msg);
    }

}
