/*
 * A plain RecyclerView adapter over a replaceable list of records; each row inflates
 * item_trading_record and fills three text views. setDatas swaps the list and rebinds everything.
 * getItemCount treats a null list as empty, so the adapter can be built or updated with null.
 */
package com.vallevel.platform.adapter.main.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.product.TradingRecodesListBean;

import java.util.List;

/**
 * A product's transaction records: buyer, pieces and date, one row each.
 */
public class TradingRecordAdapter extends RecyclerView.Adapter<TradingRecordAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final because setDatas replaces it. The adapter keeps a reference to the caller's list,
     * so edits to that list only show after a notify call.
     */
    private List<TradingRecodesListBean> datas;

    public TradingRecordAdapter(Context context, List<TradingRecodesListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<TradingRecodesListBean> datas) {
        this.datas = datas;
        // There is no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trading_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only called for positions below getItemCount, so a null list never reaches this line.
        TradingRecodesListBean item = datas.get(position);
        holder.tvName.setText(item.getUser_name());
        // The count goes through the cart count template as text; for example, 3 is passed as "3".
        holder.tvCount.setText(context.getString(R.string.cart_product_count, String.valueOf(item.getProduct_count())));
        holder.tvDate.setText(item.getCreate_date());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up its three text views once per inflated row, so binding only has to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvCount;
        final TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_trading_name);
            tvCount = itemView.findViewById(R.id.tv_trading_count);
            tvDate = itemView.findViewById(R.id.tv_trading_date);
        }
    }
}
