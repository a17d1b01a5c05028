/*
 * Shows a growing, paged list of bound staff as RecyclerView rows. Callers append pages through
 * addData, and binding the last row calls the listener's onLoadMore so the caller can fetch and
 * append the next page. Taps on a row's three text actions go to the listener with that row's
 * UserStaff. The QR image opens a DialogStaff directly, without the listener. The listener may be
 * unset, and each call through it is skipped then.
 */
package cc.pelvirio.qmlh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogStaff;
import cc.pelvirio.qmlh.model.UserStaff;

import java.util.ArrayList;
import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.StaffViewHolder> {

    /**
     * Rows in display order; the shown code only appends to it, so positions already bound stay
     * valid.
     */
    private final List<UserStaff> staffs = new ArrayList<>();
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Appends a page and reports the new range starting at the old size: with 20 rows and a
     * 10-item page, rows 20 to 29 are announced. An empty page announces zero rows, and a null
     * list throws from addAll.
     */
    public void addData(List<UserStaff> data) {
        staffs.addAll(data);
        notifyItemRangeInserted(staffs.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public StaffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff, null);
        return new StaffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StaffViewHolder holder, int position) {
        UserStaff staff = staffs.get(position);

        // 名称
        holder.textName.setText(staff.getName());
        // Keeps the first 16 characters of the creation time, so the value must be at least that
        // long or substring throws.
        holder.textTime.setText("绑定日期 " + staff.getCreateTime().substring(0, 16));

        // 操作
        holder.textOrder.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onClickOrder(staff);
            }
        });
        holder.textData.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onClickData(staff);
            }
        });
        holder.textInfo.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onClickInfo(staff);
            }
        });
        holder.imageQr.setOnClickListener(v -> {
            DialogStaff dialog = new DialogStaff(v.getContext());
            dialog.setStaff(staff);
            dialog.show();
        });

        // 加载
        if (position == staffs.size() - 1) {
            if (onItemListener != null) {
                onItemListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    static class StaffViewHolder extends RecyclerView.ViewHolder {

        private final TextView textName;
        private final TextView textTime;
        private final TextView textOrder;
        private final TextView textData;
        private final TextView textInfo;
        private ImageView imageQr;

        public StaffViewHolder(@NonNull View itemView) {
            super(itemView);

            textName = itemView.findViewById(R.id.item_staff_name);
            textTime = itemView.findViewById(R.id.item_staff_time);
            textOrder = itemView.findViewById(R.id.item_staff_order);
            textData = itemView.findViewById(R.id.item_staff_data);
            textInfo = itemView.findViewById(R.id.item_staff_info);
            imageQr = itemView.findViewById(R.id.item_staff_qr);
        }
    }

    public interface OnItemListener {
        void onClickOrder(UserStaff staff);

        void onClickData(UserStaff staff);

        void onClickInfo(UserStaff staff);

        void onLoadMore();
    }
}
