/*
 * Pairs a View that receives the list of product categories with a Model that emits it as a
 * Flowable; its two members have the same signatures as those of MainIndexContract and
 * AllCategoryProductContract.
 */
package com.garrizo.component_lvc_product.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.component_lvc_product.bean.ProductCategory;

import io.reactivex.Flowable;

import java.util.List;

public interface MainClassifyContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onGetCategoryListSuccess(List<ProductCategory> productCategoryList);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Flowable<List<ProductCategory>> getProductCategoryList();
    }
}
