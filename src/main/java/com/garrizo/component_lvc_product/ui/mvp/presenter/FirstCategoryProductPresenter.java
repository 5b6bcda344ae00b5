/*
 * Runs six product-list requests through the contract model, each taking a TreeMap of options, and
 * reports every outcome to the view. Each public method follows the same path. It calls the
 * matching model method, passes the stream through RxUtils.rxSchedulerHelper() with compose,
 * subscribes with a CommonSubscriber built on mView, and hands that subscriber to addSubscribe.
 * Successes always go to onGetWeihuoProductListSuccess and failures to
 * onGetWeihuoProductListFailed, whichever method started the request, so the view cannot tell
 * which list a result belongs to. mModel and mView are inherited, not declared here.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.bean.ClassifyProductList;
import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class FirstCategoryProductPresenter extends BasePresenter<FirstCategoryProductContract.Model, FirstCategoryProductContract.View> {

    /**
     * Injection constructor; the generated FirstCategoryProductPresenter_Factory calls it with one
     * model and one view taken from its providers, and both go to BasePresenter unchanged.
     */
    @Inject
    public FirstCategoryProductPresenter(FirstCategoryProductContract.Model model, FirstCategoryProductContract.View rootView) {
        super(model, rootView);
    }

    /**
     * options is handed to the model as given, with no copy or check here, so any handling of null
     * or missing keys is left to the model.
     */
    public void getWeihuoProductList(TreeMap<String, Object> options) {
        // subscribeWith returns the CommonSubscriber it was given, so that subscriber object is
        // what addSubscribe receives.
        addSubscribe(mModel.getWeihuoProductList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                @Override
                public void onNext(ClassifyProductList classifyProductList) {
                    mView.onGetWeihuoProductListSuccess(classifyProductList);
                }

                @Override
                public void onError(Throwable e) {
                    // The view hears of the failure first, so onGetWeihuoProductListFailed runs
                    // ahead of whatever super.onError does with e.
                    mView.onGetWeihuoProductListFailed();
                    super.onError(e);
                }
            }));
    }

    /**
     * Same flow as getWeihuoProductList with a different model call; its results still reach the
     * Weihuo success and failure callbacks.
     */
    public void getRecommendProductList(TreeMap<String, Object> options) {
        addSubscribe(mModel.getRecommendProductList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                @Override
                public void onNext(ClassifyProductList classifyProductList) {
                    mView.onGetWeihuoProductListSuccess(classifyProductList);
                }

                @Override
                public void onError(Throwable e) {
                    mView.onGetWeihuoProductListFailed();
                    super.onError(e);
                }
            }));
    }

    /**
     * Same flow as the methods above, differing only in the model call; results and failures
     * arrive at the same Weihuo callbacks.
     */
    public void getClassifyProductList(TreeMap<String, Object> options) {
        addSubscribe(mModel.getClassifyProductList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                @Override
                public void onNext(ClassifyProductList classifyProductList) {
                    mView.onGetWeihuoProductListSuccess(classifyProductList);
                }

                @Override
                public void onError(Throwable e) {
                    mView.onGetWeihuoProductListFailed();
                    super.onError(e);
                }
            }));
    }

    /**
     * Collage lists arrive as ClassifyProductList too, which is why they can share the Weihuo
     * callbacks with the other five requests.
     */
    public void getCollageList(TreeMap<String, Object> options) {
        addSubscribe(mModel.getCollageList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                @Override
                public void onNext(ClassifyProductList classifyProductList) {
                    mView.onGetWeihuoProductListSuccess(classifyProductList);
                }

                @Override
                public void onError(Throwable e) {
                    mView.onGetWeihuoProductListFailed();
                    super.onError(e);
                }
            }));
    }

    /**
     * Same flow as the methods above, differing only in the model call; results and failures
     * arrive at the same Weihuo callbacks.
     */
    public void getCloudSendProductList(TreeMap<String, Object> options) {
        addSubscribe(mModel.getCloudSendProductList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                @Override
                public void onNext(ClassifyProductList classifyProductList) {
                    mView.onGetWeihuoProductListSuccess(classifyProductList);
                }

                @Override
                public void onError(Throwable e) {
                    mView.onGetWeihuoProductListFailed();
                    super.onError(e);
                }
            }));
    }

    /**
     * Same flow as the methods above, differing only in the model call; results and failures
     * arrive at the same Weihuo callbacks.
     */
    public void getBrandProductList(TreeMap<String, Object> options) {
        addSubscribe(mModel.getBrandProductList(options)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeWith(new CommonSubscriber<ClassifyProductList>(mView) {
                @Override
                public void onNext(ClassifyProductList classifyProductList) {
                    mView.onGetWeihuoProductListSuccess(classifyProductList);
                }

                @Override
                public void onError(Throwable e) {
                    mView.onGetWeihuoProductListFailed();
                    super.onError(e);
                }
            }));
    }
}
