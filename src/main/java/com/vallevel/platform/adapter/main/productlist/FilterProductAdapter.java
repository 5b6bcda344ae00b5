/*
 * Builds the product filter panel, where each row is one filter group whose values appear as
 * fixed-width tags in a flow layout. The paramsMap passed in by the caller is read to preselect
 * tags and written back whenever the selection changes. Each entry is keyed by the group's key and
 * holds a comma-joined list of value ids. Groups of type 0 or 1 allow one choice, and all other
 * types allow any number.
 */
package com.vallevel.platform.adapter.main.productlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.category.FilterValueBean;
import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.widgets.flowlayout.FlowLayout;
import com.vallevel.widgets.flowlayout.TagAdapter;
import com.vallevel.widgets.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FilterProductAdapter extends BaseQuickAdapter<ProductFilterBean, BaseViewHolder> {

    /**
     * Held by reference, not copied; the select listener mutates it, so the caller sees updates
     * directly.
     */
    private Map<String, Object> paramsMap;

    public FilterProductAdapter(List<ProductFilterBean> data, Map<String, Object> paramsMap) {
        super(R.layout.list_item_filter_product, data);
        this.paramsMap = paramsMap;
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductFilterBean item) {
        // Previously chosen ids for this group, taken as the string form of the stored value, for
        // example "12,15"; empty when the key is absent.
        String selectValues = "";
        if (paramsMap.containsKey(item.getKey())){
            selectValues = String.valueOf(paramsMap.get(item.getKey()));
        }
        helper.setText(R.id.tv_product_filter_title, item.getName());
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_view);

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (item.getType() == 1 || item.getType() == 0){
            tagFlowLayout.setMaxSelectCount(1);
        }else {
            // -1 removes the selection limit.
            tagFlowLayout.setMaxSelectCount(-1);
        }

        // Usable width is the screen width minus 64dp. Each tag gets a third of that after another
        // 40dp is removed, so three tags fit per line. For example, a 1080px screen at density 3
        // gives 1080-192=888, then (888-120)/3 = 256px per tag.
        int dp = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64);

        tagFlowLayout.setAdapter(new TagAdapter<FilterValueBean>(item.getList())
        {
            @Override
            public View getView(FlowLayout parent, int position, FilterValueBean value)
            {
                TextView tv = (TextView) mInflater.inflate(R.layout.list_item_filter_layout,
                        tagFlowLayout, false);
                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                lp.width = (dp - ConvertUtils.dp2px(20 * 2))/3;
                tv.setLayoutParams(lp);
                // Falls back to the raw value when the display name is empty.
                if (!StringUtils.isEmpty(value.getName())){
                    tv.setText(value.getName());
                }else {
                    tv.setText(value.getValue());
                }
                return tv;
            }
        });

        if (!StringUtils.isEmpty(selectValues)){
            // Each stored id is compared against every value in the group. Ids with no match are
            // ignored, and the set drops duplicate positions.
            String[] values = selectValues.split(",");
            Set<Integer> selected = new TreeSet<>();
            for (String v : values){
                for (int i = 0; i < item.getList().size(); i++){
                    if (item.getList().get(i).getId().equals(v)){
                        selected.add(i);
                    }
                }
            }
            // Preselection goes through the adapter just installed, so it must come after
            // setAdapter.
            tagFlowLayout.getAdapter().setSelectedList(selected);
        }

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilds the whole entry from the current selection. For example, positions
                // {0,2} with ids "a" and "c" give "a,c" once the trailing comma is cut. An empty
                // selection removes the key, so the group is left out of the params.
                if (selectPosSet.size() > 0){
                    StringBuilder sb = new StringBuilder();
                    for (Integer v : selectPosSet){
                        sb.append(item.getList().get(v).getId()).append(",");
                    }
                    paramsMap.put(item.getKey(), sb.substring(0, sb.length() - 1));
                }else {
                    paramsMap.remove(item.getKey());
                }
                LogUtils.d(paramsMap);
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                StringBuilder sb = new StringBuilder();
                if (!StringUtils.isEmpty(String.valueOf(position))){
                    sb.append(position);
                }
                if (!StringUtils.isEmpty(item.getList().get(position).getName())){
                    sb.append(item.getList().get(position).getName());
                }
                if (!StringUtils.isEmpty(item.getList().get(position).getValue())){
                    sb.append(item.getList().get(position).getValue());
                }
                LogUtils.d(sb.toString());
                return false;
            }
        });

    }

}
