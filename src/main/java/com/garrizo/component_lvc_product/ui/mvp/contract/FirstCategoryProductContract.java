/*
 * Declares six product-list queries that each take a TreeMap of request options and each emit a
 * ClassifyProductList, while the View declares a success and a failure callback named only for the
 * first of them.
 */
package com.garrizo.component_lvc_product.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface FirstCategoryProductContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onGetWeihuoProductListSuccess(ClassifyProductList classifyProductList);
        void onGetWeihuoProductListFailed();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Every query here shares the same options type and result type, so the one View callback
         * pair can accept the result of any of them.
         */
        Flowable<ClassifyProductList> getWeihuoProductList(TreeMap<String,Object> options);
        Flowable<ClassifyProductList> getRecommendProductList(TreeMap<String,Object> options);
        Flowable<ClassifyProductList> getCloudSendProductList(TreeMap<String,Object> options);
        Flowable<ClassifyProductList> getBrandProductList(TreeMap<String,Object> options);
        Flowable<ClassifyProductList> getClassifyProductList(TreeMap<String,Object> options);
        Flowable<ClassifyProductList> getCollageList(TreeMap<String,Object> options);
    }
}
