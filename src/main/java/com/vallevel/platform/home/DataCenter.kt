package com.vallevel.platform.home

import com.orhanobut.hawk.Hawk
import com.vallevel.platform.bean.main.MainBottomConfig
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.rx.RxBus

/**
 * Where the home tab leaves the settings it loads for the rest of the app: funcs_bar2 and the
 * bottom bar (MainBottomConfig).
 */
object DataCenter {

    const val FUNCS_BAR2_KEY = "com.vallevel.platform.home.funcs_bar2"

    @JvmStatic
    fun updateFuncs_bar2(funcsBar2: String?) {
        Hawk.put(FUNCS_BAR2_KEY, funcsBar2 ?: "")
    }

    /**
     * The first bottom bar loaded is kept for the next start; later ones go to MainActivity on the
     * bus, which rebuilds the bar when the verification code changed.
     */
    @JvmStatic
    fun updateShopBottomJson(config: MainBottomConfig) {
        if (CommonUtil.getInstance().mainBottomConfig == null) {
            CommonUtil.getInstance().saveMainBottomConfig(config)
        }
        RxBus.getIntanceBus().post(config)
    }
}
