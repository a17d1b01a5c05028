/*
 * Form screen that checks a staff name and phone, posts them with the remark through
 * Api.userStaffAdd, and reports the outcome. The API listener hands its result to sendMsg, which
 * queues a Message on the handler; the handler's callback then toasts and finishes on code 1, or
 * fills and shows the error dialog on code 999. onCreate must run initView before initListener,
 * since the click handler uses the dialogs and edit fields that initView looks up.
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
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.UserStaff;
import cc.pelvirio.qmlh.util.Api;
import cc.pelvirio.qmlh.util.StringUtils;

import java.util.Objects;

/**
 * Adds a staff member from name, phone and remark; closes on success.
 */
public class TaskOpenActivity extends AppCompatActivity {

    private DialogLoading dialogLoading;
    private DialogError dialogError;

    private EditText editName;
    private EditText editPhone;
    private EditText editRemark;
    private TextView textConfirm;

    /**
     * Built at field initialization with only a callback, so it binds to the looper of the thread
     * constructing the activity, and the toast, finish and error dialog run on that thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // On success the returned ApiData is not read; the toast and finish are the whole
                // reaction.
                case 1:
                    Toast.makeText(TaskOpenActivity.this, "开单成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case 999:
                    // For code 999 obj is the error String from onError, so toString gives the
                    // text itself.
                    dialogError.setMessage(msg.obj.toString());
                    dialogError.show();
                    break;

                default:
                    break;
            }

            // False lets Handler fall through to its own handleMessage, which this plain Handler
            // leaves empty, so the value changes nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.gray));

        setContentView(R.layout.activity_task_open);

        initToolBar();
        initView();
        initListener();
    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_task_open_header);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());
    }

    public void initView() {
        dialogLoading = new DialogLoading(this);
        dialogError = new DialogError(this);

        editName = findViewById(R.id.activity_task_open_name);
        editPhone = findViewById(R.id.activity_task_open_phone);
        editRemark = findViewById(R.id.activity_task_open_remark);
        textConfirm = findViewById(R.id.activity_task_open_confirm);
    }

    public void initListener() {
        textConfirm.setOnClickListener(view -> {
            String name = editName.getText().toString();
            String phone = editPhone.getText().toString();
            // Validation stops at the first failing field with a toast, so bad input starts no
            // request and no loading dialog.
            if (StringUtils.isBlank(name)) {
                Toast.makeText(this, "请输入员工姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.checkPhone(phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            UserStaff userStaff = new UserStaff();
            userStaff.setName(name);
            userStaff.setPhone(phone);
            // The remark is taken as typed, empty included.
            userStaff.setRemark(editRemark.getText().toString());

            dialogLoading.setText("正在提交");
            dialogLoading.show();

            // Each callback dismisses the loading dialog before relaying the result, so it closes
            // whether the call succeeds or fails.
            Api.userStaffAdd(userStaff, new Api.ApiListener() {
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
        });
    }

    private void sendMsg(int msgWhat, Object msgObj) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = msgObj;

        handler.sendMessage(msg);
    }

}
