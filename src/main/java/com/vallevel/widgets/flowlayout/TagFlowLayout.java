/*
 * Rebuilds one tag view per adapter item whenever an adapter is set or its data changes. It keeps
 * the selected positions in mSelectedView and mirrors them onto each child's selected state. A tap
 * first updates the selection under the max count and reports the sorted positions to the select
 * listener. Only then does it call the tag click listener, even when the tap was ignored. Each
 * rebuild starts from the adapter's pre-checked positions, and taps never write back to the
 * adapter.
 */
package com.vallevel.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of tags made by a TagAdapter. Tapping a tag toggles its selection (the tag view's
 * selected state, for its selector); with a max select count of 1 a tap on another tag moves the
 * selection, with a larger count taps beyond it are ignored, and -1 means no limit. Every change
 * is reported to the OnSelectListener with the selected positions.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * -1 means no limit. doSelect also treats 0 as no limit, because its limit test needs a count
     * above 0.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter keeps a single listener, so notifyDataChanged or setSelectedList on it
        // rebuilds this layout's tags from then on.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** -1: any number of tags. Selections beyond a lowered limit are dropped. */
    public void setMaxSelectCount(int count) {
        // Only a limit of 0 or more that the current selection exceeds has an effect, and it
        // clears the whole selection rather than trimming it. For example, 3 selected with a new
        // limit of 2 leaves none, and no listener is told.
        if (count >= 0 && mSelectedView.size() > count) {
            mSelectedView.clear();
            refreshSelection();
        }
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        // A sorted copy, so changing it does not change the selection.
        return new TreeSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every view is recreated, and the selection restarts from the pre-checked set, so taps
        // made before a data change are lost.
        removeAllViews();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> {
                doSelect(v, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
            // Pre-checked positions at or past the item count are never added, because only
            // indexes of created views are checked.
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
            }
        }
        refreshSelection();
    }

    private void doSelect(View tagView, int position) {
        // The view's selected state, kept in step by refreshSelection, stands for membership. With
        // a limit of 1, a tap on another tag replaces the single selection. At any larger limit
        // that is already full, the tap returns early and the select listener hears nothing.
        if (tagView.isSelected()) {
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            mSelectedView.clear();
            mSelectedView.add(position);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            mSelectedView.add(position);
        }
        refreshSelection();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new TreeSet<>(mSelectedView));
        }
    }

    private void refreshSelection() {
        // Drops positions that have no child before copying membership onto every child's selected
        // state.
        for (Iterator<Integer> it = mSelectedView.iterator(); it.hasNext(); ) {
            if (it.next() >= getChildCount()) {
                it.remove();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedView.contains(i));
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
