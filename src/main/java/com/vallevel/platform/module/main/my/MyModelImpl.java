/*
 * Fetches the data shown on the personal ("my") page and its main-tab decoration: order,
 * pre-order, message and return counts, user info and totals, tool menu, banner, center menu, and
 * tab and bottom-bar configuration. Each method follows the same three steps. It builds request
 * parameters through the inherited getParams, calls the matching endpoint on
 * RetrofitUtil.getDefault(), and then composes two transformers: an RxResultCompat step that
 * unwraps the response into the given class, and the RxSchedulerHepler.io_main step. The methods
 * share no state here, and none of them subscribes, so the caller decides when each request runs.
 */
package com.vallevel.platform.module.main.my;

import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.bean.main.my.PersonalAdvertisementBean;
import com.vallevel.platform.bean.main.my.PersonalCenterData;
import com.vallevel.platform.bean.main.my.PersonalToolsCard;
import com.vallevel.platform.bean.main.my.UserTotalDataBean;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.contract.MyContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyModelImpl  extends BaseModel implements MyContract.MyModel{
    @Override
    public Observable<List<OrderCountBean>> getOrderCount() {
     // handleBaseListResult takes the element class (OrderCountBean) rather than a list type, and
     // it is used for every method here that returns a List; the single-object methods use
     // handleBaseResult instead.
     return    RetrofitUtil.getDefault().getOrderCount(getParams())
                .compose(RxResultCompat.handleBaseListResult(OrderCountBean.class))
             .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getMsgCount() {

        Map<String, Object> params = new HashMap<>();
        // The value is the string "1", not the number 1, so the parameter map carries it as text.
        params.put("state", "1");

     // This is the only method in this class that passes its own map to the getParams overload, so
     // the message-count request carries the extra "state" entry on top of whatever getParams
     // adds.
     return RetrofitUtil.getDefault().getMessagerCount(getParams(params))
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main())

                ;
    }

    @Override
    public Observable<PreOrderCountBean> getPreOrderCount() {
        return RetrofitUtil.getDefault().getPreOrderCount(getParams())
                .compose(RxResultCompat.handleBaseResult(PreOrderCountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<UserBean> getUserInfo() {
        // The endpoint name query_user_info is kept as it stands; the unwrap step turns the
        // response into a single UserBean.
        return RetrofitUtil.getDefault().query_user_info(getParams())
                .compose(RxResultCompat.handleBaseResult(UserBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Integer> getReturnRefundsCount() {
        // The count comes back as a boxed Integer through handleBaseResult, the same way
        // getMsgCount gets its count.
        return RetrofitUtil.getDefault().getReturnRefundsCount(getParams())
                .compose(RxResultCompat.handleBaseResult(Integer.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<MainTabBgBean> getMainSysTabData() {
        return RetrofitUtil.getDefault().getSysDecorateAllConfig(getParams())
                .compose(RxResultCompat.handleBaseResult(MainTabBgBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<MainBottomConfig> getMainBottomData() {
        return RetrofitUtil.getDefault().getSysBottomConfig(getParams())
                .compose(RxResultCompat.handleBaseResult(MainBottomConfig.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<PersonalToolsCard>> getPersonalToolMenu() {
        return RetrofitUtil.getDefault().getPersonalToolMenu(getParams())
                .compose(RxResultCompat.handleBaseListResult(PersonalToolsCard.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<UserTotalDataBean> getUserInfoTotalData() {
        return RetrofitUtil.getDefault().getUserInfoTotalData(getParams())
                .compose(RxResultCompat.handleBaseResult(UserTotalDataBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<PersonalAdvertisementBean>> getPersonalBanner() {
        return RetrofitUtil.getDefault().getPersonalBanner(getParams())
                .compose(RxResultCompat.handleBaseListResult(PersonalAdvertisementBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<PersonalCenterData>> getPersonalCenterDataMenu() {
        // The endpoint is spelled gePersonalCenterData on the service, and calls must use that
        // exact name.
        return RetrofitUtil.getDefault().gePersonalCenterData(getParams())
                .compose(RxResultCompat.handleBaseListResult(PersonalCenterData.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
