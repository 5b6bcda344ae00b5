/*
 * Lists products taken off the shelf. initData gets the image loader and starts loadOffShelfLog,
 * which asks for the first 100 entries sorted by upTime in descending order, with empty name and
 * order-number filters. On success the entries replace LogShelvesList, and initRecyclerView shows
 * them in a vertical list. Each row has a rounded product image, brand, order number, name, price
 * and off-shelf time. If the first request fails, no adapter is set and the list stays blank.
 */
package com.garrizo.component_lvc_product.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.LogShelvesBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogShelvesActivity extends BaseActivity {

    /**
     * Set in initData before the request starts, so it is ready when rows are bound.
     */
    private ImageLoader mImageLoader;

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter and replaced in place on each successful reply.
     */
    List<LogShelvesBean.ResultBean.DataBean> LogShelvesList = new ArrayList<>();
    BaseRecyclerAdapter<LogShelvesBean.ResultBean.DataBean> LogShelvesAdapter;

    @Override
    protected void initUI() {
        setCurrentTitle("下架日志");
    }

    @Override
    protected void initData() {
        // The loader must be set before the request, because the reply binds rows that use it.
        mImageLoader = Utils.getAppComponent().imageLoader();
        loadOffShelfLog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_shelves;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Reached through the debouncing listener in the binding class, which attaches it only to the
     * left image.
     */
    @OnClick(R2.id.iv_left_image)
    void onClick(View v){
        if (v.getId() == R.id.iv_left_image) {
            finish();
        }
    }

    private void loadOffShelfLog() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "");
        params.put("orderNumber", "");
        params.put("pageSize", "100");
        params.put("pageNumber", "1");
        // Sorting by upTime with DESC puts the most recently removed products first. Page 1 with a
        // size of 100 caps the list at 100 entries.
        params.put("sort", "upTime");
        params.put("order", "DESC");
        OkHttpUtils
                .get()
                .url("https://api.shop.example:443/br/site/product/xiaJia")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<LogShelvesBean>(this, false) {

                    @Override
                    protected void onSuccess(LogShelvesBean response) {

                        // Clearing and then refilling keeps the same list instance that the
                        // adapter receives.
                        LogShelvesList.clear();
                        LogShelvesList.addAll(response.getResult().getData());
                        initRecyclerView(LogShelvesList);
                        LogShelvesAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int errorEvent, String message) {

                    }
                });
    }

    /**
     * Creates a new adapter over the given list on each call and attaches it with a vertical
     * layout manager. The recycler view must already be bound.
     */
    private void initRecyclerView(List<LogShelvesBean.ResultBean.DataBean> difference) {
        LogShelvesAdapter = new BaseRecyclerAdapter<LogShelvesBean.ResultBean.DataBean>(mContext,difference,R.layout.layout_log_shelves_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, LogShelvesBean.ResultBean.DataBean item, int position, boolean isScrolling) {
                mImageLoader.loadImage(mContext,
                        GlideImageConfig
                                .builder()
                                .url(item.getImage())
                                .errorPic(R.mipmap.ic_default)
                                .transformation(new RoundedCornersTransformation(12, 0))
                                .imagerView((ImageView) holder.getView(R.id.iv_product))
                                .build());
                holder.setText(R.id.tv_shop_name,item.getBrandName());
                // Each text is a fixed label joined to the raw value, and the price is the yuan
                // sign followed by the value as it arrives.
                holder.setText(R.id.order_no,"订货号："+item.getOrderNumber());
                holder.setText(R.id.tv_under_name,item.getName());
                holder.setText(R.id.tv_price,"¥"+item.getPrice());
                holder.setText(R.id.tv_under_time,"下架时间："+item.getUpTime());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(LogShelvesAdapter);
    }
}
