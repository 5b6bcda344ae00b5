/*
 * Turns one selected SKU spec into one of three results: confirm-order data for checkout, a gift
 * line item, or a request to add it to the normal purchase cart. Each public method wraps the spec
 * in a one-item Observable, maps it to the bean the next step needs, and shows progress on the
 * view from subscription until the stream ends. Only addNormalCart goes through the model; the
 * other two build their beans locally and pass them straight to the view. A spec whose local_count
 * is zero or less produces no order or cart line, and the view gets a message instead.
 */
package com.vallevel.platform.module.sku.presenter

import com.apkfuns.logutils.LogUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean
import com.vallevel.platform.bean.purchase.AddCommonBean
import com.vallevel.platform.module.sku.SkuFragmentContract
import com.vallevel.platform.module.sku.SkuGarrizoFragmentContract
import com.vallevel.platform.module.sku.bean.SkuGarrizoSpecsBean
import com.vallevel.platform.module.sku.model.SkuFragmentModelImpl
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SkuGarrizoFragmentPresenterImpl(view: SkuGarrizoFragmentContract.View) : BasePresenter<SkuGarrizoFragmentContract.View>(view), SkuGarrizoFragmentContract.Presenter {
    /**
     * Starts empty and is replaced only by setLiveId.
     */
    private var liveId = ""

    override fun setLiveId(liveId: String) {
        this.liveId = liveId
    }

    /**
     * Model that sends the cart request made in addNormalCart.
     */
    private val skuFragmentModel: SkuFragmentContract.Model = SkuFragmentModelImpl()

    /**
     * Builds a list holding at most one ConfirmOrderBean, and the view receives it only when the
     * list is non-empty.
     */
    override fun getConfirmSkuNormal(sale_product_id: String, stationed_user_id: String, specsBean: SkuGarrizoSpecsBean) {
        val confirmList = ArrayList<ConfirmOrderBean>()
        Observable.just(specsBean)
                .map {
                    // Only a positive selected count yields an order line; zero leaves the list
                    // empty, and the subscriber then reports that nothing was selected.
                    if (it.local_count > 0) {
                        val bean = ConfirmOrderBean()
                        val productBean = BuyoutConfirmProductListBean()
                        productBean.sale_product_id = it.sale_product_id
                        productBean.product_sku_ids = it.id
                        // Count and price go out as strings, so local_count 3 and
                        // product_prize_sale 12.5 become "3" and "12.5".
                        productBean.product_sku_counts = it.local_count.toString()
                        productBean.product_sku_moneys = it.product_prize_sale.toString()
                        val list = ArrayList<BuyoutConfirmProductListBean>()
                        list.add(productBean)
                        bean.product_list = list
                        bean.stationed_user_id = stationed_user_id
                        confirmList.add(bean)
                    }
                    confirmList
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { t ->
                    getView()?.showProgress()
                    // The first subscribeOn in the chain is the one that applies, so the map runs
                    // on the io scheduler while results arrive on the main thread; the Disposable
                    // is handed to addDisposable from BasePresenter.
                    addDisposable(t)
                }
                .doFinally {
                    // Runs after success, error or disposal, so progress is hidden in every case.
                    getView()?.hideProgress()
                }
                .subscribe({
                    if (it.size > 0) {
                        getView()?.loadConfirmNormalData(it)
                    } else {
                        getView()?.showMessage("您当前没有选择任何商品")
                    }
                    LogUtils.d(it)
                }, {
                    // Any error from the map is logged and its message shown on the view.
                    LogUtils.e(it)
                    getView()?.showMessage(it.message)
                })
    }

    /**
     * Copies the spec into a ConfirmOrderSkuListBean flagged as a gift and hands it to the view,
     * with no server call.
     */
    override fun addGift(specsBean: SkuGarrizoSpecsBean) {
        val bean = ConfirmOrderSkuListBean()
        Observable.just(specsBean)
                .map {
                    bean.product_sku_id = it.id
                    bean.product_color = it.product_color
                    // Both product_specs and product_size take product_group_member.
                    bean.product_specs = it.product_group_member
                    bean.product_size = it.product_group_member
                    bean.product_total_count = it.product_total_count
                    bean.product_prize_sale = it.product_prize_sale
                    // The page price starts equal to the sale price.
                    bean.page_product_prize_sale = it.product_prize_sale
                    bean.count = it.local_count
                    bean.valid_flag = 1
                    bean.product_weight = it.product_weight
                    bean.isGift = true
                    bean
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { t ->
                    getView()?.showProgress()
                    addDisposable(t)
                }
                .doFinally {
                    getView()?.hideProgress()
                }
                .subscribe {
                    getView()?.addGiftSuccess(it)
                    getView()?.showMessage("添加小礼品成功")
                    LogUtils.d(it)
                }
    }


    /**
     * Uses the liveId argument passed to this method for the cart request.
     */
    override fun addNormalCart(specsBean: SkuGarrizoSpecsBean, liveId: String) {
        val list = arrayListOf<AddCommonBean>()
        var userName = ""
        // Visitors send an empty user_name; for anyone else tokens must be set, or the !! throws
        // before the stream is built.
        if (!CommonUtil.getInstance().isVisitor) {
            userName = CommonUtil.getInstance().tokens!!.user_name
        }
        Observable.just(specsBean)
                .flatMap {
                    if (it.local_count > 0) {
                        val bean = AddCommonBean()
                        bean.product_sku_id = it.id
                        bean.count = it.local_count
                        bean.user_name = userName
                        list.add(bean)
                    }
                    // Emits the list whether or not a line was added, so the next flatMap makes
                    // the decision.
                    Observable.just(list)
                }
                .flatMap {
                    if (it.size > 0) {
                        skuFragmentModel.addProductToNormalCart(it, liveId)
                    } else {
                        // An empty list becomes a BaseException, which reaches _onError and shows
                        // its message, so no request is sent.
                        Observable.error(BaseException("您当前未选择任何商品"))
                    }

                }
                .compose(getView()?.bindToLife())
                .doOnSubscribe {
                    getView()?.showProgress()
                    addDisposable(it)
                }
                .doFinally {
                    getView()?.hideProgress()
                }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        getView()?.showMessage(responseThrowable.responseMessage)
                    }

                    // On success the spec's count resets to 1, an UpdateCommonDataEvent goes out
                    // on RxBus for other listeners, and the view is told the add succeeded.
                    override fun _onNext(tObjet: String) {
                        specsBean.local_count = 1
                        RxBus.getIntanceBus().post(UpdateCommonDataEvent())
                        getView()?.showMessage("添加采购单成功")
                        getView()?.addCartSuccess(true)
                    }
                })
    }
}
