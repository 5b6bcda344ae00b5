/*
 * Holds the paging state of one order tab and runs its requests through two models, posting each
 * outcome to a LiveData for the fragment to observe. The tab's type and keyword are set first and
 * read by every page request. getData loads page 1 and resets the page counter, and getMoreData
 * then asks for the page after it. Failures of the list go to smartErrorStateLiveData and to the
 * base view model's error or toast state. The order actions show the loading state for as long as
 * their request runs.
 */
package com.vallevel.platform.module.main.my.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack
import com.vallevel.platform.bean.main.my.order.OrderInfo
import com.vallevel.platform.bean.main.my.order.RefundResult
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.main.my.order.model.OrderDetailModelImpl
import com.vallevel.platform.module.main.my.order.model.OrderModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

/**
 * One tab of my orders (OrderFragment): the pages of its list (type = the tab's order type, keyword
 * from the order search) and the actions on an order: cancel, confirm receipt, buy again, check
 * before paying.
 */
class OrderViewModel : BaseViewModel() {

    private val orderModel = OrderModelImpl()
    private val detailModel = OrderDetailModelImpl()
    /**
     * Read at each list request, so a new type or keyword takes effect on the next getData or
     * getMoreData call; only getData restarts the paging.
     */
    private var type = 0
    private var keyword = ""
    /**
     * The last page index that arrived; starts at 1 and is reset to 1 by each successful reload.
     */
    private var pageIndex = 1

    /** The first page (a reload). */
    val orderDataLiveData = MutableLiveData<List<MultiItemEntity>>()
    /** A further page (empty: no more). */
    val orderMoreDataLiveData = MutableLiveData<List<OrderInfo>>()
    /** A failed load: true for a reload, false for a further page. */
    val smartErrorStateLiveData = MutableLiveData<Boolean>()
    val confirmOrderLiveData = MutableLiveData<String>()
    val cancelOrderLiveData = MutableLiveData<RefundResult>()
    val cancelPreOrderLiveData = MutableLiveData<String>()
    val repurchaseOrderStateLiveData = MutableLiveData<Boolean>()
    /** The order numbers checked (comma-separated) and the server's answer. */
    val checkPayLiveData = MutableLiveData<Pair<String, CheckOrderPayStatBack>>()

    fun setType(type: Int) {
        this.type = type
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /** Loads the first page; a pull-to-refresh (isRefresh) keeps the list on screen meanwhile. */
    fun getData(isRefresh: Boolean) {
        // Always asks for page 1, whatever pageIndex holds. The counter is reset only when the
        // answer arrives, so a failed reload leaves paging where it was.
        orderModel.getMergeOrderList(type, keyword, 1, PAGE_SIZE)
            .doOnSubscribe {
                addDisposable(it)
                // A pull-to-refresh keeps the old rows on screen, so the full loading page is
                // shown only for a plain load.
                if (!isRefresh) {
                    updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
                }
            }
            .subscribe(object : MySubscriber<List<OrderInfo>>() {
                override fun _onNext(list: List<OrderInfo>) {
                    pageIndex = 1
                    updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
                    orderDataLiveData.value = list
                }

                // true tells the observer that the failure hit a reload; the base error state then
                // carries the server's message.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    smartErrorStateLiveData.value = true
                    updateMultipleError(responseThrowable.message)
                }
            })
    }

    fun getMoreData() {
        // Asks for the page after the last one that arrived: after a reload pageIndex is 1, so
        // this asks for page 2.
        orderModel.getMergeOrderList(type, keyword, pageIndex + 1, PAGE_SIZE)
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : MySubscriber<List<OrderInfo>>() {
                override fun _onNext(list: List<OrderInfo>) {
                    // The counter moves only when rows came back. Example: page 2 returns 10 rows,
                    // pageIndex becomes 2 and the next call asks for 3. If page 3 is empty,
                    // pageIndex stays 2 and the empty list tells the observer there is no more.
                    if (list.isNotEmpty()) {
                        pageIndex++
                    }
                    orderMoreDataLiveData.value = list
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // false marks a failed further page; the rows already shown stay, and only a
                    // toast reports the message.
                    smartErrorStateLiveData.value = false
                    updateToastMessage(responseThrowable.message)
                }
            })
    }

    /**
     * Cancels an order (reason and remark from CancelOrderDialog); an order paid and not shipped
     * (state 2) goes to review instead of closing.
     */
    fun cancelOrder(orderNumber: String?, reason: String?, remark: String?, orderState: Int) {
        orderModel.cancelOrder(orderNumber, reason, remark)
            .doOnSubscribe {
                addDisposable(it)
                // Shown on subscribe and hidden in doFinally, which runs on success, error or
                // disposal, so the progress is cleared however the request ends.
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<RefundResult>() {
                override fun _onNext(result: RefundResult) {
                    // orderState 2 changes only the wording of the toast; the same RefundResult is
                    // posted either way.
                    updateToastMessage(if (orderState == 2) "提交成功，我们将尽快为您审核~" else "取消订单成功")
                    cancelOrderLiveData.value = result
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.message)
                }
            })
    }

    fun cancelPreOrder(orderNumber: String, reason: String, remark: String) {
        orderModel.cancelPreOrder(orderNumber, reason, remark)
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<String>() {
                override fun _onNext(result: String) {
                    updateToastMessage("取消订单成功")
                    // Unlike cancelOrder, the toast here does not depend on the order's state; the
                    // server's string is posted as it came.
                    cancelPreOrderLiveData.value = result
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.message)
                }
            })
    }

    fun confirmReceipt(orderNumber: String) {
        detailModel.confirmReceipt(orderNumber)
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<String>() {
                override fun _onNext(result: String) {
                    updateToastMessage("确认收货成功")
                    confirmOrderLiveData.value = result
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.message)
                }
            })
    }

    fun repurchaseOrder(orderNumber: String) {
        orderModel.repurchaseOrder(orderNumber)
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<HttpResult<String>>() {
                // The repurchase answer keeps its HttpResult wrapper and its content is not read;
                // success alone posts true.
                override fun _onNext(result: HttpResult<String>) {
                    updateToastMessage("已加入采购单")
                    repurchaseOrderStateLiveData.value = true
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.message)
                }
            })
    }

    /** Asks whether the orders (comma-separated numbers) may be paid now. */
    fun checkPayOrderInfo(orderList: String) {
        orderModel.check(orderList)
            .doOnSubscribe {
                addDisposable(it)
                updateLoadingState(true)
            }
            .doFinally { updateLoadingState(false) }
            .subscribe(object : MySubscriber<CheckOrderPayStatBack>() {
                override fun _onNext(result: CheckOrderPayStatBack) {
                    // The checked numbers travel with the answer so that CheckPayObserver can send
                    // exactly those orders to the cashier.
                    checkPayLiveData.value = Pair(orderList, result)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.message)
                }
            })
    }

    companion object {
        /**
         * Rows asked for per page, used by both the first page and the further pages.
         */
        private const val PAGE_SIZE = 10
    }
}
