/*
 * Extends the shared image-upload contract, so this View and this Model inherit its members, and
 * adds one brand-list call whose query options go in as a TreeMap and whose result comes back
 * wrapped in CommonDataList.
 */
package com.garrizo.component_lvc_product.ui.mvp.contract;

import com.garrizo.common_service.bean.CommonDataList;
import com.garrizo.common_service.mvp.UploadImgContract;
import com.garrizo.component_lvc_product.bean.Brand;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface BrandListContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends UploadImgContract.View {
        void onGetBrandListSuccess(CommonDataList<Brand> brandCommonDataList);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends UploadImgContract.Model {
        Flowable<CommonDataList<Brand>> getBrandList(TreeMap<String, Object> options);
    }
}
