/*
 * Declares the data calls and callbacks for a product detail screen: loading the product or
 * collage detail, the brand, a record list, and the buy-now and add-to-cart actions. Both
 * getProductDetail and getCollageDetail emit ProductDetail, so the single
 * onGetProductDetailSuccess callback can take either result.
 */
package com.garrizo.component_lvc_product.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.bean.RecordListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

public interface ProductDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void onGetProductDetailSuccess(ProductDetail detail);

        void onGetBrandInfoSuccess(Brand brand);

        void onGetRecordListSuccess(List<RecordListBean> recordListBeanList);

        void onBuyNowSuccess(CartSubmit cartSubmit);

        void onAddCartSuccess(Integer id);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Flowable<ProductDetail> getProductDetail(int id);

        Flowable<Brand> getBrandInfo(int id);

        /**
         * buyNow emits the CartSubmit that onBuyNowSuccess receives, while addCart emits an
         * Integer that onAddCartSuccess receives as id; both take speId and num.
         */
        Flowable<CartSubmit> buyNow(int speId, int num);

        Flowable<Integer> addCart(int speId,int num);

        Flowable<List<RecordListBean>> getRecordList(TreeMap<String,Object> options);

        Flowable<ProductDetail> getCollageDetail(int collageId);
    }
}
