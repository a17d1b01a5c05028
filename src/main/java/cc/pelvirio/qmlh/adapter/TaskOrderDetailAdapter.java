/*
 * Renders the steps of a task order as rows, each with a serial number and title plus one content
 * section chosen by the step's type. Type 1 shows a URL, type 3 copyable text and type 6 filled-in
 * text. Types 2, 4 and 5 load images through Glide and open them in a viewer dialog on tap. Data
 * only grows through addData, and there is no listener or paging, so the caller supplies the whole
 * list.
 */
package cc.pelvirio.qmlh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.dialog.DialogUtils;
import cc.pelvirio.qmlh.model.TaskOrderDetail;
import cc.pelvirio.qmlh.util.PathUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TaskOrderDetailAdapter extends RecyclerView.Adapter<TaskOrderDetailAdapter.TaskOrderDetailViewHolder> {

    private final List<TaskOrderDetail> details = new ArrayList<>();

    /**
     * Announces the inserted range starting at the old size: 4 existing steps plus 3 new notifies
     * positions 4 to 6. A null list throws from addAll.
     */
    public void addData(List<TaskOrderDetail> data) {
        details.addAll(data);
        notifyItemRangeInserted(details.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public TaskOrderDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_order_detail, null);
        return new TaskOrderDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskOrderDetailViewHolder holder, int position) {
        TaskOrderDetail detail = details.get(position);

        // 序号
        holder.textSerial.setText(String.valueOf(detail.getSerial()));
        // 标题
        holder.textTitle.setText(detail.getTitle());

        // A recycled row may still show another step's section, so every section is hidden first.
        holder.textUrl.setVisibility(View.GONE);
        holder.layoutQr.setVisibility(View.GONE);
        holder.textCopy.setVisibility(View.GONE);
        holder.layoutImage.setVisibility(View.GONE);
        holder.layoutReview.setVisibility(View.GONE);
        holder.textData.setVisibility(View.GONE);

        // 根据不同类型显示不同内容
        switch (detail.getType()) {
            case 1: {
                // 链接 链接地址
                holder.textUrl.setVisibility(View.VISIBLE);
                holder.textUrl.setText(detail.getUrl());
                break;
            }
            // Glide clears any request still pending on this recycled ImageView before loading the
            // new URL, so an older image cannot land here later.
            case 2: {
                // 二维码 二维码图片
                Glide.with(holder.itemView)
                        .load(PathUtils.loadImageUrl(detail.getUrl()))
                        .into(holder.imageQr);

                holder.layoutQr.setVisibility(View.VISIBLE);
                // Passes the ImageView itself, not the URL, to DialogUtils.showImage. A listener
                // left from an earlier bind on a now hidden section stays attached, but a view set
                // to GONE cannot be tapped.
                holder.imageQr.setOnClickListener(v -> DialogUtils.showImage(holder.itemView.getContext(), holder.imageQr));
                break;
            }
            case 3: {
                // 复制内容
                holder.textCopy.setVisibility(View.VISIBLE);
                holder.textCopy.setText(detail.getUrl());
                break;
            }
            case 4: {
                // 图片 图片
                Glide.with(holder.itemView)
                        .load(PathUtils.loadImageUrl(detail.getUrl()))
                        .into(holder.imageImage);

                holder.layoutImage.setVisibility(View.VISIBLE);
                holder.imageImage.setOnClickListener(v -> DialogUtils.showImage(holder.itemView.getContext(), holder.imageImage));
                break;
            }
            // Loads two images: the demo image comes from the step's url and the second one from
            // its val. Each opens the viewer on tap.
            case 5: {
                // 评论 评论示例图 评论截图
                Glide.with(holder.itemView)
                        .load(PathUtils.loadImageUrl(detail.getUrl()))
                        .into(holder.imageReviewDemo);
                Glide.with(holder.itemView)
                        .load(PathUtils.loadImageUrl(detail.getVal()))
                        .into(holder.imageReviewVal);

                holder.layoutReview.setVisibility(View.VISIBLE);
                holder.imageReviewDemo.setOnClickListener(v -> DialogUtils.showImage(holder.itemView.getContext(), holder.imageReviewDemo));
                holder.imageReviewVal.setOnClickListener(v -> DialogUtils.showImage(holder.itemView.getContext(), holder.imageReviewVal));
                break;
            }
            // Unlike types 1 and 3, which display url, this type displays val.
            case 6: {
                // 填写内容
                holder.textData.setVisibility(View.VISIBLE);
                holder.textData.setText(detail.getVal());
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Holds one view for every possible section; each bind makes at most one section group
     * visible, chosen by the step's type.
     */
    static class TaskOrderDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView textSerial;
        private final TextView textTitle;

        private final TextView textUrl;

        private final LinearLayout layoutQr;
        private final ImageView imageQr;

        private final TextView textCopy;

        private final LinearLayout layoutImage;
        private final ImageView imageImage;

        private final LinearLayout layoutReview;
        private final ImageView imageReviewDemo;
        private final ImageView imageReviewVal;

        private final TextView textData;

        public TaskOrderDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            textSerial = itemView.findViewById(R.id.item_task_order_detail_serial);
            textTitle = itemView.findViewById(R.id.item_task_order_detail_title);

            textUrl = itemView.findViewById(R.id.item_task_order_detail_url);

            layoutQr = itemView.findViewById(R.id.item_task_order_detail_qr);
            imageQr = itemView.findViewById(R.id.item_task_order_detail_qr_demo);

            textCopy = itemView.findViewById(R.id.item_task_order_detail_copy);

            layoutImage = itemView.findViewById(R.id.item_task_order_detail_image);
            imageImage = itemView.findViewById(R.id.item_task_order_detail_image_demo);

            layoutReview = itemView.findViewById(R.id.item_task_order_detail_review);
            imageReviewDemo = itemView.findViewById(R.id.item_task_order_detail_review_demo);
            imageReviewVal = itemView.findViewById(R.id.item_task_order_detail_review_val);

            textData = itemView.findViewById(R.id.item_task_order_detail_data);
        }
    }
}
