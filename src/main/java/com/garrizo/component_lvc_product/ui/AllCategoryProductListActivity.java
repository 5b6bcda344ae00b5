/*
 * Shows product categories as swipeable tabs, one fragment page per tab. The tab layout is chosen
 * by an integer type passed in the launching intent. initUI reads the title and type from the
 * intent, and initData asks the injected presenter for the category list. The presenter's success
 * callback then builds the titles and pages and binds them to the pager and the tab strip.
 * mPresenter is set by the injection in setupActivityComponent, and initData relies on it being
 * non-null.
 */
package com.garrizo.component_lvc_product.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zentetro.common.adpter.BaseFragmentAdapter;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.view.ScaleTablayout.SlidingScaleTabLayout;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.AllCategoryProductContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.AllCategoryProductPresenter;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryProductListActivity extends BaseActivity<AllCategoryProductPresenter> implements AllCategoryProductContract.View {

    @BindView(R2.id.tab_layout)
    SlidingScaleTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    private String title = "";
    /**
     * Read from the "activeType" extra with a default of 1. Values 3, 5 and 2 each select a
     * special tab layout in onGetCategoryListSuccess, and every other value gets one product tab
     * per top-level category.
     */
    private int activeType;
    /**
     * Pages handed to the adapter. The list is cleared at the start of each category callback, so
     * a repeated result replaces the tabs instead of appending to them.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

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
        // getStringExtra returns null when the extra is absent, so the "" initializer does not
        // guarantee a non-null title.
        title = getIntent().getStringExtra("title");
        activeType = getIntent().getIntExtra("activeType",1);
        setCurrentTitle(title);
    }

    @Override
    protected void initData() {
        mPresenter.getProductCategoryList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_category_product_list;
    }

    /**
     * Rebuilds all tabs from scratch. The last entry is read only for type 3, and the
     * second-to-last entry only for type 2.
     */
    @Override
    public void onGetCategoryListSuccess(List<ProductCategory> data) {
        fragmentList.clear();
        List<String> titleList = new ArrayList<>(data.size());
        // Example: with 4 categories, type 3 reads index 3 and type 2 reads index 2. Type 2 needs
        // at least two entries and type 3 at least one, or get throws IndexOutOfBoundsException.
        ProductCategory allCategory = activeType == 3 ? data.get(data.size() - 1) : null;
        ProductCategory allCategory2 = activeType == 2 ? data.get(data.size() - 2) : null;

        // Type 3 builds tabs from the children of the last category, and type 2 from the children
        // of the second-to-last one; each child must have at least one child of its own. Type 5
        // makes one discount tab per top-level category, and any other type makes one product tab
        // per top-level category.
        if (activeType == 3) {
            for (int i = 0; i < allCategory.getChildren().size(); i++) {
                titleList.add(allCategory.getChildren().get(i).getName());
                // Each tab page gets the id of the child's first grandchild, the type, the child's
                // parent id, the child's own id and the tab position.
                fragmentList.add(FirstCategoryProductListFragment.newInstance(allCategory.getChildren().get(i).getChildren().get(0).getId(), activeType, allCategory.getChildren().get(i).getParentId(), allCategory.getChildren().get(i).getId(), i));
            }
        } else if (activeType == 5) {//优惠
            for (int i = 0; i < data.size(); i++) {
                titleList.add(data.get(i).getName());
                fragmentList.add(DiscountFragment.newInstance(data.get(i).getId(), i));
            }
        } else if (activeType == 2) {
            for (int i = 0; i < allCategory2.getChildren().size(); i++) {
                titleList.add(allCategory2.getChildren().get(i).getName());
                fragmentList.add(FirstCategoryProductListFragment.newInstance(allCategory2.getChildren().get(i).getChildren().get(0).getId(), activeType, allCategory2.getChildren().get(i).getParentId(), allCategory2.getChildren().get(i).getId(), i));
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                titleList.add(data.get(i).getName());
                // The default layout passes only the top-level id, the type and the position.
                fragmentList.add(FirstCategoryProductListFragment.newInstance(data.get(i).getId(), activeType, i));
            }
        }
        // The adapter is built only after both lists are filled, so the title at index i labels
        // fragment i.
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList));
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
        // A limit equal to the tab count keeps every visited page alive, so switching tabs does
        // not recreate fragments. ViewPager raises limits below 1 to its default, which covers an
        // empty list.
        viewPager.setOffscreenPageLimit(titleList.size());
    }
}
