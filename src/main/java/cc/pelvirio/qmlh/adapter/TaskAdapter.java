/*
 * Shows a paged list of tasks, each row with the publisher's avatar, title, formatted price,
 * project tag and a claimed/remaining summary. Pages arrive through addData, and binding the last
 * row asks the listener for the next page through onLoadMore. A tap on a row hands its Task to
 * onClick. While no listener is set, both calls are skipped.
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
import cc.pelvirio.qmlh.model.Task;
import cc.pelvirio.qmlh.util.AmountUtil;
import cc.pelvirio.qmlh.util.PathUtils;
import cc.pelvirio.qmlh.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    private final List<Task> tasks = new ArrayList<>();
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * New items start at the previous size; for example, 15 existing plus 5 new notifies positions
     * 15 to 19. A null list throws from addAll.
     */
    public void addData(List<Task> data) {
        tasks.addAll(data);
        notifyItemRangeInserted(tasks.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, null);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Task task = tasks.get(position);

        // 发布者头像
        if (task.getOwner() != null && StringUtils.isNotBlank(task.getOwner().getAvatar())) {
            Glide.with(holder.itemView)
                    .load(PathUtils.loadImageUrl(task.getOwner().getAvatar()))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(100)))
                    .into(holder.imageAvatar);
        } else {
            Glide.with(holder.itemView)
                    .load(R.drawable.icon_logo_main)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(100)))
                    .into(holder.imageAvatar);
        }

        // 任务名称
        holder.textTitle.setText(task.getTitle());

        // 任务佣金
        holder.textAmount.setText(AmountUtil.formatAmount(task.getPrice()));

        // 任务标签
        holder.textTag.setText(task.getProject());

        // 任务信息
        String info = "";
        if (task.getReceived() > 0) {
            info += task.getReceived() + "人已领,";
        }
        if (task.getNum() > 0) {
            info += "剩余" + (task.getNum() - task.getReceived());
        }
        holder.textInfo.setText(info);

        // 加载
        if (position == tasks.size() - 1) {
            if (onItemListener != null) {
                onItemListener.onLoadMore();
            }
        }

        // 监听
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onClick(task);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageAvatar;
        private final TextView textTitle;
        private final TextView textAmount;
        private final TextView textTag;
        private final TextView textInfo;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            imageAvatar = itemView.findViewById(R.id.item_task_avatar);
            textTitle = itemView.findViewById(R.id.item_task_title);
            textAmount = itemView.findViewById(R.id.item_task_amount);
            textTag = itemView.findViewById(R.id.item_task_tag);
            textInfo = itemView.findViewById(R.id.item_task_info);
        }
    }

    public interface OnItemListener {
        void onClick(Task task);

        void onLoadMore();
    }
}
