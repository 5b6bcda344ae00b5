/*
 * Shows a two-pane category screen, with top-level categories on the left and the children of the
 * selected one on the right. Dagger injects the presenter in setupFragmentComponent, and initUi
 * builds both lists over mData and mChildData. The first time the user sees the fragment, the
 * presenter is asked for the category list. The answer arrives in onGetCategoryListSuccess, which
 * fills the left list and shows the first category's children. Tapping a left row swaps in that
 * row's children.
 */
package com.garrizo.component_lvc_product.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.adapter.MainClassifyLeftAdapter;
import com.garrizo.component_lvc_product.adapter.MainClassifyRightAdapter;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.di.DaggerProductFragmentComponent;
import com.garrizo.component_lvc_product.di.ProductFragmentModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.MainClassifyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be opened by route string rather than by
 * class.
 */
@Route(path = "/product/category")
public class MainCategoryFragment extends BaseFragment<MainClassifyPresenter> implements MainClassifyContract.View {
    @BindView(R2.id.left_rv)
    RecyclerView leftRv;
    @BindView(R2.id.status_bar_view)
    View statusBarView;
    @BindView(R2.id.rv_right)
    RecyclerView rightRv;

    private MainClassifyLeftAdapter mLeftAdapter;
    private MainClassifyRightAdapter mRightAdapter;

    /**
     * Both lists are handed to the adapters, so they must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ProductCategory> mData = new ArrayList<>();
    private List<ProductCategory> mChildData = new ArrayList<>();

    @Override
    protected void initData() {
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        DaggerProductFragmentComponent.builder()
                .appComponent(appComponent)
                .productFragmentModule(new ProductFragmentModule(this))
                .build().inject(this);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 状态栏浅色模式设置失败时，用占位视图撑出状态栏高度
        if (Build.VERSION.SDK_INT >= 23 && !StateAppBar.FlymeSetStatusBarLightMode(getActivity(), true)
                && !StateAppBar.setStatusBarLightMode(getActivity(), true)) {
            // Reads the platform's status bar height in pixels and gives the placeholder that
            // height across the full width.
            int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = getActivity().getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            statusBarView.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void initUi() {
        super.initUi();
        // The left image of the shared title bar is hidden on this screen.
        mBarLeftImageView.setVisibility(View.GONE);
        setCurrentTitle("商品分类");
        mLeftAdapter = new MainClassifyLeftAdapter(mData);
        leftRv.setLayoutManager(new LinearLayoutManager(mContext));
        leftRv.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's tag is read as its position, so the left adapter must tag each
                // clickable view with an Integer.
                int position = (int) view.getTag();
                // Refreshing the whole left list lets both the previously selected row and the new
                // one redraw.
                mLeftAdapter.setSelectIndex(position);
                mLeftAdapter.notifyDataSetChanged();
                getChildData(position);
            }
        });

        mRightAdapter = new MainClassifyRightAdapter(mChildData);
        rightRv.setLayoutManager(new LinearLayoutManager(mContext));
        rightRv.setAdapter(mRightAdapter);
    }

    @Override
    protected void onFirstUserVisible() {
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_category;
    }

    private void getData() {

        mPresenter.getProductCategoryList();

    }

    /**
     * 获取右侧子分类数据
     *
     * @param position 左侧分类的位置
     */
    private void getChildData(int position) {
        // position must be a valid index into mData. When the chosen category's children are null,
        // the right side is left empty.
        mChildData.clear();
        ProductCategory level1 = mData.get(position);
        if (level1 != null && level1.getChildren() != null) {
            mChildData.addAll(level1.getChildren());
        }
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCategoryListSuccess(@Nullable List<ProductCategory> data) {
        // A null result keeps the current lists, but both adapters are still refreshed below.
        if (data!=null) {
            mData.clear();
            mData.addAll(data);
            // Only the first category's children are shown at first. If it has none, mChildData
            // keeps its earlier contents.
            if (!mData.isEmpty() && mData.get(0) != null && mData.get(0).getChildren() != null) {
                mChildData.clear();
                mChildData.addAll(mData.get(0).getChildren());
            }
        }
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }
}
