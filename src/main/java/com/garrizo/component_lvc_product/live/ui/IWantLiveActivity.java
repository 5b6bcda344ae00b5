/*
 * Lets a seller choose which of their products go into a live stream, then hands off to the live
 * details screen. On start it fetches the seller's products into sellerList and binds them to a
 * list whose row icons flip each item's own selection flag. The toolbar's right text selects or
 * clears every row at once. Submit gathers the flagged items into sellerList2 and wraps them in a
 * ResultBean; if any are chosen, it fetches the live fee config. On success both objects go to
 * LiveDetailsActivity and this screen finishes.
 */
package com.garrizo.component_lvc_product.live.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.LiveFee;
import com.garrizo.component_lvc_product.bean.SellerProductBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IWantLiveActivity extends BaseActivity {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until the first product fetch succeeds; onRightTxtClicked checks this, so the toolbar
     * action does nothing before data arrives.
     */
    BaseRecyclerAdapter<SellerProductBean.ResultBean.DataBean> sellerAdapter;
    @BindView(R2.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    /**
     * Products from the server. The selection state lives on each item, so submit, the row icons
     * and the toolbar action all read and write the flags through this list.
     */
    List<SellerProductBean.ResultBean.DataBean> sellerList = new ArrayList<>();
    private ImageLoader mImageLoader;
    /**
     * Scratch list, rebuilt from the flagged items on every submit.
     */
    List<SellerProductBean.ResultBean.DataBean> sellerList2 = new ArrayList<>();
    /**
     * Wrapper around sellerList2 that is serialized into the bundle for LiveDetailsActivity.
     */
    private SellerProductBean.ResultBean sellerSelect;
    private LiveFee.ResultBean liveFee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_want_live;
    }

    @Override
    protected void initUI() {
        setCurrentTitle("我要直播");
        showAndSetBarRightText("全选");
        mImageLoader = Utils.getAppComponent().imageLoader();
    }

    @Override
    protected void initData() {
        httpData();
    }

    @OnClick(R2.id.tv_submit)
    void tvSubmit() {
        // Cleared first so that repeated taps do not add the same item twice.
        sellerList2.clear();
        for (int i = 0; i < sellerList.size(); i++) {
            if (sellerList.get(i).isSelect()) {
                sellerList2.add(sellerList.get(i));
            }
        }
        sellerSelect = new SellerProductBean.ResultBean();
        sellerSelect.setData(sellerList2);
        // An empty selection only shows a toast and stays on this screen; the fee request runs
        // only when at least one item is flagged.
        if(sellerSelect==null||sellerSelect.getData().size()==0){
            ToastUtil.showToast("请添加直播的商品");
        }else{
            liveFee();
        }
    }

    private void liveFee() {
        Map<String, String> params = new HashMap<>();
        // Posts with no parameters; the response's result is the fee config that is passed on.
        OkHttpUtils.post().url("https://api.shop.example:443/br/site/fee/getConfig")
                .params(params)
                .build().execute(new HttpArrayCallback<LiveFee>(this, false) {
            @Override
            protected void onSuccess(LiveFee liveFee) {
                IWantLiveActivity.this.liveFee = new LiveFee.ResultBean();
                IWantLiveActivity.this.liveFee = liveFee.getResult();
                Bundle bundle = new Bundle();
                // These keys match the extras that LiveDetailsActivity.initData reads back.
                bundle.putSerializable("liveFee", IWantLiveActivity.this.liveFee);
                bundle.putSerializable("sellerSelect",sellerSelect);
                launch(LiveDetailsActivity.class, bundle);
                // Finished after launching, so going back from the details screen does not return
                // here.
                finish();
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void httpData() {
        Map<String, String> params = new HashMap<>();
        // The seller id comes from the stored user info; the request asks for page 1 with a page
        // size of 100 and never asks for a later page.
        params.put("sellerId", CommonUtil.getUserInfo().getSellerId());
        params.put("pageSize", "100");
        params.put("pageNumber", "1");
        OkHttpUtils.post().url("https://api.shop.example:443/br/site/product/selectBySell")
                .params(params)
                .build().execute(new HttpArrayCallback<SellerProductBean>(this, false) {
            @Override
            protected void onSuccess(SellerProductBean orderBean) {
                // The list is replaced, not appended to, and a fresh adapter is built over the
                // same list on each success.
                sellerList.clear();
                sellerList.addAll(orderBean.getResult().getData());
                initRecyclerView(sellerList);
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onRightTxtClicked(View view) {
        if (sellerAdapter == null) {
            return;
        }
        // The right text toggles between two labels and names what the next tap does. If it shows
        // the label set in the else branch, every flag is cleared and the initial label comes
        // back; otherwise every flag is set.
        if (tv_toolbar_right.getText().equals("反选")) { //反选
            showAndSetBarRightText("全选");
            for (int i = 0; i < sellerList.size(); i++) {
                sellerList.get(i).setSelect(false);
            }
            sellerAdapter.notifyDataSetChanged();
        } else {                                      //全选
            showAndSetBarRightText("反选");
            for (int i = 0; i < sellerList.size(); i++) {
                sellerList.get(i).setSelect(true);
            }
            sellerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each product row from the given list, which is sellerList, so toggles made in rows
     * change the same objects that submit later reads.
     */
    private void initRecyclerView(List<SellerProductBean.ResultBean.DataBean> sellerProductBeans) {
        sellerAdapter = new BaseRecyclerAdapter<SellerProductBean.ResultBean.DataBean>(mContext,
                sellerProductBeans, R.layout.layout_seller_product_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, SellerProductBean.ResultBean.DataBean item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_product_name, item.getName());
                holder.setText(R.id.tv_product_price, "¥" + item.getBasePrice());
                mImageLoader.loadImage(mContext, GlideImageConfig
                        .builder()
                        .url(item.getImage())
                        .errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(12, 0))
                        .imagerView(((ImageView) holder.getView(R.id.iv_product)))
                        .build());

                ImageView ivSelect = holder.getView(R.id.cb_select);
                // The icon is chosen from the flag on each bind, so notifyDataSetChanged is what
                // makes a toggle or a bulk change visible.
                ivSelect.setImageResource(item.isSelect() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);

                // Row checkbox listener. It flips the bound item's selected flag and redraws the
                // whole list through the adapter.
                // The listener is set on every bind, so it always toggles the item this holder is
                // showing right now.
                ivSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setSelect(!item.isSelect());
                        notifyDataSetChanged();
                    }
                });
                ivSelect.setTag(item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(sellerAdapter);
    }

    /**
     * Nothing is injected from the app component for this screen.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}
