package com.vallevel.platform.v2.ui.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list holder that binds one item of its model type (the lists of {@link FixedItemsRVAdapter}).
 */
public abstract class VH<M> extends RecyclerView.ViewHolder {

    public VH(@NonNull View itemView) {
        super(itemView);
    }

    /** Shows {@code data} in this holder's views. */
    public abstract void bindData(M data);
}
