/*
 * Lets the user type an order search and keeps a recent-search history in Hawk storage, with a
 * separate key for normal and reservation orders. `onCreate` builds the views and adapter, and
 * `onResume` reloads the history each time the screen comes back. A search from the button or the
 * keyboard saves the text to the front of the history, then opens the results screen. Tapping a
 * saved entry reruns that search, and the clear button empties the stored list for the current
 * type.
 */
package com.vallevel.platform.module.main.my.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.vallevel.imagesearch.R;
import com.vallevel.platform.bean.main.home.BaseSearch;
import com.vallevel.platform.bean.main.home.SearchBean;
import com.vallevel.platform.bean.main.home.SearchTitleBean;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.common.TkAppActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchActivity extends TkAppActivity {
    public static final int NORMAL_ORDER = 0;
    public static final int RESERVATION_ORDER = 1;
    /**
     * Both keys start with the app name, so normal and reservation histories are stored under
     * different entries.
     */
    public static final String ORDER_SEARCH_KEY = AppUtils.getAppName() + ".ORDER_SEARCH_KEY";
    public static final String ORDER_RESERVATION_KEY = AppUtils.getAppName() + ".ORDER_RESERVATION_KEY";


    /**
     * The type extra decides which history key is used and whether a search opens results; the
     * fade transition matches the one used by `onFinish`.
     */
    public static void lunch(Activity activity, int type) {
        Intent intent = new Intent(activity, OrderSearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private int type = NORMAL_ORDER;
    private EditText captureEdt;
    private SearchAdapter mSearchAdapter;
    private List<BaseSearch> searchList;
    private List<BaseSearch> historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        initViews();
    }


    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.tk_activity_order_search;
    }


    protected void initViews() {
        searchList = new ArrayList<>();
        historyList = new ArrayList<>();
        // Defaults to `NORMAL_ORDER` when the extra is absent.
        type = getIntent().getIntExtra("type", NORMAL_ORDER);
        captureEdt = findViewById(R.id.edt);
        RecyclerView recycler = findViewById(R.id.recycler);
        findViewById(R.id.img_start_search).setOnClickListener(view -> searchMethod());
        findViewById(R.id.img_finish).setOnClickListener(view -> onFinish());
        findViewById(com.vallevel.platform.R.id.tv_order_search_tips).setVisibility(View.VISIBLE);
        captureEdt.setHint("搜索订单编号/货号/收货信息");
        captureEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按钮时触发
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMethod();
                }
                // Returns true for every editor action, so each one is consumed here, while only
                // the search action actually starts a search.
                return true;
            }
        });
        captureEdt.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // The soft keyboard is shown 500 ms after setup instead of immediately.
        captureEdt.postDelayed(() -> KeyboardUtils.showSoftInput(captureEdt), 500);
        // The adapter starts on the empty `historyList`; `getData` later swaps in a freshly built
        // list.
        mSearchAdapter = new SearchAdapter(historyList);
        mSearchAdapter.bindToRecyclerView(recycler);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        recycler.setLayoutManager(flexboxLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the clear button in the title row is handled: it stores an empty list under
                // the current type's key, then `getData` rebuilds the list so just the title
                // remains.
                if (view.getId() == com.vallevel.platform.R.id.tv_item_clean_his) {
                    if (type == NORMAL_ORDER) {
                        Hawk.put(ORDER_SEARCH_KEY, new ArrayList<String>());
                    } else if (type == RESERVATION_ORDER) {
                        Hawk.put(ORDER_RESERVATION_KEY, new ArrayList<String>());
                    }
                    getData();
                }
            }
        });
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds and type checks mean a tap on the title row, which is not a
                // `SearchBean`, does nothing; only saved entries rerun their search.
                if (position < historyList.size()) {
                    if (historyList.get(position) instanceof SearchBean) {
                        openSearchResult(((SearchBean) historyList.get(position)).getItemValue());
                    }
                }
            }
        });


        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.platform.R.id.top_view));
    }


    protected void getData() {
        // Reassigns the field, so later clicks check positions against the list actually shown.
        historyList = getHisList();
        mSearchAdapter.setNewData(historyList);
    }

    private void searchMethod() {
        KeyboardUtils.hideSoftInput(captureEdt);
        // The text is saved before `openSearchResult` clears the field, so the order of these two
        // calls matters.
        setHistoryData(captureEdt.getText().toString());
        openSearchResult(captureEdt.getText().toString());
    }

    private void openSearchResult(String text) {
        // Only normal orders open a results screen; for reservation orders the field is just
        // cleared.
        if (type == NORMAL_ORDER) {//订单搜索
            OrderFResultActivity.lunch(this,text);
        }
        captureEdt.setText("");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after `onCreate` too, so the history also loads on first display, once `initViews`
        // has created the adapter.
        getData();
    }

    private void onFinish() {
        KeyboardUtils.hideSoftInput(captureEdt);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }


    private void setHistoryData(String data) {
        // Empty input is neither stored nor deduplicated.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        // Old entries are compared against the text with literal backslash-n sequences removed,
        // while the new entry keeps the raw text. It goes to the front and the list is cut to 10.
        // For example, a full list of 10 with no match grows to 11 and loses its oldest entry.
        String value = data.replace("\\n", "");
        List<BaseSearch> searchBeans = new ArrayList<>(searchList);
        for (int i = searchBeans.size() - 1; i >= 0; i--) {
            // This cast assumes `searchList` holds only `SearchBean` items, which holds as long as
            // it is filled only from the stored history.
            if (((SearchBean) searchBeans.get(i)).getItemValue().equals(value)) {
                searchBeans.remove(i);
            }
        }
        SearchBean searchBean = new SearchBean();
        searchBean.setItemValue(data);
        searchBeans.add(0, searchBean);
        if (searchBeans.size() > 10) {
            searchBeans = searchBeans.subList(0, 10);
        }
        // `searchList` is refilled in place and written to storage, but the displayed list only
        // changes on the next `getData`.
        searchList.clear();
        searchList.addAll(searchBeans);
        if (type == NORMAL_ORDER) {
            Hawk.put(ORDER_SEARCH_KEY, searchList);
        } else if (type == RESERVATION_ORDER) {
            Hawk.put(ORDER_RESERVATION_KEY, searchList);
        }
    }


    /**
     * Builds the displayed list with a `SearchTitleBean` first, then the stored entries for the
     * current type. `searchList` is refilled as a side effect, and a missing stored list leaves
     * only the title.
     */
    private List<BaseSearch> getHisList() {
        List<BaseSearch> list = new ArrayList<>();
        list.add(new SearchTitleBean());
        searchList.clear();
        if (type == NORMAL_ORDER && Hawk.get(ORDER_SEARCH_KEY) != null) {
            List<SearchBean> historyList = Hawk.get(ORDER_SEARCH_KEY);
            searchList.addAll(historyList);
        } else if (type == RESERVATION_ORDER && Hawk.get(ORDER_RESERVATION_KEY) != null) {
            searchList.addAll(Hawk.get(ORDER_RESERVATION_KEY));
        }
        list.addAll(searchList);
        return list;
    }


    private class SearchAdapter extends BaseMultiItemQuickAdapter<BaseSearch, BaseViewHolder> {

        private SearchAdapter(List<BaseSearch> data) {
            super(data);
            // View type 1 uses the history title layout and type 2 the entry layout; each item's
            // own type value picks the layout.
            addItemType(1, com.vallevel.platform.R.layout.item_search_history);
            addItemType(2, com.vallevel.platform.R.layout.item_search);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BaseSearch baseSearch) {
            if (baseViewHolder.getItemViewType() == 1) {
                // Title rows only register the clear button's click, which is handled by the
                // listener set in `initViews`; entry rows show their saved text.
                baseViewHolder.addOnClickListener(com.vallevel.platform.R.id.tv_item_clean_his);
            } else if (baseViewHolder.getItemViewType() == 2) {
                baseViewHolder.setText(com.vallevel.platform.R.id.tv_item_search_values, ((SearchBean) baseSearch).getItemValue());
            }
        }
    }

}
