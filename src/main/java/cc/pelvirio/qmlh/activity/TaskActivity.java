/*
 * Shows one task by the id passed in the intent and offers two links from it: the staff order
 * records and staff order opening. onCreate checks the id, then sets up the toolbar, views, click
 * listeners and the request in that order. The task fetched by Api.task is stored by the handler,
 * and both links do nothing until it is non-null. Errors come back as message 999 and show in the
 * error dialog.
 */
package cc.pelvirio.qmlh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.Task;
import cc.pelvirio.qmlh.model.data.ApiDataTask;
import cc.pelvirio.qmlh.model.req.ApiRequestTask;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.StringUtils;

import java.util.Objects;

public class TaskActivity extends AppCompatActivity {

    private DialogLoading dialogLoading;
    private DialogError dialogError;

    private TextView textStaff;
    private TextView textOpen;

    private String id;
    private Task task;

    /**
     * Code 1 only stores the task; no view changes, but from then on both links can open their
     * screens.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    ApiDataTask apiData = (ApiDataTask) msg.obj;
                    task = apiData.getTask();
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

        setContentView(R.layout.activity_task);

        // A null or blank id closes the screen before anything is set up.
        id = getIntent().getStringExtra("id");
        if (StringUtils.isBlank(id)) {
            finish();
            return;
        }

        initToolBar();
        // initView must come before initListener and initData, which use the text views and
        // dialogs it creates.
        initView();
        initListener();
        initData();
    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_task_header);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());
    }

    public void initView() {
        dialogLoading = new DialogLoading(this);
        dialogError = new DialogError(this);

        textStaff = findViewById(R.id.activity_task_staff);
        textOpen = findViewById(R.id.activity_task_open);
    }

    public void initListener() {
        // 员工接单记录
        textStaff.setOnClickListener(view -> {
            // 任务尚未加载成功时不跳转
            if (task == null) {
                return;
            }
            // The id passed on is the loaded task's own id, not the id from the intent.
            Intent next = new Intent(this, TaskStaffActivity.class);
            next.putExtra("taskId", task.getId());
            startActivity(next);
        });

        // 员工开单
        textOpen.setOnClickListener(view -> {
            // Same guard as the staff link: no task loaded, no navigation.
            if (task == null) {
                return;
            }
            Intent next = new Intent(this, TaskOpenActivity.class);
            next.putExtra("taskId", task.getId());
            startActivity(next);
        });
    }

    public void initData() {
        ApiRequestTask apiRequest = new ApiRequestTask();
        apiRequest.setId(id);

        dialogLoading.setText("正在加载");
        dialogLoading.show();

        // Both callbacks dismiss the loading dialog before posting, so the dialog is closed
        // whether the load succeeds or fails.
        Api.task(apiRequest, new Api.ApiListener() {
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
        msg.what= msgWhat;
        msg.obj= msgObj;

        handler.sendMessage(msg);
    }

}
