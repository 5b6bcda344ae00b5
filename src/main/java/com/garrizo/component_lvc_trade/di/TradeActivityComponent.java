/*
 * Declares the activity-scoped injection component for five trade screens, taking bindings from
 * TradeActivityModule and shared objects from AppComponent; DaggerTradeActivityComponent
 * implements it.
 */
package com.garrizo.component_lvc_trade.di;

import com.zentetro.common.di.AppComponent;
import com.zentetro.common.di.scope.ActivityScope;
import com.garrizo.component_lvc_trade.ui.ApplyRefundActivity;
import com.garrizo.component_lvc_trade.ui.MakeCommentsActivity;
import com.garrizo.component_lvc_trade.ui.MyRefundActivity;
import com.garrizo.component_lvc_trade.ui.OrderDetailActivity;
import com.garrizo.component_lvc_trade.ui.SubmitOrderActivity;

import dagger.Component;

@ActivityScope
@Component(modules = TradeActivityModule.class, dependencies = AppComponent.class)
public interface TradeActivityComponent {
    void inject(OrderDetailActivity activity);

    void inject(ApplyRefundActivity activity);

    void inject(SubmitOrderActivity activity);

    /**
     * Its implementation injects an OrderListPresenter into this activity.
     */
    void inject(MyRefundActivity activity);

    /**
     * Receives an ApplyRefundPresenter from the implementation.
     */
    void inject(MakeCommentsActivity activity);
}
