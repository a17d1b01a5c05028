/*
 * Feeds a RecyclerView with coin entries kept in a list that only grows. addData appends a page
 * and reports the inserted range, and binding the last row calls onLoadMore so the caller can
 * fetch more. Each row shows the entry text, the first part of its creation time and the coin
 * count with a sign.
 */
package cc.pelvirio.qmlh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.model.CoinDetail;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailAdapter extends RecyclerView.Adapter<CoinDetailAdapter.CoinDetailViewHolder> {

    private final List<CoinDetail> coinDetails;

    private OnItemListener onItemListener;


    public CoinDetailAdapter() {
        this.coinDetails = new ArrayList<>();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {

        void onLoadMore();
    }

    public void addData(List<CoinDetail> data) {
        coinDetails.addAll(data);
        // With 0 rows and 15 added, positions 0 to 14 are reported as inserted; an empty page
        // reports nothing.
        notifyItemRangeInserted(coinDetails.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public CoinDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inout, parent, false);
        return new CoinDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinDetailViewHolder holder, int position) {
        CoinDetail coinDetail = coinDetails.get(position);
        holder.textInfo.setText(coinDetail.getInfo());
        // Keeps the first ten characters, so a creation time shorter than ten characters throws
        // here.
        holder.textDate.setText(coinDetail.getCreateTime().substring(0, 10));
        String num;
        if (coinDetail.getType() == CoinDetail.TYPE_IN) {
            //收入
            num = "+" + coinDetail.getNum();
        } else {
            num = "-" + coinDetail.getNum();
        }
        holder.textNum.setText(num);

        // Repeats on each rebind of the last row, so the listener must cope with calls that arrive
        // while a page is still loading.
        if (position == coinDetails.size() - 1) {
            if (onItemListener != null) {
                onItemListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return coinDetails.size();
    }


    static class CoinDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView textInfo;
        private final TextView textDate;
        private final TextView textNum;

        public CoinDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            textInfo = itemView.findViewById(R.id.item_inout_info);
            textDate = itemView.findViewById(R.id.item_inout_date);
            textNum = itemView.findViewById(R.id.item_inout_num);
        }
    }
}
