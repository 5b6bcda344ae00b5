/*
 * Shows the cart header (title, edit, fold and back) and places either NormalShoppingCartFragment,
 * for position 0, or BookingShoppingCartFragment, for any other position, in the content
 * container. Header clicks toggle the edit and fold state and pass a ShoppingCartEvent code to
 * whichever listeners are set: 0 and 1 to start and end editing, 2 and 3 to fold and unfold, and 4
 * when a count reply arrives. Update events from the presenter's RxBus and from EventBus reset the
 * header and ask for the cart count again. initViews registers with both buses and onDestroyView
 * unregisters them.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.bean.main.shoppingcart.UpdateTabBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.main.MainTabHelper;
import com.vallevel.platform.module.main.shoppingcart.contract.CartContract;
import com.vallevel.platform.module.main.shoppingcart.presenter.CartPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseFragment<CartContract.Presenter> implements CartContract.View {

    @BindView(R.id.tv_redact)
    TextView tvRedact;
    @BindView(R.id.tv_fold)
    TextView tvFold;
    @BindView(R.id.iv_back)
    ImageButton ivBack;

    private static final String CART_DEFAULT_POSITION = "default_position";
    private static final String CART_JSON_PARAMS = "cart_json_params";

    /**
     * 编辑
     */
    private boolean click = true;
    /**
     * 折叠
     */
    private boolean isFold = false;
    /**
     * 0 selects the normal cart with the tab-helper header styling; 1 selects the booking cart
     * with the white header.
     */
    private int defaultPosition;
    private ImageView toolbarImageView;
    private Fragment contentFragment;
    private OnNormalCartClickListener mOnCartClickListener;
    private OnBookingCartListener mOnBookingCartListener;

    private boolean showBack;
    private Toolbar toolbar;

    /**
     * All three values are read back from the arguments in initViews, onViewCreated and
     * updateEditButtonAlpha.
     */
    public static ShoppingCartFragment newInstance(boolean showBack, String jsonParamsStr, int position) {
        Bundle bundle = new Bundle();
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        bundle.putBoolean("showBack", showBack);
        bundle.putInt(CART_DEFAULT_POSITION, position);
        bundle.putString(CART_JSON_PARAMS, jsonParamsStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty parameters and position 0 give the normal cart.
     */
    public static ShoppingCartFragment newInstance(boolean showBack) {
        return newInstance(showBack, "", 0);
    }

    /**
     * Either listener, or both, may be set; postEvent sends each event to every listener that is
     * not null.
     */
    public void setOnCartClickListener(OnNormalCartClickListener onCartClickListener) {
        mOnCartClickListener = onCartClickListener;
    }

    public void setOnBookingCartListener(OnBookingCartListener onBookingCartListener) {
        mOnBookingCartListener = onBookingCartListener;
    }

    /**
     * Sent with every cart count request made by this fragment.
     */
    private final int COUNT_TYPE = 2;

    @Override
    protected CartContract.Presenter createPresenter() {
        return new CartPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // requireArguments throws if the fragment was not created through newInstance.
        Bundle bundle = requireArguments();
        showBack = bundle.getBoolean("showBack", false);
        String jsonParamsStr = bundle.getString(CART_JSON_PARAMS, "");
        if (showBack) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }

        initRxBus();
        // The toolbar id comes from the live module's R.
        toolbar = mRootView.findViewById(com.vallevel.live.R.id.toolbar);
        StatusBarUtil.setPaddingSmart(getContext(), toolbar);
        StatusBarUtil.setHeight(getContext(), mRootView.findViewById(R.id.ivBackground));
        defaultPosition = bundle.getInt(CART_DEFAULT_POSITION, 0);
        toolbarImageView = mRootView.findViewById(R.id.ivBackground);
        // setStatusBarColor reads toolbar, toolbarImageView and defaultPosition, so it must run
        // after they are assigned above.
        setStatusBarColor();
        // replace, not add, so running initViews again swaps the child instead of stacking a
        // second one; the child fragment manager ties the child to this fragment's lifecycle.
        contentFragment = defaultPosition == 0 ? NormalShoppingCartFragment.newInstance(jsonParamsStr) : BookingShoppingCartFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_container, contentFragment)
                .commit();
    }

    /**
     * Only the booking cart dims its buttons; for example, an active edit button gets alpha 1.0
     * and an inactive one 0.8, while position 0 returns without changing anything.
     */
    private void updateEditButtonAlpha(View button, boolean active) {
        if (requireArguments().getInt(CART_DEFAULT_POSITION, 0) == 0) return;
        button.setAlpha(active ? 1.0f : 0.8f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = requireArguments().getInt(CART_DEFAULT_POSITION, 0);
        TextView titleTv = view.findViewById(R.id.tv_actionbar_title);
        titleTv.setText(position == 0 ? "采购单" : "预定采购单");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar belongs to the whole activity, so it is styled again each time this
        // fragment becomes visible.
        if (!hidden) {
            setStatusBarColor();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        setStatusBarColor();
    }

    public void setStatusBarColor() {
        // The booking cart hides the background image, uses a white toolbar with black title,
        // buttons and back icon, and switches to dark status bar icons.
        if (defaultPosition == 1) {
            toolbarImageView.setVisibility(View.GONE);
            toolbar.setBackgroundColor(Color.WHITE);
            ((TextView) mRootView.findViewById(R.id.tv_actionbar_title)).setTextColor(Color.BLACK);
            ivBack.getDrawable().setTint(Color.BLACK);
            tvRedact.setTextColor(Color.BLACK);
            tvFold.setTextColor(Color.BLACK);
            StatusBarUtil.darkMode(requireActivity());
        } else {
            MainTabHelper.INSTANCE.initShopCartTabBgBackground(getActivity(), requireContext(), mRootView.findViewById(R.id.ivBackground), mRootView.findViewById(R.id.tv_actionbar_title), mRootView.findViewById(R.id.tv_redact), mRootView.findViewById(R.id.tv_fold), ivBack);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView keeps events from reaching handlers that touch
        // views being torn down.
        mPresenter.unregisterRxBus();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initRxBus() {
        // EventBus throws if the same subscriber registers twice, so the guard lets initViews run
        // again when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resets the header to the not-editing, unfolded state before asking for the count again.
        mPresenter.registerRxBus(UpdateCommonDataEvent.class, commonDataEvent -> {
            click = true;
            isFold = false;
            tvFold.setText(getResources().getString(R.string.fold));
            tvRedact.setText(getResources().getString(R.string.compile));
            mPresenter.getCartCount(COUNT_TYPE);
        });
        mPresenter.registerRxBus(UpdateCartCountEvent.class, event -> mPresenter.getCartCount(COUNT_TYPE));
        mPresenter.registerRxBus(UpdateTabBean.class, t -> mPresenter.getCartCount(COUNT_TYPE));
    }

    /**
     * Does the same reset for events posted through EventBus; MAIN thread mode lets it update the
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postEvent(UpdateCommonDataEvent eventBus) {
        click = true;
        isFold = false;
        tvFold.setText(getResources().getString(R.string.fold));
        tvRedact.setText(getResources().getString(R.string.compile));
        mPresenter.getCartCount(COUNT_TYPE);
    }

    public void doRefresh() {
        // contentFragment is assigned only in initViews, so this call does nothing before that.
        if (null == contentFragment) {
            return;
        }
        if (contentFragment instanceof NormalShoppingCartFragment) {
            ((NormalShoppingCartFragment) contentFragment).getData();
        } else if (contentFragment instanceof BookingShoppingCartFragment) {
            ((BookingShoppingCartFragment) contentFragment).getData();
        }
    }

    @Override
    protected void getData() {
        mPresenter.getCartCount(COUNT_TYPE);
    }

    private void postEvent(ShoppingCartEvent event) {
        if (null != mOnCartClickListener) {
            mOnCartClickListener.onCartClick(event);
        }
        if (null != mOnBookingCartListener) {
            mOnBookingCartListener.onCartClick(event);
        }
    }

    @Override
    public void loadCartCount(CartCountBean cartCountBean) {
        ShoppingCartEvent shoppingCartEvent = new ShoppingCartEvent();
        // Code 4 tells listeners that a count reply arrived.
        shoppingCartEvent.setCode(4);
        postEvent(shoppingCartEvent);
        cartCountBean.getProduct_count();
        cartCountBean.getPre_product_count();
    }

    @OnClick({R.id.tv_redact, R.id.tv_fold, R.id.iv_back})
    public void onViewClicked(View view) {
        ShoppingCartEvent shoppingCartEvent = new ShoppingCartEvent();
        switch (view.getId()) {
            case R.id.tv_redact:
                // For example, the first tap finds click true, sets it false, shows the finish
                // text and sends code 0; a second tap sends code 1 and restores the compile text.
                if (click) {
                    click = false;
                    tvRedact.setText(getResources().getString(R.string.finish));
                    shoppingCartEvent.setCode(0);
                } else {
                    click = true;
                    tvRedact.setText(getResources().getString(R.string.compile));
                    shoppingCartEvent.setCode(1);
                }
                // Passes !click because click is false while editing, which is the active state.
                updateEditButtonAlpha(tvRedact, !click);
                postEvent(shoppingCartEvent);
                break;
            case R.id.tv_fold:
                if (!isFold) {
                    isFold = true;
                    tvFold.setText(getResources().getString(R.string.un_fold));
                    shoppingCartEvent.setCode(2);
                } else {
                    isFold = false;
                    tvFold.setText(getResources().getString(R.string.fold));
                    shoppingCartEvent.setCode(3);
                }
                updateEditButtonAlpha(tvFold, isFold);
                postEvent(shoppingCartEvent);
                break;
            case R.id.iv_back:
                // Closes the host activity itself rather than popping this fragment.
                _mActivity.finish();
                break;
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shopping_cart;
    }

}
