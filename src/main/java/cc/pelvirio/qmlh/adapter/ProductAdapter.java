/*
 * Feeds a RecyclerView with coupon products kept in a list that only grows. Each row shows the
 * product name, its poster with rounded corners and a fixed prompt in the price slot. addData
 * appends a page and reports the inserted range, tapping a row passes its product to onClick, and
 * binding the last row asks for the next page through onLoadMore.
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
import cc.pelvirio.qmlh.model.CouponProduct;
import cc.pelvirio.qmlh.util.PathUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private final List<CouponProduct> products;

    private OnItemListener onItemListener;

    public ProductAdapter() {
        this.products = new ArrayList<>();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {

        void onClick(CouponProduct product);

        void onLoadMore();
    }

    public void addData(List<CouponProduct> data) {
        products.addAll(data);
        // With 8 rows and 8 added, positions 8 to 15 are reported as inserted; an empty page
        // reports a range of zero.
        notifyItemRangeInserted(products.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        CouponProduct product = products.get(position);

        holder.textName.setText(product.getName());

        // Every row shows the same fixed prompt instead of a price, so the product supplies only
        // its name and poster here.
        holder.textPrice.setText("联系商家获取兑换券");

        // Loading into the same ImageView replaces any earlier request on it, so a recycled row
        // does not later show the previous product's poster.
        Glide.with(holder.itemView)
                .load(PathUtils.loadImageUrl(product.getPoster()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(holder.imagePoster);

        // Reset on each bind and captures this position's product, so a recycled view reports the
        // row it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onClick(product);
            }
        });

        // Fires on every bind of the last row, rebinds included, so the listener must cope with
        // repeated calls.
        if (position == products.size() - 1) {
            if (onItemListener != null) {
                onItemListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    static class ProductViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imagePoster;
        private final TextView textName;
        private final TextView textPrice;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            imagePoster = itemView.findViewById(R.id.item_product_poster);
            textName = itemView.findViewById(R.id.item_product_name);
            textPrice = itemView.findViewById(R.id.item_product_price);
        }
    }
}
