/*
 * Declares the MVP contract for a personal-center screen. The model exposes one RxJava Observable
 * per remote value: the user profile, message and return counts, order and pre-order counts, total
 * data, banners, tool and data menus, and the bottom-bar and tab-background config. The view
 * receives only the user info and four counts, and the presenter has four fetch methods that match
 * those view callbacks. The totals, banner, menu and config streams have no view or presenter
 * method in this contract.
 */
package com.vallevel.platform.module.main.my.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.bean.main.my.PersonalAdvertisementBean;
import com.vallevel.platform.bean.main.my.PersonalCenterData;
import com.vallevel.platform.bean.main.my.PersonalToolsCard;
import com.vallevel.platform.bean.main.my.UserTotalDataBean;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean;

import io.reactivex.Observable;

import java.util.List;

public interface MyContract {

    interface MyModel {
        Observable<UserBean> getUserInfo();
        Observable<Integer> getMsgCount();
        Observable<List<OrderCountBean>> getOrderCount();
        Observable<UserTotalDataBean> getUserInfoTotalData();
        Observable<Integer> getReturnRefundsCount();
        Observable<List<PersonalAdvertisementBean>> getPersonalBanner();
        Observable<List<PersonalToolsCard>> getPersonalToolMenu();
        Observable<List<PersonalCenterData>> getPersonalCenterDataMenu();
        Observable<MainBottomConfig> getMainBottomData();
        Observable<MainTabBgBean> getMainSysTabData();
        Observable<PreOrderCountBean> getPreOrderCount();
    }

    interface View extends IBaseView {
        void loadUserInfo(UserBean inf);
        /**
         * The model emits the message count as an Integer, but the view receives it as a primitive
         * int.
         */
        void loadMessageCount(int count);
        void loadOrderCount(List<OrderCountBean> list);
        void loadReturnCount(int count);
        void loadPreOrderCount(PreOrderCountBean bean);
    }

    interface MyPresenter extends IBasePresenter<View> {
        void getUserInfo();
        void getMsgCount();
        void getOrderCount();
        void getPreOrderCount();
    }
}
