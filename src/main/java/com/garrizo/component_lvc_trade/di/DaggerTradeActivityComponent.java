/*
 * Implements TradeActivityComponent by building each screen's presenter from two parts: a model,
 * which takes the repository manager from AppComponent, and a contract model and view supplied by
 * TradeActivityModule. The presenter is then handed to
 * BaseActivity_MembersInjector.injectMPresenter. Callers must go through builder(), set both the
 * module and the AppComponent, call build(), and then call inject with the activity. Nothing is
 * cached, so every inject call creates a new model and presenter.
 */
package com.garrizo.component_lvc_trade.di;

import com.zentetro.common.base.BaseActivity_MembersInjector;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_trade.ui.ApplyRefundActivity;
import com.garrizo.component_lvc_trade.ui.MakeCommentsActivity;
import com.garrizo.component_lvc_trade.ui.MyRefundActivity;
import com.garrizo.component_lvc_trade.ui.OrderDetailActivity;
import com.garrizo.component_lvc_trade.ui.SubmitOrderActivity;
import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderDetailContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.OrderListContract;
import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;
import com.garrizo.component_lvc_trade.ui.mvp.model.ApplyRefundModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderDetailModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.OrderListModel;
import com.garrizo.component_lvc_trade.ui.mvp.model.SubmitOrderModel;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.ApplyRefundPresenter;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderDetailPresenter;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.OrderListPresenter;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.SubmitOrderPresenter;

import dagger.internal.Preconditions;

public final class DaggerTradeActivityComponent implements TradeActivityComponent {
  /**
   * Copied from the Builder in initialize and only read afterwards; build() guarantees both are
   * non-null.
   */
  private AppComponent appComponent;

  private TradeActivityModule tradeActivityModule;

  /**
   * Private, so instances come only from Builder.build(), after both dependencies are verified.
   */
  private DaggerTradeActivityComponent(Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * checkNotNull throws NullPointerException with this message if the repository manager is null,
   * so a misconfigured AppComponent fails at injection time rather than later inside the model.
   */
  private OrderDetailModel getOrderDetailModel() {
    return new OrderDetailModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderDetailContract.Model getOrderDetailContractModel() {
    // Passes the concrete model through the module's provider method, whose result is typed as
    // OrderDetailContract.Model for the presenter.
    return TradeActivityModule_ProviderOrderDetailModelFactory.proxyProviderOrderDetailModel(tradeActivityModule, getOrderDetailModel());
  }

  private OrderDetailPresenter getOrderDetailPresenter() {
    return new OrderDetailPresenter(getOrderDetailContractModel(), TradeActivityModule_ProviderOrderDetailViewFactory.proxyProviderOrderDetailView(tradeActivityModule));
  }

  /**
   * Follows the same pattern as the order detail chain; it is reached for both ApplyRefundActivity
   * and MakeCommentsActivity.
   */
  private ApplyRefundModel getApplyRefundModel() {
    return new ApplyRefundModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private ApplyRefundContract.Model getApplyRefundContractModel() {
    return TradeActivityModule_ProviderApplyRefundModelFactory.proxyProviderApplyRefundModel(tradeActivityModule, getApplyRefundModel());
  }

  private ApplyRefundPresenter getApplyRefundPresenter() {
    return new ApplyRefundPresenter(getApplyRefundContractModel(), TradeActivityModule_ProviderApplyRefundViewFactory.proxyProviderApplyRefundView(tradeActivityModule));
  }

  private SubmitOrderModel getSubmitOrderModel() {
    return new SubmitOrderModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private SubmitOrderContract.Model getSubmitOrderContractModel() {
    return TradeActivityModule_ProviderSubmitOrderModelFactory.proxyProviderSubmitOrderModel(tradeActivityModule, getSubmitOrderModel());
  }

  private SubmitOrderPresenter getSubmitOrderPresenter() {
    // Each of the four presenter getters follows this order: model, then contract model, then
    // view. Adding a screen means adding a matching trio plus an inject method declared in
    // TradeActivityComponent.
    return new SubmitOrderPresenter(getSubmitOrderContractModel(), TradeActivityModule_ProviderSubmitOrderViewFactory.proxyProviderSubmitOrderView(tradeActivityModule));
  }

  private OrderListModel getOrderListModel() {
    return new OrderListModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderListContract.Model getOrderListContractModel() {
    return TradeActivityModule_ProviderOrderListModelFactory.proxyProviderOrderListModel(tradeActivityModule, getOrderListModel());
  }

  private OrderListPresenter getOrderListPresenter() {
    return new OrderListPresenter(getOrderListContractModel(), TradeActivityModule_ProviderOrderListViewFactory.proxyProviderOrderListView(tradeActivityModule));
  }

  /**
   * Runs once from the constructor, after the Builder has already rejected missing values.
   */
  private void initialize(final Builder builder) {
    this.tradeActivityModule = builder.tradeActivityModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(OrderDetailActivity activity) {
    // Each public inject method delegates to a private helper that sets the presenter on the given
    // instance.
    injectOrderDetailActivity(activity);
  }

  @Override
  public void inject(ApplyRefundActivity activity) {
    injectApplyRefundActivity(activity);
  }

  @Override
  public void inject(SubmitOrderActivity activity) {
    injectSubmitOrderActivity(activity);
  }

  @Override
  public void inject(MyRefundActivity activity) {
    injectMyRefundActivity(activity);
  }

  @Override
  public void inject(MakeCommentsActivity activity) {
    injectMakeCommentsActivity(activity);
  }

  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getOrderDetailPresenter());
    return instance;
  }

  private ApplyRefundActivity injectApplyRefundActivity(ApplyRefundActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getApplyRefundPresenter());
    return instance;
  }

  private SubmitOrderActivity injectSubmitOrderActivity(SubmitOrderActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSubmitOrderPresenter());
    return instance;
  }

  /**
   * MyRefundActivity is given an OrderListPresenter, built through getOrderListPresenter with an
   * OrderListModel and the module's order list view.
   */
  private MyRefundActivity injectMyRefundActivity(MyRefundActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getOrderListPresenter());
    return instance;
  }

  /**
   * MakeCommentsActivity receives an ApplyRefundPresenter, created by the same
   * getApplyRefundPresenter path as ApplyRefundActivity but as a separate instance.
   */
  private MakeCommentsActivity injectMakeCommentsActivity(MakeCommentsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getApplyRefundPresenter());
    return instance;
  }

  /**
   * Collects the two required dependencies. Its constructor is private, so the only entry point is
   * DaggerTradeActivityComponent.builder().
   */
  public static final class Builder {
    private TradeActivityModule tradeActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks the module first, then the AppComponent. If either is missing it raises
     * IllegalStateException naming the class, so a partially configured builder never yields a
     * component.
     */
    public TradeActivityComponent build() {
      if (tradeActivityModule == null) {
        throw new IllegalStateException(TradeActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTradeActivityComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException; calling it again replaces the earlier
     * module.
     */
    public Builder tradeActivityModule(TradeActivityModule tradeActivityModule) {
      this.tradeActivityModule = Preconditions.checkNotNull(tradeActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
