/*
 * Builds the cart screens' two requests, the carts' counts for a type and the version check, on
 * the inherited paramsMap. Each method clears the map, puts its keys, sends it through getParams
 * and composes the reply with RxResultCompat.handleBaseResult and RxSchedulerHepler.io_main, so
 * the Observable yields the typed bean.
 */
package com.vallevel.platform.module.main.shoppingcart.model;

import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.shoppingcart.contract.CartContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

/**
 * The cart frame's requests: the carts' counts (/user_cart/count) and the version record (/version).
 */
public class CartModelImpl extends BaseModel implements CartContract.Model {

    @Override
    public Observable<CartCountBean> getCartCount(int type) {
        // The map is reused by every request of this model, so it is cleared first; otherwise keys
        // left over from the other request would be sent too.
        paramsMap.clear();
        paramsMap.put("type", type);
        return RetrofitUtil.getDefault().getUserCartCount(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(CartCountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    public Observable<UpdateBean> checkVersion(String version, String system) {
        paramsMap.clear();
        paramsMap.put("version", version);
        paramsMap.put("system", system);
        return RetrofitUtil.getDefault().checkVersion(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(UpdateBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
