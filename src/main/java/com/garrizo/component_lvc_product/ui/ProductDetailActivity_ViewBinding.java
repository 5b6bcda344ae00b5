/*
 * Wires the product detail screen's views into the activity's fields and attaches its click
 * handlers. The comment link calls skip2Comments, the shop row and shop button both call
 * skip2Shop, and the cart button calls skip2Cart. Buy-now, add-to-cart and the spec selector all
 * go to onClick with the clicked view. The one-argument constructor binds against the window's
 * decor view, so the content view must be set first. Each clickable view is kept so unbind can
 * remove its listener, and unbind nulls every bound field; a second unbind throws.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_product.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private ProductDetailActivity target;

    /**
     * Each of the seven view fields below holds one view that was given a click listener, so
     * unbind can detach it. The spec selector is held only in the last of these, because it has no
     * field on the activity.
     */
    private View view2131493432;

    private View view2131493284;

    private View view2131493265;

    private View view2131493415;

    private View view2131493262;

    private View view2131493259;

    private View view2131493209;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Uses the window's decor view as the search root, so every id must be found somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        // Stored first so that unbind later clears the same activity that was bound here.
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, so a layout that drops or retypes a view fails here rather than later.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_retail_price, "field 'tvRetailPrice'", TextView.class);
        target.llRetailPrice = Utils.findRequiredViewAsType(source, R.id.ll_retail_price, "field 'llRetailPrice'", LinearLayout.class);
        target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
        target.tvLeastNum = Utils.findRequiredViewAsType(source, R.id.tv_least_num, "field 'tvLeastNum'", TextView.class);
        target.tvProductFreight = Utils.findRequiredViewAsType(source, R.id.tv_product_freight, "field 'tvProductFreight'", TextView.class);
        target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
        target.rlDesc = Utils.findRequiredViewAsType(source, R.id.rl_desc, "field 'rlDesc'", RelativeLayout.class);
        target.txtLeast = Utils.findRequiredViewAsType(source, R.id.txt_least, "field 'txtLeast'", TextView.class);
        target.tvLeastWholesaleNum = Utils.findRequiredViewAsType(source, R.id.tv_least_wholesale_num, "field 'tvLeastWholesaleNum'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        // Each clickable view is found once, cast into its field and then given a listener. The
        // message names both the field and the method, so a missing view reports which binding
        // failed.
        view = Utils.findRequiredView(source, R.id.tv_check_all_commnent, "field 'tvCheckAllCommnent' and method 'skip2Comments'");
        target.tvCheckAllCommnent = Utils.castView(view, R.id.tv_check_all_commnent, "field 'tvCheckAllCommnent'", TextView.class);
        view2131493432 = view;
        // Calls skip2Comments with no argument, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.skip2Comments();
            }
        });
        // Checked as a RoundedImageView, so the layout must use that class or a subclass for this
        // id.
        target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", RoundedImageView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.image_recyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerView, "field 'image_recyclerView'", RecyclerView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopFansNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_fans_num, "field 'tvShopFansNum'", TextView.class);
        target.tvCheckShop = Utils.findRequiredViewAsType(source, R.id.tv_check_shop, "field 'tvCheckShop'", TextView.class);
        // This shop row and tv_shop below both route to skip2Shop, each through its own listener
        // and its own held view.
        view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'skip2Shop'");
        target.rlShop = Utils.castView(view, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
        view2131493284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.skip2Shop();
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'skip2Shop'");
        target.tvShop = Utils.castView(view, R.id.tv_shop, "field 'tvShop'", TextView.class);
        view2131493265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.skip2Shop();
            }
        });
        // skip2Cart takes no argument, so the listener ignores the clicked view.
        view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tvCart' and method 'skip2Cart'");
        target.tvCart = Utils.castView(view, R.id.tv_cart, "field 'tvCart'", TextView.class);
        view2131493415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.skip2Cart();
            }
        });
        // The customer service view is bound as a field only, and no listener is attached to it
        // here.
        target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
        // Buy-now and add-to-cart share onClick and pass the clicked view, which is how a single
        // handler can serve both.
        view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClick'");
        target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
        view2131493262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'tvAddCart' and method 'onClick'");
        target.tvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
        view2131493259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.tvSelectedSpec = Utils.findRequiredViewAsType(source, R.id.tv_selected_spec, "field 'tvSelectedSpec'", TextView.class);
        // The rlComment field is filled from the layout_comment id, not from an id matching its
        // own name.
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'rlComment'", RelativeLayout.class);
        target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The banner and the RecyclerViews are bound only as views, and this class sets no adapter
        // or data on them.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.pinLiner = Utils.findRequiredViewAsType(source, R.id.pin_liner, "field 'pinLiner'", LinearLayout.class);
        target.pinPrice = Utils.findRequiredViewAsType(source, R.id.pin_price, "field 'pinPrice'", TextView.class);
        target.pinBasePrice = Utils.findRequiredViewAsType(source, R.id.pin_base_price, "field 'pinBasePrice'", TextView.class);
        target.pinNum = Utils.findRequiredViewAsType(source, R.id.pin_num, "field 'pinNum'", TextView.class);
        target.pinTime = Utils.findRequiredViewAsType(source, R.id.pin_time, "field 'pinTime'", TextView.class);
        target.tvPifa = Utils.findRequiredViewAsType(source, R.id.tv_pifa, "field 'tvPifa'", TextView.class);
        target.pinPeopleNum = Utils.findRequiredViewAsType(source, R.id.pin_people_num, "field 'pinPeopleNum'", TextView.class);
        target.tvCheckAllPin = Utils.findRequiredViewAsType(source, R.id.tv_check_all_pin, "field 'tvCheckAllPin'", TextView.class);
        target.pinPeopleRecyclerview = Utils.findRequiredViewAsType(source, R.id.pin_people_recyclerview, "field 'pinPeopleRecyclerview'", RecyclerView.class);
        target.pinList = Utils.findRequiredViewAsType(source, R.id.pin_list, "field 'pinList'", LinearLayout.class);
        // rl_select_spec is looked up only to attach a listener, so view2131493209 holds the only
        // reference to it here.
        view = Utils.findRequiredView(source, R.id.rl_select_spec, "method 'onClick'");
        view2131493209 = view;
        // Routes to the same onClick as buy-now and add-to-cart, passing the spec row itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads target into a local and clears the field before any nulling, so every later call
        // throws at the check even if a step below fails.
        ProductDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, the activity no longer references the bound views, and
        // any later use of them sees null.
        target.rlTop = null;
        target.tvProductPrice = null;
        target.tvProductName = null;
        target.tvRetailPrice = null;
        target.llRetailPrice = null;
        target.tvGoodNumber = null;
        target.tvLeastNum = null;
        target.tvProductFreight = null;
        target.llNum = null;
        target.rlDesc = null;
        target.txtLeast = null;
        target.tvLeastWholesaleNum = null;
        target.tvCommentNum = null;
        target.tvCheckAllCommnent = null;
        target.ivAvator = null;
        target.tvCustomerName = null;
        target.tvTime = null;
        target.image_recyclerView = null;
        target.tvReply = null;
        target.ivShop = null;
        target.tvShopName = null;
        target.tvShopFansNum = null;
        target.tvCheckShop = null;
        target.rlShop = null;
        target.webView = null;
        target.llWeb = null;
        target.tvShop = null;
        target.tvCart = null;
        target.tvCustomerService = null;
        target.tvBuyNow = null;
        target.tvAddCart = null;
        target.rlBottom = null;
        target.tvSelectedSpec = null;
        target.rlComment = null;
        target.tvSpec = null;
        target.tvContent = null;
        target.banner = null;
        target.pinLiner = null;
        target.pinPrice = null;
        target.pinBasePrice = null;
        target.pinNum = null;
        target.pinTime = null;
        target.tvPifa = null;
        target.pinPeopleNum = null;
        target.tvCheckAllPin = null;
        target.pinPeopleRecyclerview = null;
        target.pinList = null;

        // Removing each listener also releases the listener's captured reference to the activity.
        view2131493432.setOnClickListener(null);
        view2131493432 = null;
        view2131493284.setOnClickListener(null);
        view2131493284 = null;
        view2131493265.setOnClickListener(null);
        view2131493265 = null;
        view2131493415.setOnClickListener(null);
        view2131493415 = null;
        view2131493262.setOnClickListener(null);
        view2131493262 = null;
        view2131493259.setOnClickListener(null);
        view2131493259 = null;
        // The last listener is removed here, and after this the binding holds neither views nor
        // the activity.
        view2131493209.setOnClickListener(null);
        view2131493209 = null;
    }
}
