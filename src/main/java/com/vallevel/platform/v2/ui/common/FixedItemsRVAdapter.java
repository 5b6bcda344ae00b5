package com.vallevel.platform.v2.ui.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a fixed list of items: the subclass makes the holder for each view type
 * ({@link #onCreateItemViewHolder}) and names an item's type ({@link #itemViewType}); each holder
 * binds its item. With {@code isUseEmpty}, an empty list shows one empty-data row ({@link EmptyVH}).
 */
public abstract class FixedItemsRVAdapter<T> extends RecyclerView.Adapter<VH<T>> {

    /** The view type of the empty-data row. */
    public static final int TYPE_EMPTY = -0x1000;

    private final List<T> items;
    private final boolean isUseEmpty;

    public FixedItemsRVAdapter(List<T> items, boolean isUseEmpty) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.isUseEmpty = isUseEmpty;
    }

    public abstract VH<T> onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** The view type of the item at {@code position}; 0 unless overridden. */
    public int itemViewType(int position) {
        return 0;
    }

    /** The holder of the empty-data row; override to change its text or image. */
    protected VH<T> onCreateEmptyViewHolder(ViewGroup parent) {
        return new EmptyVH<T>(parent);
    }

    private boolean showsEmpty() {
        return isUseEmpty && items.isEmpty();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public VH<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return onCreateEmptyViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        return itemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH<T> holder, int position) {
        holder.bindData(showsEmpty() ? null : items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull VH<T> holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : items.size();
    }
}
