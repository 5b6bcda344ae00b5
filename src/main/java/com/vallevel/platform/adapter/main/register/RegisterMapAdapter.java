/*
 * Lists map search results as rows of title and detail text. Each PoiItem is wrapped with a
 * checked flag that starts false, and the adapter reads that flag to colour the title orange when
 * checked and near-black otherwise. setChecked only stores the flag, so callers must notify the
 * adapter afterwards to redraw the row.
 */
package com.vallevel.platform.adapter.main.register;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;

import java.util.List;

public class RegisterMapAdapter extends BaseQuickAdapter<RegisterMapAdapter.CheckablePoiItem, BaseViewHolder> {

    public RegisterMapAdapter(List<CheckablePoiItem> data) {
        super(R.layout.item_map_search_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckablePoiItem checkablePoiItem) {
        // The colour is set in both cases so a recycled row never keeps a previous item's
        // highlight.
        helper.setText(R.id.tv_template,checkablePoiItem.getTitle())
                .setText(R.id.tv_detail_info,checkablePoiItem.getSnippet())
                .setTextColor(R.id.tv_template,
                        checkablePoiItem.isChecked() ? getRecyclerView().getResources().getColor(R.color.orange_FF4E00)
                                : getRecyclerView().getResources().getColor(R.color.black_111));
    }

    public static class CheckablePoiItem{
        /**
         * Exposed directly so callers can read any other data of the search result; the getters
         * below only forward title and snippet.
         */
        public final PoiItem poiItem;
        private boolean checked = false;

        public CheckablePoiItem(PoiItem poiItem) {
            this.poiItem = poiItem;
        }

        public String getTitle(){
            return poiItem.getTitle();
        }

        public String getSnippet(){
            return poiItem.getSnippet();
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
