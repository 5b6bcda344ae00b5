/*
 * Implements TradeFragmentComponent for two fragments: OrderListFragment gets an
 * OrderListPresenter and CartFragment gets a CartPresenter. Each presenter is built from a model
 * holding AppComponent's repository manager, plus a contract model and view taken from
 * TradeFragmentModule, and is then set through BaseFragment_MembersInjector.injectMPresenter. Use
 * builder(), supply both dependencies, call build(), then inject; a new model and presenter are
 * made on every inject call.
 */
package com.garrizo.component_lvc_trade.di;

import com.zentetro.common.base.BaseFragment_MembersInjector;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_trade.ui.CartFragment;
import com.garrizo.component_lvc_trade.ui.OrderListFragment;
import com.garrizo.component_lvc_trade.ui.mvp.contract.CartContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.CartModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderListModel;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.CartPresenter;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderListPresenter;

import dagger.internal.Preconditions;

public final class DaggerTradeFragmentComponent implements TradeFragmentComponent {
  private AppComponent appComponent;

  private TradeFragmentModule tradeFragmentModule;

  /**
   * Private, so only Builder.build() constructs it.
   */
  private DaggerTradeFragmentComponent(Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private OrderListModel getOrderListModel() {
    // Throws NullPointerException with this message if AppComponent returns a null repository
    // manager.
    return new OrderListModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderListContract.Model getOrderListContractModel() {
    return TradeFragmentModule_ProviderOrderListModelFactory.proxyProviderOrderListModel(tradeFragmentModule, getOrderListModel());
  }

  private OrderListPresenter getOrderListPresenter() {
    // Unlike the activity component's copy of this chain, both the contract model and the view
    // here come from TradeFragmentModule.
    return new OrderListPresenter(getOrderListContractModel(), TradeFragmentModule_ProviderOrderListViewFactory.proxyProviderOrderListView(tradeFragmentModule));
  }

  private CartModel getCartModel() {
    return new CartModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * CartModel is wrapped by the module's provider, whose result is typed as CartContract.Model for
   * the presenter.
   */
  private CartContract.Model getCartContractModel() {
    return TradeFragmentModule_ProviderCartModelFactory.proxyProviderCartModel(tradeFragmentModule, getCartModel());
  }

  private CartPresenter getCartPresenter() {
    return new CartPresenter(getCartContractModel(), TradeFragmentModule_ProviderCartViewFactory.proxyProviderCartView(tradeFragmentModule));
  }

  /**
   * Called once from the constructor; build() has already checked both values are non-null.
   */
  private void initialize(final Builder builder) {
    this.tradeFragmentModule = builder.tradeFragmentModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(OrderListFragment fragment) {
    injectOrderListFragment(fragment);
  }

  @Override
  public void inject(CartFragment fragment) {
    injectCartFragment(fragment);
  }

  /**
   * Each helper sets a fresh presenter on the instance and returns it, though the public inject
   * methods discard the result.
   */
  private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getOrderListPresenter());
    return instance;
  }

  private CartFragment injectCartFragment(CartFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getCartPresenter());
    return instance;
  }

  /**
   * Has a private constructor, so builder() is the only way to obtain one.
   */
  public static final class Builder {
    private TradeFragmentModule tradeFragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming whichever dependency is missing, checking the module
     * before the AppComponent.
     */
    public TradeFragmentComponent build() {
      if (tradeFragmentModule == null) {
        throw new IllegalStateException(TradeFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTradeFragmentComponent(this);
    }

    /**
     * Null is rejected with NullPointerException here rather than at build time.
     */
    public Builder tradeFragmentModule(TradeFragmentModule tradeFragmentModule) {
      this.tradeFragmentModule = Preconditions.checkNotNull(tradeFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
