/*
 * Shows a seller's gifts in a list the user can refresh by pulling down, and hands the chosen
 * gifts back to the calling screen. initUI reads the seller id and sets up the list, and initData
 * asks the presenter for that seller's gifts. The presenter answers through onGetGiftListSuccess
 * or onGetGiftListFailed, which end the refresh and switch between content, empty and error
 * states. Tapping submit gathers every gift whose select count is above zero into the activity
 * result and closes the screen.
 */
package com.garrizo.component_lvc_product.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.garrizo.common_service.bean.Gift;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.adapter.GiftListAdapter;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.GiftListContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.GiftListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so another module can open the screen by path alone, passing
 * the seller id as an intent extra.
 */
@Route(path = "/product/gift/list")
public class SellerGiftListActivity extends BaseActivity<GiftListPresenter> implements GiftListContract.View {

    /**
     * Read once in initUI and reused for every reload, so pull-to-refresh and retry always query
     * the same seller.
     */
    private int sellerId;
    /**
     * This one list is passed to the adapter in initRecyclerView and is later refilled in place,
     * never reassigned, so the adapter keeps seeing the current gifts.
     */
    private List<Gift> mData = new ArrayList<>();
    private GiftListAdapter mAdapter;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rl_empty)
    RelativeLayout rlEmpty;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerProductActivityComponent.builder().appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this)).build().inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("礼物列表");
        // Falls back to 0 when the caller did not pass a "sellerId" extra; that 0 is then sent to
        // the presenter as is.
        sellerId = getIntent().getIntExtra("sellerId", 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new GiftListAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter);

        // Only pull-to-refresh is enabled: the whole list comes back in one request, so there is
        // no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the whole list; the spinner keeps running until one of the two
                // presenter callbacks calls finishRefresh.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getSellerGiftList(sellerId);
    }

    @Override
    protected Object registerTarget() {
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View v) {
        super.onPageRetry(v);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_gift_list;
    }

    /**
     * The parameter shadows the field, so this.mData is the adapter's list and mData is the
     * presenter's result.
     */
    @Override
    public void onGetGiftListSuccess(List<Gift> mData) {
        refreshLayout.finishRefresh();
        // Clearing first means a refresh replaces the old gifts rather than appending to them, and
        // a null result leaves the list empty.
        this.mData.clear();
        if (mData != null) {
            this.mData.addAll(mData);
        }
        // An empty result shows the base empty page and also the layout's own empty view, and
        // content hides that view again, so a refresh that goes from empty to full clears it.
        if (this.mData.isEmpty()) {
            showPageEmpty();
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            showPageContent();
            rlEmpty.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGiftListFailed() {
        refreshLayout.finishRefresh();
        showPageError();
    }

    @OnClick(R2.id.tv_submit)
    void selectGift(){
        // Select counts are read from the same Gift objects the adapter shows, so the user's picks
        // count here. If nothing was picked, an empty list is still returned with RESULT_OK.
        List<Gift> selectGifts = new ArrayList<>();
        for(Gift gift : mData){
            if(gift.getSelectNum() > 0){
                selectGifts.add(gift);
            }
        }
        Intent intent = new Intent();
        // selectGifts is built as an ArrayList, so the cast only adapts its static type to what
        // the Parcelable extra method accepts.
        intent.putParcelableArrayListExtra("selectGifts", (ArrayList<? extends Parcelable>) selectGifts);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean useLoadSir() {
        return false;
    }
}
