/*
 * Shows a paged, pull-to-refresh list of bill records fetched through the presenter, with a
 * drop-down grid of transaction classifications that filters the list. initViews wires the list
 * adapter and the refresh and load-more listener, then getData asks the presenter for the first
 * page and for the classification names. The presenter answers through loadDataList,
 * loadMoreDataList, loadTransClassify and the two error callbacks. The fields type and
 * trans_classify are sent with every request, so refresh, load-more and a new pick all use the
 * current filter. The popup is built on first open and reused, and tapping a record opens
 * PayDetailActivity with that record.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.adapter.main.fund.BillClassifyAdapter;
import com.vallevel.platform.adapter.main.fund.MyBillAdapter;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.fund.contract.MyBillContract;
import com.vallevel.platform.module.main.my.fund.presenter.MyBillPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 我的账单
 */
public class MyBillActivity extends BaseActivity<MyBillContract.Presenter> implements MyBillContract.View {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.top_view)
    LinearLayout top_view;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(com.vallevel.library.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back_light)
    ImageButton btn_back_light;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.tvType)
    TextView tvType;
    private MyBillAdapter myBillAdapter;
    /**
     * Backing list of myBillAdapter; loadDataList clears and refills this same instance, and the
     * item click reads rows from it by position.
     */
    private List<RecordBean> mList;
    /**
     * Sent as the first filter on every page request; nothing in this class changes it from the
     * empty string.
     */
    private String type = "";
    private List<String> classifyList = new ArrayList<>();
    /**
     * Classification picked in the popup, empty until the first pick; sent with type on every
     * request and used to mark the selected cell.
     */
    private String trans_classify="";
    /**
     * The popup, its content view and mVideoPopAdapter stay null until the first openDropSelected
     * call builds them.
     */
    private CustomPopWindow customPopWindow;
    private BillClassifyAdapter mVideoPopAdapter;
    private View popContent;

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, MyBillActivity.class));
    }

    @Override
    protected MyBillContract.Presenter createPresenter() {
        return new MyBillPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        tv_title.setText("我的账单");
        mList = new ArrayList<>();
        myBillAdapter = new MyBillAdapter(mList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        myBillAdapter.bindToRecyclerView(mRv);
        mRv.addItemDecoration(DividerLine.getDefaultLine());
        // Pull-to-refresh passes true as the last argument, while the first load in getData passes
        // false; the presenter reads that flag.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMoreData(type,trans_classify);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getData(type,trans_classify, true);
            }
        });
        // Shown by the adapter in place of rows whenever its data is empty, such as a first page
        // with no records.
        myBillAdapter.setEmptyView(R.layout.empty_no_item, mRv);
        myBillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only positions inside mList open a detail page; any other index is ignored.
                if (position < mList.size()) {
                    PayDetailActivity.lunch(MyBillActivity.this, mList.get(position));
                }
            }
        });

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        btn_back_light.setOnClickListener(v -> finish());

        llType.setOnClickListener(v -> openDropSelected());

    }

    @Override
    protected void getData() {
        mPresenter.getData(type,trans_classify, false);
        // Classification names are requested next to the first page, so the popup can fill in
        // later through loadTransClassify.
        mPresenter.getMyTransClassify();
    }

    @Override
    public void loadDataList(List<RecordBean> list) {
        // An earlier short page may have left the layout in the no-more-data state; resetting it
        // here lets load-more run again after a refresh or a new filter.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.finishRefresh();
        mList.clear();
        mList.addAll(list);
        myBillAdapter.setNewData(mList);
        // Pages are taken as ten rows: a first page of 7 rows ends paging at once, while a page of
        // 10 leaves load-more open.
        if (list.size() < 10) {//如果请求的不是初始数量，认为结束了
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadMoreDataList(List<RecordBean> list) {
        // With 10 rows load-more stays open for the next page; with 4 rows the footer switches to
        // no more data.
        if (list.size() < 10) {//如果请求的不是初始数量，认为结束了
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Appends after the rows already shown instead of replacing them.
        myBillAdapter.addData(list);
    }

    @Override
    public void loadTransClassify(List<String> list) {
        // Refilled in place: a popup opened before the answer holds this same list.
        classifyList.clear();
        classifyList.addAll(list);
        if (mVideoPopAdapter != null) {
            mVideoPopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadListDataError() {
        // Stops the refresh spinner and marks it failed; the rows already shown stay in place.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        smartRefreshLayout.finishLoadMore(false);
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_bill;
    }


    /**
     * The first call inflates the popup content, builds the classification grid and creates the
     * window; later calls reuse all of it and only re-mark the current pick before showing it
     * under top_view.
     */
    public void openDropSelected() {
        if (customPopWindow == null) {
            popContent = LayoutInflater.from(this).inflate(R.layout.pop_custom_my_classify, null);
            handleLogic(popContent);
            // Tapping the llContent area of the popup closes it without changing the filter.
            popContent.findViewById(R.id.llContent).setOnClickListener(v -> customPopWindow.dissmiss());
            customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(popContent)
                    .setAnimationStyle(R.style.style_pop_video_animation)
                    .size(-1, -45)
                    .setFocusable(true)
                    .enableBackgroundDark(false)
                    .setBgDarkAlpha(0.3f)
                    .setOutsideTouchable(true)
                    .create();
        }
        // Re-marks the current pick on every open, so the highlight matches trans_classify even
        // after the list was refilled.
        mVideoPopAdapter.setSelectPosition(trans_classify);
        customPopWindow.showAsDropDown(top_view, 0, 0);
    }

    private void handleLogic(View contentView) {
        // The adapter is given classifyList itself, which is why loadTransClassify refills that
        // list instead of replacing it.
        mVideoPopAdapter = new BillClassifyAdapter(classifyList);
        RecyclerView rvCate = contentView.findViewById(R.id.recycler_cate);
        rvCate.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each cell gets 7dp above and below and 6dp on either side, so neighbouring cells
                // sit 14dp apart vertically and 12dp apart horizontally.
                int top = ConvertUtils.dp2px(7);
                int left = ConvertUtils.dp2px(6);

                outRect.top = top;
                outRect.bottom = top;
                outRect.left = left;
                outRect.right = left;

            }
        });
        // Classifications are laid out three to a row.
        rvCate.setLayoutManager(new GridLayoutManager(this, 3));
        mVideoPopAdapter.bindToRecyclerView(rvCate);
        mVideoPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick stores the name, moves the highlight, shows the name in tvType, reloads
                // from the first page with the refresh flag set, and closes the popup.
                trans_classify = classifyList.get(position);
                mVideoPopAdapter.setSelectPosition(trans_classify);
                tvType.setText(trans_classify);
                mPresenter.getData(type,trans_classify, true);
                customPopWindow.dissmiss();
            }
        });
    }
}
