/*
 * Defines three roles for the product list screen. A view shows ProductBean lists and a total page
 * count. A presenter takes the view's requests for first, more or counted data, each with order,
 * sort, a query map and a paging flag. A model returns those results as RxJava Observables.
 */
package com.vallevel.platform.module.main.category.contract;

import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ProductListContract {
  interface View extends IBaseListView<ProductBean> {
    void setTotalPageCount(int totalPage);
  }
  interface Presenter extends IRxBusPresenter<View> {
    /**
     * Unlike the model methods, the presenter methods take no page number, so the presenter itself
     * must choose the page to request.
     */
    void getMoreData(String order, String sort, Map<String,Object> queryMap, boolean withPage);
    void getData(boolean refresh, String order, String sort, Map<String,Object> queryMap, boolean withPage);
    void getTotalPageCount(boolean reset, String order, String sort, Map<String,Object> queryMap, boolean withPage);
  }
  interface Model {
    Observable<List<ProductBean>> getProductList(int page, String order, String sort, Map<String,Object> queryMap, boolean withPage);
    Observable<Integer> getTotalPageCount(int page, String order, String sort, Map<String,Object> queryMap, boolean withPage);
  }
}
