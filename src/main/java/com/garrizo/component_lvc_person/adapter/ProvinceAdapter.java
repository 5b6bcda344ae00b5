/*
 * Supplies list rows of region names from a list of Province, building each row in code as a
 * centred 44dp TextView. selectIndex is shared between the caller and getView: the caller sets it,
 * and getView colours the matching row. Setting it redraws nothing by itself. The caller must
 * refresh the list, for example with notifyDataSetChanged, before the highlight moves.
 */
package com.garrizo.component_lvc_person.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrizo.common_service.bean.Province;
import com.garrizo.component_lvc_person.R;

import java.util.List;

/**
 * 省市区选择列表: one region name per row; the selected row is shown in the accent colour.
 */
public class ProvinceAdapter extends BaseAdapter {

    private Context mContext;
    private List<Province> mList;
    /**
     * Position of the selected row, -1 while none is selected.
     */
    private int selectIndex = -1;

    public ProvinceAdapter(Context context, List<Province> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Province getItem(int position) {
        // Unlike getCount, this has no null or range check. The widget only asks for positions 0
        // to getCount()-1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are always TextViews built below, so the cast holds. The size and style
        // are applied only when a row is first made, and they persist on reuse.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Converts 44dp to pixels for this screen. At density 3.0 that is 132px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                    mContext.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        textView.setText(getItem(position).getName());
        // The colour is set on every bind, so a recycled row that was highlighted loses it. While
        // selectIndex is -1, no row matches.
        textView.setTextColor(ContextCompat.getColor(mContext, position == selectIndex ? R.color._FF5C1F : R.color._333333));
        return textView;
    }
}
