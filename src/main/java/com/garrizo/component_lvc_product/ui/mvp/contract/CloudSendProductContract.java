/*
 * Declares the data calls and callbacks for a screen that shows categories, cloud-send info and
 * brand info and lets the user collect a brand; each Model method has a matching View success
 * callback.
 */
package com.garrizo.component_lvc_product.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductCategory;

import io.reactivex.Flowable;

import java.util.List;

public interface CloudSendProductContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onGetCategoryListSuccess(List<ProductCategory> productCategoryList);

        void onGetCloudSendInfoSuccess(Brand brand);

        void onGetBrandInfoSuccess(Brand brand);

        void onSetBrandCollectionSuccess();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Flowable<List<ProductCategory>> getProductCategoryList();

        Flowable<Brand> getBrandInfo(int id);

        Flowable<Brand> getCloudSendInfo();

        /**
         * The emitted Object carries no typed payload, which matches the argument-less
         * onSetBrandCollectionSuccess callback.
         */
        Flowable<Object> setBrandCollection(int id, int isCollection);
    }
}
