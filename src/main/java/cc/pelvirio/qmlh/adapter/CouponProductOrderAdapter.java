/*
 * Feeds a RecyclerView with coupon product orders kept in a list that only grows. Each row shows
 * the order id, a state label, the product name, the coin amount, the code and the product poster
 * with rounded corners loaded by Glide. addData appends a page and reports the inserted range,
 * binding the last row asks for more through onLoadMore, and tapping a row passes that row's order
 * to onClick.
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
import cc.pelvirio.qmlh.model.CouponProductOrder;
import cc.pelvirio.qmlh.util.PathUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CouponProductOrderAdapter extends RecyclerView.Adapter<CouponProductOrderAdapter.OrderViewHolder> {

    private final List<CouponProductOrder> orders;

    private OnItemListener onItemListener;

    public CouponProductOrderAdapter() {
        this.orders = new ArrayList<>();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {

        void onClick(CouponProductOrder order);

        void onLoadMore();
    }

    public void addData(List<CouponProductOrder> data) {
        orders.addAll(data);
        // With 10 rows and 5 added, positions 10 to 14 are reported as inserted.
        notifyItemRangeInserted(orders.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_product_order, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        CouponProductOrder order = orders.get(position);

        holder.textId.setText(order.getId());

        // Only states 1 and 2 set a label; any other value leaves textState as it was.
        switch (order.getState()) {

            case 1: {
                holder.textState.setText("待使用");
                break;
            }

            case 2: {
                holder.textState.setText("已核销");
                break;
            }
        }

        holder.textName.setText(order.getCouponProduct().getName());
        // The coin value is turned into text with String.valueOf.
        holder.textAmount.setText(String.valueOf(order.getCoin()));
        holder.textCode.setText(order.getCode());

        // The poster path goes through PathUtils.loadImageUrl before Glide loads it, and
        // RoundedCorners(10) rounds the corners with a radius of 10 pixels.
        Glide.with(holder.itemView)
                .load(PathUtils.loadImageUrl(order.getCouponProduct().getPoster()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(holder.imagePoster);

        // Fires on every bind of the last row, so the listener must cope with repeated calls
        // during a load.
        if (position == orders.size() - 1) {
            if (onItemListener != null) {
                onItemListener.onLoadMore();
            }
        }

        // A new listener is set on each bind and captures this position's order, so a recycled
        // view reports the row it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    static class OrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView textId;
        private final TextView textState;

        private final ImageView imagePoster;

        private final TextView textName;
        private final TextView textAmount;
        private final TextView textCode;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            textId = itemView.findViewById(R.id.item_product_order_id);
            textState = itemView.findViewById(R.id.item_product_order_state);
            imagePoster = itemView.findViewById(R.id.item_product_order_poster);
            textName = itemView.findViewById(R.id.item_product_order_name);
            textAmount = itemView.findViewById(R.id.item_product_order_coin);
            textCode = itemView.findViewById(R.id.item_product_order_code);
        }
    }
}
