package com.vallevel.platform.module.base

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView

/**
 * The contract of a screen that has no data work of its own: the plain view and presenter.
 */
interface BaseContract {
    interface View : IBaseView

    interface Presenter : IBasePresenter<View>
}
