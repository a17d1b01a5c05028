/*
 * Exercises the task tab, a task's screen, its staff list with orders, info, data and QR dialog,
 * adding a staff member, a member's paged orders and an order's steps. Without any activity it
 * also checks the state labels of TaskOrderAdapter and the per-type parts of
 * TaskOrderDetailAdapter. start builds an activity from an explicit intent whose extras come as
 * key, value pairs. row lays a recycler out on a 1080 by 100000 area until it holds an expected
 * number of rows, so that holders exist for the positions read. shown waits until a dialog of a
 * given class is the latest one and is showing.
 */
package cc.pelvirio.qmlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.activity.MainActivity;
import cc.pelvirio.qmlh.activity.StaffDataActivity;
import cc.pelvirio.qmlh.activity.StaffInfoActivity;
import cc.pelvirio.qmlh.activity.StaffOrderActivity;
import cc.pelvirio.qmlh.activity.TaskActivity;
import cc.pelvirio.qmlh.activity.TaskOpenActivity;
import cc.pelvirio.qmlh.activity.TaskOrderDetailActivity;
import cc.pelvirio.qmlh.activity.TaskStaffActivity;
import cc.pelvirio.qmlh.adapter.TaskOrderAdapter;
import cc.pelvirio.qmlh.adapter.TaskOrderDetailAdapter;
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogStaff;
import cc.pelvirio.qmlh.model.TaskOrder;
import cc.pelvirio.qmlh.model.TaskOrderDetail;
import cc.pelvirio.qmlh.util.GsonManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTest {
    /** Each step type's own part, types 1 to 6. */
    private static final int[] PARTS = {R.id.item_task_order_detail_url, R.id.item_task_order_detail_qr,
            R.id.item_task_order_detail_copy, R.id.item_task_order_detail_image,
            R.id.item_task_order_detail_review, R.id.item_task_order_detail_data};

    /**
     * Extras alternate key and value; an odd count throws at extras[i + 1] on the last key.
     */
    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays the recycler out tall until it holds the given number of rows; returns row i. */
    private static View row(RecyclerView recycler, int rows, int i) {
        waitFor(() -> {
            // Measuring and laying out again on every check lets rows that arrive later get
            // holders; the tall height keeps every row on screen and bound.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 100_000);
            return recycler.getAdapter().getItemCount() == rows;
        });
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Dialog shown(Class<? extends Dialog> cls) {
        // Both parts are needed: a new dialog can be latest but not yet showing, and an older
        // dialog of another class can still be latest.
        waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void taskTabListsTasksAndOpensOne() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_task);
        waitFor(() -> main.findViewById(R.id.fragment_task_recycler) != null);
        // The task tab holds four tasks, and the first is the new-user gift task.
        View first = row(main.findViewById(R.id.fragment_task_recycler), 4, 0);
        assertEquals("新用户注册领礼包", text(first, R.id.item_task_title));
        first.performClick();
        // Opening a task passes its id as the id extra.
        assertEquals("1", nextStarted(main, TaskActivity.class).getStringExtra("id"));
    }

    @Test
    public void taskOpensStaffAndOpenWithItsId() {
        signIn();
        TaskActivity task = start(TaskActivity.class, "id", "2");
        // Waits until the latest dialog, shown while the task loads, is closed before tapping.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        task.findViewById(R.id.activity_task_staff).performClick();
        // The staff and open screens both get the task id under taskId, not id.
        assertEquals("2", nextStarted(task, TaskStaffActivity.class).getStringExtra("taskId"));
        task.findViewById(R.id.activity_task_open).performClick();
        assertEquals("2", nextStarted(task, TaskOpenActivity.class).getStringExtra("taskId"));

        // A blank id of one space finishes the screen at once, while the unknown id 99 loads and
        // shows 任务不存在 in DialogError.
        assertTrue(start(TaskActivity.class, "id", " ").isFinishing());
        start(TaskActivity.class, "id", "99");
        assertEquals("任务不存在", text(shown(DialogError.class).getWindow().getDecorView(), R.id.dialog_error_message));
    }

    @Test
    public void staffListLeadsToOrdersInfoDataAndQr() {
        signIn();
        TaskStaffActivity staff = start(TaskStaffActivity.class, "taskId", "1");
        View first = row(staff.findViewById(R.id.activity_task_staff_recycler), 3, 0);
        assertEquals("张伟", text(first, R.id.item_staff_name));
        first.findViewById(R.id.item_staff_order).performClick();
        assertEquals("1", nextStarted(staff, StaffOrderActivity.class).getStringExtra("staffId"));
        first.findViewById(R.id.item_staff_info).performClick();
        assertEquals("1", nextStarted(staff, StaffInfoActivity.class).getStringExtra("staffId"));
        first.findViewById(R.id.item_staff_data).performClick();
        // The data screen is built from the intent the staff list started, so it is set up with
        // the extras passed to it.
        Robolectric.buildActivity(StaffDataActivity.class, nextStarted(staff, StaffDataActivity.class)).setup();

        // The QR dialog shows the member's name, and its copy button puts an invite link ending in
        // staff id 1 on the clipboard.
        first.findViewById(R.id.item_staff_qr).performClick();
        Dialog dialog = shown(DialogStaff.class);
        assertEquals("张伟", text(dialog.getWindow().getDecorView(), R.id.dialog_staff_name));
        dialog.findViewById(R.id.dialog_staff_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) staff.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost:18520/invite/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void addStaffClosesAndTheMemberIsListedFirst() {
        signIn();
        TaskOpenActivity open = start(TaskOpenActivity.class, "taskId", "1");
        ((EditText) open.findViewById(R.id.activity_task_open_name)).setText("赵敏");
        ((EditText) open.findViewById(R.id.activity_task_open_phone)).setText("13700000009");
        ((EditText) open.findViewById(R.id.activity_task_open_remark)).setText("新人");
        open.findViewById(R.id.activity_task_open_confirm).performClick();
        waitFor(open::isFinishing);
        assertEquals("开单成功", ShadowToast.getTextOfLatestToast());

        // Started with no taskId, the staff list shows the new member first, in four rows.
        TaskStaffActivity staff = start(TaskStaffActivity.class);
        assertEquals("赵敏", text(row(staff.findViewById(R.id.activity_task_staff_recycler), 4, 0), R.id.item_staff_name));
    }

    @Test
    public void addStaffChecksBeforeSendingAndShowsRefusals() {
        // Not signed in here: the name and phone checks run on the device and answer with toasts,
        // with no dialog until a request is sent.
        TaskOpenActivity open = start(TaskOpenActivity.class);
        EditText name = open.findViewById(R.id.activity_task_open_name);
        EditText phone = open.findViewById(R.id.activity_task_open_phone);
        View confirm = open.findViewById(R.id.activity_task_open_confirm);
        phone.setText("13700000009");
        confirm.performClick();
        assertEquals("请输入员工姓名", ShadowToast.getTextOfLatestToast());
        name.setText("赵敏");
        // Seven digits fail the phone check.
        phone.setText("1370000");
        confirm.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Not signed in: the backend's refusal shows in DialogError and the screen stays.
        phone.setText("13700000009");
        confirm.performClick();
        assertEquals("请先登录", text(shown(DialogError.class).getWindow().getDecorView(), R.id.dialog_error_message));
        assertFalse(open.isFinishing());
    }

    @Test
    public void staffInfoShowsNamePhoneRemark() {
        signIn();
        StaffInfoActivity info = start(StaffInfoActivity.class, "staffId", "2");
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.activity_staff_info_name).equals("李娜"));
        assertEquals("13700000002", text(info.getWindow().getDecorView(), R.id.activity_staff_info_phone));
        assertEquals("兼职", text(info.getWindow().getDecorView(), R.id.activity_staff_info_remark));
    }

    @Test
    public void staffOrdersPageOnAndOpenAnOrder() {
        signIn();
        StaffOrderActivity orders = start(StaffOrderActivity.class, "staffId", "1");
        // Laying out all rows binds the last of the first 20, which loads the second page up to
        // 22; the fourth row is order 1004, state 审核失败.
        View fourth = row(orders.findViewById(R.id.activity_staff_order_recycler), 22, 3);
        assertEquals("1004", text(fourth, R.id.item_task_order_id));
        assertEquals("审核失败", text(fourth, R.id.item_task_order_state));
        fourth.performClick();
        Intent next = nextStarted(orders, TaskOrderDetailActivity.class);
        // The detail screen gets both the staff id and the order id.
        assertEquals("1", next.getStringExtra("staffId"));
        assertEquals("1004", next.getStringExtra("id"));
    }

    @Test
    public void staffOrderPagesAreAskedForOnceAndAgainAfterAFailure() {
        signIn();
        StaffOrderActivity orders = start(StaffOrderActivity.class, "staffId", "1");
        RecyclerView recycler = orders.findViewById(R.id.activity_staff_order_recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 20);
        // The token is emptied so that the page-two request is refused, then restored for the
        // retry.
        String token = token();
        setToken("");
        // The last row bound twice while page 2 is on its way asks for it once; it is refused.
        bind(recycler.getAdapter(), 19);
        bind(recycler.getAdapter(), 19);
        // Two answers for the order path are the first page and the one refused page-two request;
        // after settle the count still shows no request from the repeated bind.
        waitFor(() -> replies("/task/orders") == 2);
        settle();
        assertEquals(2, replies("/task/orders"));
        setToken(token);
        // With the token back, laying out again binds row 19 again, so the refused page is asked
        // for anew, giving 22 rows with 1022 last.
        assertEquals("1022", text(row(recycler, 22, 21), R.id.item_task_order_id));
    }

    @Test
    public void orderStepsShowTheirPartsAndImagesOpenFullScreen() {
        signIn();
        TaskOrderDetailActivity detail = start(TaskOrderDetailActivity.class, "staffId", "1", "id", "1004");
        RecyclerView recycler = detail.findViewById(R.id.activity_task_order_recycler);
        // Order 1004 has six steps of types 1 to 6 in order, so row i must show PARTS[i].
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, row(recycler, 6, i).findViewById(PARTS[i]).getVisibility());
        }
        // The image step's demo picture opens a dialog, and tapping the enlarged image closes it.
        row(recycler, 6, 3).findViewById(R.id.item_task_order_detail_image_demo).performClick();
        Dialog image = shown(Dialog.class);
        image.findViewById(R.id.enlarged_image).performClick();
        assertFalse(image.isShowing());
    }

    @Test
    public void stateLabels() {
        TaskOrderAdapter adapter = new TaskOrderAdapter();
        // State 7, outside 1 to 4, gets the same 等待提交 label as state 1.
        adapter.addData(Arrays.asList(GsonManager.getInstance().fromJson(
                "[{state:1},{state:2},{state:3},{state:4},{state:7}]", TaskOrder[].class)));
        String[] labels = {"等待提交", "等待审核", "审核通过", "审核失败", "等待提交"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(bind(adapter, i), R.id.item_task_order_state));
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void stepTypesShowOnlyTheirOwnPart() {
        TaskOrderDetailAdapter adapter = new TaskOrderDetailAdapter();
        adapter.addData(Arrays.asList(GsonManager.getInstance().fromJson("[{type:1,url:'u1'},{type:2},{type:3,url:'u3'},"
                + "{type:4},{type:5},{type:6,url:'u6',val:'v6'},{type:7,url:'u7'}]", TaskOrderDetail[].class)));
        // One row rebound from step to step, as the list recycles it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> steps = (RecyclerView.Adapter) adapter;
        // View type 0 gives one holder for every step; the FrameLayout is the parent the holder is
        // created against.
        RecyclerView.ViewHolder holder = steps.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 0; i < 7; i++) {
            // Rebinding the same holder checks that each bind hides the part an earlier step made
            // visible.
            steps.bindViewHolder(holder, i);
            View row = holder.itemView;
            for (int p = 0; p < PARTS.length; p++) {
                // Type 7, at i = 6, matches no PARTS index, so every part must be GONE.
                assertEquals("type " + (i + 1) + " part " + p, p == i ? View.VISIBLE : View.GONE,
                        row.findViewById(PARTS[p]).getVisibility());
            }
            // Steps 1 and 3 show their url, and step 6 shows val rather than url: i = 5 expects
            // v6, while i = 2 expects u3.
            if (i == 0 || i == 2 || i == 5) {
                assertEquals(i == 5 ? "v6" : "u" + (i + 1), text(row, PARTS[i]));
            }
        }
    }
}
