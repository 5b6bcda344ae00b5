/*
 * Holds the personal-center screen's data in LiveData fields and fills them from MyModelImpl
 * requests. Each fetch method subscribes to one model stream, hands its disposable to
 * addDisposable when the subscription starts, and posts the result to one LiveData on success.
 * Failures are swallowed, so the matching LiveData keeps its previous value, or stays empty.
 * Fetches are independent and may finish in any order.
 */
package com.vallevel.platform.module.main.my.v2

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.main.my.PersonalAdvertisementBean
import com.vallevel.platform.bean.main.my.PersonalCenterData
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.bean.main.my.UserTotalDataBean
import com.vallevel.platform.bean.main.my.order.OrderCountBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean
import com.vallevel.platform.module.main.my.MyModelImpl
import com.vallevel.platform.module.main.my.contract.MyContract
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

class PersonalViewModel : BaseViewModel() {

    /**
     * The fields are public vars, so a caller that replaces one of them detaches the observers
     * already registered on the old instance.
     */
    var orderLiveData = MutableLiveData<List<OrderCountBean>>()
    var preOrderLiveData = MutableLiveData<PreOrderCountBean>()
    var userLiveData = MutableLiveData<UserBean>()
    var infoTotalLiveData = MutableLiveData<UserTotalDataBean>()
    var toolMenuLiveData = MutableLiveData<List<PersonalToolsCard>>()
    var bannerData = MutableLiveData<List<PersonalAdvertisementBean>>()
    var refreshLiveData = MutableLiveData<Boolean>()

    var centerMenuLiveData = MutableLiveData<List<PersonalCenterData>>()

    /**
     * It is created once per ViewModel, so every request in this class goes through the same model
     * instance.
     */
    private val model: MyContract.MyModel = MyModelImpl()

    /**
     * Starts the order-count and user-info requests together without waiting for either one, so
     * observers of orderLiveData and userLiveData may fire in either order.
     */
    fun getPersonalData() {
        model.orderCount.doOnSubscribe {
            // The Disposable is handed to addDisposable as soon as the request is subscribed,
            // before any result arrives; every fetch below repeats this pattern.
            addDisposable(it)
        }.subscribe(object : MySubscriber<List<OrderCountBean>>() {
            override fun _onNext(userBean: List<OrderCountBean>) {
                // postValue can be called from any thread; if two results are posted before the
                // main thread runs, observers see only the later list.
                orderLiveData.postValue(userBean)
            }

            override fun _onError(ex: ExceptionHandle.ResponseThrowable) {
            }
        })

        updateUserInfo()
    }

    fun updateUserInfo() {
        model.userInfo.doOnSubscribe {
            addDisposable(it)
        }.subscribe(object : MySubscriber<UserBean>() {
            override fun _onNext(userBean: UserBean) {
                // The user is saved before posting, so an observer that reads the stored user from
                // CommonUtil on delivery already sees this bean.
                CommonUtil.getInstance().saveUserInfo(userBean)
                userLiveData.postValue(userBean)
            }

            override fun _onError(ex: ExceptionHandle.ResponseThrowable) {
            }
        })
    }

    fun getPersonalToolsMenu() {
        model.personalToolMenu.doOnSubscribe {
            addDisposable(it)
        }.subscribe(object : MySubscriber<List<PersonalToolsCard>>() {
            override fun _onNext(data: List<PersonalToolsCard>) {
                toolMenuLiveData.postValue(data)
            }

            override fun _onError(ex: ExceptionHandle.ResponseThrowable) {
            }
        })
    }

    fun getPersonalBanner() {
        model.personalBanner.doOnSubscribe {
            addDisposable(it)
        }.subscribe(object : MySubscriber<List<PersonalAdvertisementBean>>() {
            override fun _onNext(data: List<PersonalAdvertisementBean>) {
                bannerData.postValue(data)
            }

            override fun _onError(ex: ExceptionHandle.ResponseThrowable) {
            }
        })
    }

    fun getPersonalCenterDataMenu() {
        model.personalCenterDataMenu.doOnSubscribe {
            addDisposable(it)
        }.subscribe(object : MySubscriber<List<PersonalCenterData>>() {
            override fun _onNext(data: List<PersonalCenterData>) {
                centerMenuLiveData.postValue(data)
            }

            override fun _onError(ex: ExceptionHandle.ResponseThrowable) {
            }
        })
    }

}
