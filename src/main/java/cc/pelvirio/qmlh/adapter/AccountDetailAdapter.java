/*
 * Feeds a RecyclerView with account balance entries kept in a list that only grows. Callers append
 * pages with addData, and binding the last row asks the listener for the next page through
 * onLoadMore, so scrolling drives the paging. Each row shows the entry text, the first part of its
 * creation time and a signed amount formatted by AmountUtil.
 */
package cc.pelvirio.qmlh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.model.AccountDetail;
import cc.pelvirio.qmlh.model.CoinDetail;
import cc.pelvirio.qmlh.util.AmountUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.AccountDetailViewHolder> {

    private final List<AccountDetail> accountDetails;

    private OnItemListener onItemListener;


    public AccountDetailAdapter() {
        this.accountDetails = new ArrayList<>();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {

        void onLoadMore();
    }

    /**
     * Notifies only the appended range: with 20 rows and 10 added, the list holds 30 and positions
     * 20 to 29 are reported as inserted. An empty page reports a range of zero.
     */
    public void addData(List<AccountDetail> data) {
        accountDetails.addAll(data);
        notifyItemRangeInserted(accountDetails.size() - data.size(), data.size());
    }

    @NonNull
    @Override
    public AccountDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inout, parent, false);
        return new AccountDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountDetailViewHolder holder, int position) {
        AccountDetail accountDetail = accountDetails.get(position);
        holder.textInfo.setText(accountDetail.getInfo());
        // Keeps the first ten characters, so a creation time shorter than ten characters throws
        // here.
        holder.textDate.setText(accountDetail.getCreateTime().substring(0, 10));
        String num;
        // The direction is compared with the constant from CoinDetail. Any type other than TYPE_IN
        // gets a minus sign.
        if (accountDetail.getType() == CoinDetail.TYPE_IN) {
            //收入
            num = "+" + AmountUtil.formatAmount(accountDetail.getBalance());
        } else {
            num = "-" + AmountUtil.formatAmount(accountDetail.getBalance());
        }
        holder.textNum.setText(num);

        // Fires on every bind of the last row, rebinds included, so the listener must cope with
        // repeated calls while a page is still loading.
        if (position == accountDetails.size() - 1) {
            if (onItemListener != null) {
                onItemListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return accountDetails.size();
    }


    static class AccountDetailViewHolder extends RecyclerView.ViewHolder {

        private final TextView textInfo;
        private final TextView textDate;
        private final TextView textNum;

        public AccountDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            textInfo = itemView.findViewById(R.id.item_inout_info);
            textDate = itemView.findViewById(R.id.item_inout_date);
            textNum = itemView.findViewById(R.id.item_inout_num);
        }
    }
}
