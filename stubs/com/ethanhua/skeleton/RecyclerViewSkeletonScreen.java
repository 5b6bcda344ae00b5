// Stand-in for Skeleton (com.ethanhua.skeleton), which no Maven registry here serves: while shown, the
// RecyclerView holds an adapter of placeholder rows (the given item layout, tinted with the given
// colour); hide() gives the list its own adapter back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final PlaceholderAdapter mSkeletonAdapter;
    private boolean mShown;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mSkeletonAdapter = new PlaceholderAdapter(builder.mItemResID, builder.mItemCount, builder.mColorRes);
    }

    @Override
    public void show() {
        if (!mShown) {
            mShown = true;
            mRecyclerView.setAdapter(mSkeletonAdapter);
        }
    }

    @Override
    public void hide() {
        if (mShown) {
            mShown = false;
            mRecyclerView.setAdapter(mActualAdapter);
        }
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private int mItemCount = 10;
        @LayoutRes
        private int mItemResID;
        @ColorRes
        private int mColorRes;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mActualAdapter = recyclerView.getAdapter();
        }

        /** The list's own adapter, put back by hide(). */
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        /** No shimmer animation is drawn here: the placeholders are plain. */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        /**
         * Here the colour fills the background of every leaf view in each placeholder row (see
         * tint). In the Skeleton library, it is the colour of the moving shimmer highlight, not a
         * fill.
         */
        public Builder color(@ColorRes int colorRes) {
            mColorRes = colorRes;
            return this;
        }

        public Builder load(@LayoutRes int itemResId) {
            mItemResID = itemResId;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mLayout;
        private final int mCount;
        private final int mColorRes;

        PlaceholderAdapter(int layout, int count, int colorRes) {
            mLayout = layout;
            mCount = count;
            mColorRes = colorRes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
            if (mColorRes != 0) {
                tint(view, ContextCompat.getColor(parent.getContext(), mColorRes));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /** Each leaf view of the row is drawn as a block of the placeholder colour. */
        private void tint(View view, int color) {
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    tint(group.getChildAt(i), color);
                }
            } else {
                view.setBackgroundColor(color);
            }
        }

        /**
         * Binds nothing. The library's adapter starts each row's shimmer animation here when
         * shimmer is on.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mCount;
        }
    }
}
