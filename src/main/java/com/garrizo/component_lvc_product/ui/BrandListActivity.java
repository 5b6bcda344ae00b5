/*
 * Lists brands in a RecyclerView with a letter side bar and a search box that both move the list
 * through one layout manager. initData requests the first page of up to 100 brands through the
 * presenter. onGetBrandListSuccess then refills brandList, which is the same list instance the
 * adapter was given, and tells the adapter to redraw.
 */
package com.garrizo.component_lvc_product.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.view.letterview.LetterView;
import com.garrizo.common_service.bean.CommonDataList;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.adapter.BrandListAdapter;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.BrandListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BrandListActivity extends BaseActivity<BrandListPresenter> implements BrandListContract.View {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @BindView(R.id.letter_view)
    LetterView letterView;
    private BrandListAdapter brandListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter holds this exact instance. Update it in place with clear and addAll; reassigning
     * the field would leave the adapter showing the old list.
     */
    private List<Brand> brandList = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerProductActivityComponent
                .builder()
                .appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("品牌专区");
        brandListAdapter = new BrandListAdapter(brandList);
        layoutManager = new LinearLayoutManager(mContext);
        rvShopList.setLayoutManager(layoutManager);
        rvShopList.setAdapter(brandListAdapter);

        letterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {//点击的字母
                // The adapter maps a letter to a row position, and an offset of 0 puts that row at
                // the top of the list.
                layoutManager.scrollToPositionWithOffset(brandListAdapter.getScrollPosition(character), 0);
            }

            @Override
            public void clickArrow() {//点击的箭头
                // The arrow always returns to the first row.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        getData();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Linear scan where the first brand whose name contains the typed text wins,
                    // case-sensitively. Example: for "an" over [Bran, Anda], row 0 is chosen.
                    // Empty text matches every name, so it jumps to row 0.
                    for (int i = 0; i < brandList.size(); i++) {
                        String name = brandList.get(i).getUserName();
                        if (name.contains(StringUtil.viewGetText(etSearch))) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            // Returning false leaves the action unconsumed, so the keyboard's
                            // default handling of the search key still runs.
                            return false;
                        }
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_list;
    }

    @OnClick({R.id.iv_left_image})
    void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_left_image) {
            finish();
        }
    }

    private void getData() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Only page 1 with 100 entries is requested, and nothing here asks for later pages. Values
        // are passed as strings, and TreeMap keeps the keys in sorted order.
        params.put("pageSize", "100");
        params.put("pageNumber", "1");
        mPresenter.getBrandList(params);
    }


    @Override
    public void onGetBrandListSuccess(CommonDataList<Brand> data) {
        // A null result keeps the previous brands but still triggers a redraw.
        if(data != null){
            brandList.clear();
            brandList.addAll(data.getData());
        }
        brandListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadMultiImgSuccess(List<UploadFile> list) {
    }

    @Override
    public void onUploadSingleImgSuccess(UploadFile file) {
    }
}
