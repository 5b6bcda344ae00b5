/*
 * Lets the user search for products that can be returned and pick one, sending its details back to
 * the calling activity. lunch starts the screen for a result with a return_type. A keyboard search
 * action or the search button asks the presenter for matching products, which arrive in
 * loadProductInfo and fill productList, the list shared by the adapter and the click handler.
 * Tapping a row asks the presenter for that product's details. returnProductDetail then finishes
 * with result code RESULT_DATA and the bean under "data".
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.adapter.main.exchange.SProductAdapter;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.exchangeproduct.contract.SProductContract;
import com.vallevel.platform.module.main.my.exchangeproduct.presenter.SProductPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.CaptureEditView;

import java.util.ArrayList;
import java.util.List;

public class SearchReturnProductActivity extends BaseActivity<SProductContract.Presenter> implements SProductContract.View {
    /**
     * Result code the caller checks for; it is set only when a product detail was received.
     */
    public static final int RESULT_DATA = 2;
    @BindView(R.id.captureEdt)
    CaptureEditView captureEdt;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private SProductAdapter mSProductAdapter;
    private List<ProductBean> productList;
    /**
     * Read once from the intent and passed unchanged to both presenter requests.
     */
    private int return_type;

    public static void lunch(Activity activity, int return_type) {
        Intent intent = new Intent(activity, SearchReturnProductActivity.class);
        intent.putExtra("return_type", return_type);
        // The caller receives the result in onActivityResult with request code 1000.
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_s_return_product;
    }

    @Override
    protected SProductContract.Presenter createPresenter() {
        return new SProductPresenterImpl(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        // Falls back to 1 when the launching intent carries no return_type.
        return_type = getIntent().getIntExtra("return_type", 1);
        productList = new ArrayList<>();
        mSProductAdapter = new SProductAdapter(productList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setHasFixedSize(true);
        mSProductAdapter.bindToRecyclerView(mRv);
        captureEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMethod();
                }
                // Returns true for every action, so the editor treats all actions as handled, even
                // those that trigger no search.
                return true;
            }
        });
        mSProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores stale taps after a new search has replaced the list, for example a tap
                // on position 3 when the list now holds 0 items.
                if (position < productList.size() && productList.size() > 0) {
                    mPresenter.getProductDetail(return_type, productList.get(position).getSale_product_id());
                }
            }
        });
        mRv.addItemDecoration(DividerLine.getDefaultLine());
        captureEdt.setText("");
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
    }

    @OnClick(R.id.iv_base_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.tv_search)
    void searchMethod() {
        // Sends the text as typed, including an empty query.
        mPresenter.getReturnProduct(return_type, captureEdt.getText().toString());
    }

    @Override
    public void loadProductInfo(List<ProductBean> data) {
        // Clearing first makes each result replace the previous search instead of adding to it.
        productList.clear();
        if (data.size() > 0) {
            productList.addAll(data);
            mSProductAdapter.setNewData(productList);
        } else {
            mSProductAdapter.setNewData(productList);
            // With zero results the list stays empty and the empty_new_exchange layout is shown in
            // its place.
            mSProductAdapter.setEmptyView(R.layout.empty_new_exchange, mRv);
        }
    }

    @Override
    public void returnProductDetail(ReturnProductBean bean) {
        // A null bean leaves the activity open and sets no result.
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("data", bean);
            setResult(RESULT_DATA, intent);
            finish();
        }
    }
}
