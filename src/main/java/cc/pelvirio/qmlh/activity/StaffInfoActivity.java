/*
 * Shows one staff member's name, phone and remark, loaded by the staff id passed in the intent.
 * onCreate checks the id, builds the toolbar and views, then starts the request. Api callbacks
 * dismiss the loading dialog and post the result or error to the handler, and the handler fills
 * the text views or shows the error dialog.
 */
package cc.pelvirio.qmlh.activity;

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
import cc.pelvirio.qmlh.model.UserStaff;
import cc.pelvirio.qmlh.model.data.ApiDataStaff;
import cc.pelvirio.qmlh.model.req.ApiRequestStaff;
import cc.pelvirio.qmlh.util.Api;

import java.util.Objects;

public class StaffInfoActivity extends AppCompatActivity {

    private DialogLoading dialogLoading;
    private DialogError dialogError;
    private String staffId;

    private TextView textName;
    private TextView textPhone;
    private TextView textRemark;

    /**
     * Code 1 expects the ApiData from Api.userStaffInfo to be an ApiDataStaff; code 999 carries
     * the error text.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    ApiDataStaff dataStaff = (ApiDataStaff) msg.obj;
                    UserStaff staff = dataStaff.getUserStaff();

                    textName.setText(staff.getName());
                    textPhone.setText(staff.getPhone());
                    textRemark.setText(staff.getRemark());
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

        setContentView(R.layout.activity_staff_info);

        // Without a staff id there is nothing to load, so the screen closes, and return skips all
        // setup.
        staffId = getIntent().getStringExtra("staffId");
        if (staffId == null) {
            finish();
            return;
        }

        initToolBar();
        // initView must come before initData, which uses the loading and error dialogs created
        // there.
        initView();
        initData();
    }

    public void initToolBar() {
        Toolbar toolBar = findViewById(R.id.activity_staff_info_header);
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(view -> finish());
    }

    public void initView() {
        dialogLoading = new DialogLoading(this);
        dialogError = new DialogError(this);

        textName = findViewById(R.id.activity_staff_info_name);
        textPhone = findViewById(R.id.activity_staff_info_phone);
        textRemark = findViewById(R.id.activity_staff_info_remark);
    }

    public void initData() {
        final ApiRequestStaff requestStaff = new ApiRequestStaff();
        requestStaff.setStaffId(staffId);

        dialogLoading.setText("正在加载");
        dialogLoading.show();

        // Both callbacks dismiss the loading dialog first, then hand the outcome to the handler,
        // which updates the views.
        Api.userStaffInfo(requestStaff, new Api.ApiListener() {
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
