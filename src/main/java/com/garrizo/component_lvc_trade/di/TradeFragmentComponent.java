/*
 * Fragment-scoped Dagger component, built on AppComponent's bindings, that fills the injected
 * fields of CartFragment and OrderListFragment using TradeFragmentModule.
 */
package com.garrizo.component_lvc_trade.di;

import com.zentetro.common.di.AppComponent;
import com.zentetro.common.di.scope.FragmentScope;
import com.garrizo.component_lvc_trade.ui.CartFragment;
import com.garrizo.component_lvc_trade.ui.OrderListFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = TradeFragmentModule.class)
public interface TradeFragmentComponent {
    void inject(CartFragment fragment);
    void inject(OrderListFragment fragment);
}
