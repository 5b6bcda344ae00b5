/*
 * Shows a product's trading records as a paged list that grows through load-more only. The product
 * number travels in the fragment arguments from newInstance to initViews, which requests page 1
 * through the presenter; each load-more advances pageIndex and requests the next page. The
 * presenter answers with loadRecordTransactionData, which appends rows to one shared list,
 * computes the page count and shows the trade count. Loading is shown through a wait dialog that
 * onDestroyView dismisses.
 */
package com.vallevel.platform.module.productdatails;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.product.TradingRecordAdapter;
import com.vallevel.platform.bean.product.TradingRecodesBean;
import com.vallevel.platform.bean.product.TradingRecodesListBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.productdatails.contract.RecordTransactionContract;
import com.vallevel.platform.module.productdatails.presenter.RecordTransacionPresenterImpl;
import com.vallevel.platform.widgets.WaitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class RecordTransactionFragment extends BaseFragment<RecordTransactionContract.Presenter> implements RecordTransactionContract.View {



    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView ;

    private LinearLayoutManager mLinearLayoutManager ;

    private TradingRecordAdapter mAdapter ;

    /**
     * Holds every row received so far across pages; the adapter is given this same list.
     */
    private List<TradingRecodesListBean> mList ;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_trade_count)
    TextView tvTradeCount;


    // 当前页数
    private int pageIndex = 1 ;

    // 总页数
    private int pages ;


    // 商品编号
    private String sale_product_id ;


    private Handler handler = new Handler();


    private WaitDialog waitDialog ;


    public static RecordTransactionFragment newInstance(String productNumber){

        Bundle bundle = buildArguments(productNumber) ;
        RecordTransactionFragment fragment = new RecordTransactionFragment() ;
        fragment.setArguments(bundle);

        return fragment ;

    }

    public static Bundle buildArguments(String productNumber){
        Bundle args = new Bundle() ;
        // The key must match the one initViews reads back, or the product number is lost.
        args.putString("com.vallevel:productNumber",productNumber);
        return args;
    }



    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_record_of_transaction;
    }

    @Override
    protected RecordTransactionContract.Presenter createPresenter() {
        return new RecordTransacionPresenterImpl(this);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initViews() {


        Bundle bundle = getArguments();
        String productNumber = null;
        if (bundle != null) {
            productNumber = bundle.getString("com.vallevel:productNumber");
        }
        if(!StringUtils.isEmpty(productNumber)){
            sale_product_id = productNumber;
            LogUtils.d("sale_product_id:"+sale_product_id);
        }else{
            showMessage("item_number为空");
        }

        mList = new ArrayList<>();

        mLinearLayoutManager = new LinearLayoutManager(getContext());

        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Pull-to-refresh is disabled, so the empty onRefresh never fires and only load-more
        // drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                RecordTransactionFragment.this.onLoadMore();
            }
        });

        mPresenter.getRecordTransation(sale_product_id,pageIndex);
        waitDialog = new WaitDialog(getContext());
    }

    private void onLoadMore(){
        // The page number advances before the request, so the first load-more asks for page 2
        // after the page 1 request made in initViews.
        pageIndex = pageIndex + 1 ;
        mPresenter.getRecordTransation(sale_product_id,pageIndex);
    }



    @Override
    public void loadRecordTransactionData(TradingRecodesBean mRecordTransaction) {
        List<TradingRecodesListBean> tradingRecodesList = mRecordTransaction.getTrading_recodes_list();
        refreshLayout.finishLoadMore();
        if (tradingRecodesList != null && tradingRecodesList.size() > 0) {
            mList.addAll(tradingRecodesList);
            // The adapter is created on the first non-empty page; later pages hand the whole
            // accumulated list to setDatas rather than just the new rows.
            if (mAdapter == null) {
                mAdapter = new TradingRecordAdapter(requireActivity(),mList);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDatas(mList);
            }
        }else{
            // A null or empty page finishes load-more with no delay, success and the no-more-data
            // flag, which stops further load-more triggers.
            refreshLayout.finishLoadMore(0,true,true);
        }
        String total = mRecordTransaction.getTotal();
        // Ceiling division by a page size of 20: total "45" gives 45/20 = 2 with remainder 5, so
        // pages becomes 3, while "40" stays at 2; total must be an integer string.
        pages = Integer.parseInt(total)/20 ;
        if (Integer.parseInt(total)%20 > 0) {
            pages = pages + 1 ;
        }
        tvTradeCount.setText(getString(R.string.cart_product_count, mRecordTransaction.getTrading_total_count()));
    }

    @Override
    public void showSkuLoading() {
        waitDialog.show();
    }

    @Override
    public void hideHideLoading() {
        // The dialog is only hidden here and reused; onDestroyView dismisses it.
        waitDialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued runs
            // against the fragment after its views are gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }
}
