/*
 * Lists task orders with id, task title, creation time and a status label, appending pages through
 * addData. Binding the final row calls onLoadMore on the listener, and tapping a row passes its
 * TaskOrder to onClick. Both calls are skipped while no listener is set.
 */
package cc.pelvirio.qmlh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.model.TaskOrder;

import java.util.ArrayList;
import java.util.List;

public class TaskOrderAdapter extends RecyclerView.Adapter<TaskOrderAdapter.TaskOrderViewHolder> {

    private final List<TaskOrder> taskOrders = new ArrayList<>();
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * The inserted range starts at the old size; for example, 30 rows plus 10 new notifies
     * positions 30 to 39. An empty list notifies zero rows.
     */
    public void addData(List<TaskOrder> data) {
        taskOrders.addAll(data);
        notifyItemRangeInserted(taskOrders.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public TaskOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_order, null);
        return new TaskOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskOrderViewHolder holder, int position) {
        TaskOrder taskOrder = taskOrders.get(position);

        // 订单编号
        holder.textId.setText(taskOrder.getId());
        // 任务名称
        holder.textTitle.setText(taskOrder.getTaskTitle());
        // 创建时间
        holder.textTime.setText(taskOrder.getCreateTime());

        // 订单状态
        String state;
        // States 1 to 4 each map to their own label. Any other value, such as 0 or 5, falls to
        // default and shows the same label as state 1.
        switch (taskOrder.getState()) {
            case 1: {
                state = "等待提交";
                break;
            }
            case 2: {
                state = "等待审核";
                break;
            }
            case 3: {
                state = "审核通过";
                break;
            }
            case 4: {
                state = "审核失败";
                break;
            }
            default: {
                state = "等待提交";
                break;
            }
        }
        holder.textState.setText(state);

        // 任务详情
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onClick(taskOrder);
            }
        });

        // 加载
        if (position == taskOrders.size() - 1) {
            if (onItemListener != null) {
                onItemListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return taskOrders.size();
    }

    static class TaskOrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView textId;
        private final TextView textTitle;
        private final TextView textTime;
        private final TextView textState;

        public TaskOrderViewHolder(@NonNull View itemView) {
            super(itemView);

            textId = itemView.findViewById(R.id.item_task_order_id);
            textTitle = itemView.findViewById(R.id.item_task_order_title);
            textTime = itemView.findViewById(R.id.item_task_order_time);
            textState = itemView.findViewById(R.id.item_task_order_state);
        }
    }

    public interface OnItemListener {
        void onClick(TaskOrder taskOrder);

        void onLoadMore();
    }
}
