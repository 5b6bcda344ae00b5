/*
 * Declares an item type and a cart type, but reports zero rows, so RecyclerView never asks it to
 * create or bind a view.
 */
package com.garrizo.component_lvc_trade.adapter;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

public class CartListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_CART = 1;

    @Override
    public int getItemViewType(int position) {
        // Returns the base class's type for every position, so TYPE_ITEM and TYPE_CART are not
        // chosen by this method.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
