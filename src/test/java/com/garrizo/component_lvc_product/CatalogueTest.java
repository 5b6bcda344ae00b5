/*
 * Robolectric tests of product browsing against the backend's catalogue: the category tab of
 * MainActivity, the themed zones chosen by "activeType", the shop directory, shop pages with
 * follow and details, and the seller gift picker. The helpers read data through adapters, where
 * count turns a missing list or adapter into 0 and pageList reaches the list inside the pager's
 * current page. This lets conditions be checked before a screen has built its views. Where rows
 * must be clicked, Backend.layOut lays out the views first so that their view holders exist. setUp
 * logs out, and only the follow test logs in again.
 */
package com.garrizo.component_lvc_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrizo.common_service.bean.Gift;
import com.garrizo.component_lvc_product.adapter.BrandListAdapter;
import com.garrizo.component_lvc_product.adapter.ClassifyProductListAdapter;
import com.garrizo.component_lvc_product.adapter.DiscountProductListAdapter;
import com.garrizo.component_lvc_product.ui.AllCategoryProductListActivity;
import com.garrizo.component_lvc_product.ui.BrandListActivity;
import com.garrizo.component_lvc_product.ui.CloudDirectSendActivity;
import com.garrizo.component_lvc_product.ui.SellerGiftListActivity;
import com.garrizo.component_lvc_product.ui.ShopDetailActivity;
import com.garrizo.component_lvc_product.ui.ThirdCategoryProductListActivity;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The category tab, themed zones, brand directory, shop pages and seller gifts. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        Session.logout();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * This counts adapter items rather than laid-out children, so the number is right even before
     * layout; a null list or adapter counts as 0.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * This assumes the pager's adapter is a FragmentPagerAdapter; the returned view is null until
     * the current fragment has made it.
     */
    private static View page(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static RecyclerView pageList(ViewPager pager) {
        // A pager with no adapter yet, or a page with no view yet, yields null, which count then
        // reads as 0.
        View page = pager.getAdapter() == null ? null : page(pager);
        return page == null ? null : page.findViewById(R.id.recyclerView);
    }

    /** Category tab: top categories left, the chosen one's subcategories right; a leaf opens its list. */
    @Test
    public void categoryTreeToLeafList() throws Exception {
        // The flag is stored before MainActivity is built, so it is already in place at start-up;
        // page 1 opens the category tab.
        context.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("page", 1)).setup().get();
        // Idling the main looper runs the posted work that attaches the tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView left = main.findViewById(R.id.left_rv);
        RecyclerView right = main.findViewById(R.id.rv_right);
        Backend.await(() -> count(left) == 2 && count(right) == 2);
        // Laying out at a height of 1920 binds the rows, so findViewHolderForAdapterPosition does
        // not return null for them.
        Backend.layOut(main.getWindow().getDecorView(), 1920);
        left.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second top category also has two subcategories, and the count is read right after
        // the click with no wait.
        assertEquals(2, count(right));
        // The layout is run again after the click, so the right list's new rows and their nested
        // lists are bound before they are read.
        Backend.layOut(main.getWindow().getDecorView(), 1920);
        RecyclerView grandChildren = right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        assertEquals("PPR管", ((TextView) grandChildren.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_grand_child_name)).getText().toString());
        grandChildren.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent leaf = shadowOf(main).getNextStartedActivity();
        assertEquals(ThirdCategoryProductListActivity.class.getName(), leaf.getComponent().getClassName());
        // The leaf's id travels as the int extra "categoryId"; with 0 as the default, a missing
        // extra would fail this check.
        assertEquals(211, leaf.getIntExtra("categoryId", 0));

        // The product list is built from the intent the tab started, so it gets the same id.
        Activity list = Robolectric.buildActivity(ThirdCategoryProductListActivity.class, leaf).setup().get();
        RecyclerView products = list.findViewById(R.id.recyclerView);
        Backend.await(() -> count(products) == 1);
        assertEquals("PPR管", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("东方PPR热水管 20mm", ((ClassifyProductListAdapter) products.getAdapter()).getItem(0).getName());
    }

    /** "尾货处理" has a tab per top category listing its tail goods. */
    @Test
    public void tailGoodsZone() throws Exception {
        // The title and the activeType extras together pick the zone, here activeType 1.
        Activity a = Robolectric.buildActivity(AllCategoryProductListActivity.class, new Intent(context, AllCategoryProductListActivity.class)
                .putExtra("title", "尾货处理").putExtra("activeType", 1)).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // This waits on the current page's own list, which holds one product.
        Backend.await(() -> count(pageList(pager)) == 1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("卫浴洁具", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("恒洁顶喷花洒套装", ((ClassifyProductListAdapter) pageList(pager).getAdapter()).getItem(0).getName());
        // After switching to the second tab the looper is idled so its fragment can build its
        // view. The condition also checks the product name, so it passes only once that tab's own
        // list is read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> count(pageList(pager)) == 1
                && "绿城冲击电钻".equals(((ClassifyProductListAdapter) pageList(pager).getAdapter()).getItem(0).getName()));
    }

    /** "技术服务" (last top category) and "材料专区" (the one before) list their subcategories as tabs. */
    @Test
    public void serviceAndMaterialZones() throws Exception {
        // Here activeType 3 makes one tab per subcategory, titled by name.
        Activity service = Robolectric.buildActivity(AllCategoryProductListActivity.class, new Intent(context, AllCategoryProductListActivity.class)
                .putExtra("title", "技术服务").putExtra("activeType", 3)).setup().get();
        ViewPager pager = service.findViewById(R.id.view_pager);
        Backend.await(() -> count(pageList(pager)) == 1);
        assertEquals("管材", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("工具", pager.getAdapter().getPageTitle(1).toString());

        Activity material = Robolectric.buildActivity(AllCategoryProductListActivity.class, new Intent(context, AllCategoryProductListActivity.class)
                .putExtra("title", "材料专区").putExtra("activeType", 2)).setup().get();
        ViewPager pager2 = material.findViewById(R.id.view_pager);
        // This time the first tab's list must hold two products before its first product is
        // checked.
        Backend.await(() -> count(pageList(pager2)) == 2);
        assertEquals("花洒", pager2.getAdapter().getPageTitle(0).toString());
        assertEquals("恒洁手持花洒", ((ClassifyProductListAdapter) pageList(pager2).getAdapter()).getItem(0).getName());
    }

    /** "疯狂折扣" lists a category's group-buys with their group price. */
    @Test
    public void discountZone() throws Exception {
        Activity a = Robolectric.buildActivity(AllCategoryProductListActivity.class, new Intent(context, AllCategoryProductListActivity.class)
                .putExtra("title", "疯狂折扣").putExtra("activeType", 5)).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        Backend.await(() -> count(pageList(pager)) == 1);
        DiscountProductListAdapter adapter = (DiscountProductListAdapter) pageList(pager).getAdapter();
        assertEquals(501, adapter.getItem(0).getId());
        // compareTo ignores scale, so "59" and "59.00" match, which BigDecimal.equals would not
        // do.
        assertEquals(0, adapter.getItem(0).getPinPrice().compareTo(new java.math.BigDecimal("59.00")));
    }

    /** Shops grouped by letter; searching a shop's name scrolls to it. */
    @Test
    public void brandDirectory() throws Exception {
        BrandListActivity a = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_shop_list);
        // The five shops come in letter-grouped order, with the platform's own shop at index 3.
        Backend.await(() -> count(list) == 5);
        BrandListAdapter adapter = (BrandListAdapter) list.getAdapter();
        assertEquals("东方管业", adapter.getItem(0).getUserName());
        assertEquals("绿城自营", adapter.getItem(3).getUserName());
        // a short list area, so that the shops don't all fit
        Backend.layOut(list, 120);
        // The text is set and then the search IME action is sent, as the keyboard's search key
        // would do.
        EditText search = a.findViewById(R.id.et_search);
        search.setText("绿城自营");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A second layout applies the scroll, so the first visible position can be read; it must
        // be 3, the index asserted above.
        Backend.layOut(list, 120);
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** A shop's header and its products by category; follow and unfollow; the shop's details. */
    @Test
    public void shopFollowAndDetail() throws Exception {
        // Following a shop needs a signed-in user, so this is the only test here that logs in.
        Session.login("13800000001", "123456");
        CloudDirectSendActivity a = Robolectric.buildActivity(CloudDirectSendActivity.class,
                new Intent(context, CloudDirectSendActivity.class).putExtra("brandId", 2)).setup().get();
        TextView follow = a.findViewById(R.id.tv_collect_shop);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Both the shop name and the product tabs are awaited, so the follow tap comes after the
        // shop's data has arrived.
        Backend.await(() -> "恒洁卫浴".equals(((TextView) a.findViewById(R.id.tv_shop_name)).getText().toString())
                && count(pageList(pager)) == 2);
        assertEquals("关注", follow.getText().toString());
        Backend.tap(follow);
        // The label changes only when the server's answer comes back, hence the wait.
        Backend.await(() -> "已关注".equals(follow.getText().toString()));

        // the server keeps the follow: the page opened again shows it, with one more fan
        CloudDirectSendActivity again = Robolectric.buildActivity(CloudDirectSendActivity.class,
                new Intent(context, CloudDirectSendActivity.class).putExtra("brandId", 2)).setup().get();
        TextView follow2 = again.findViewById(R.id.tv_collect_shop);
        Backend.await(() -> "已关注".equals(follow2.getText().toString()));
        assertEquals("粉丝数:36", ((TextView) again.findViewById(R.id.tv_shop_fans_num)).getText().toString());
        // Unfollowing on the reopened page must turn the label back once the server answers.
        Backend.tap(follow2);
        Backend.await(() -> "关注".equals(follow2.getText().toString()));

        // Tapping the header opens ShopDetailActivity, which is then built from the started
        // intent.
        Backend.tap(again.findViewById(R.id.rl_shop));
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shop = Robolectric.buildActivity(ShopDetailActivity.class, detail).setup().get();
        // The phone number is part of a longer text, so only containment is checked.
        assertTrue(((TextView) shop.findViewById(R.id.tv_mobile)).getText().toString().contains("0757-80000002"));
    }

    /** A shop whose info does not come (here: no such shop) ignores taps on follow and on its header. */
    @Test
    public void shopTapsBeforeItsInfoCome() throws Exception {
        // brandId 999 names no shop, and the taps come right away without waiting for any answer.
        CloudDirectSendActivity a = Robolectric.buildActivity(CloudDirectSendActivity.class,
                new Intent(context, CloudDirectSendActivity.class).putExtra("brandId", 999)).setup().get();
        Backend.tap(a.findViewById(R.id.tv_collect_shop));
        Backend.tap(a.findViewById(R.id.rl_shop));
        // Neither tap may start an activity, and the follow label must stay unchanged.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals("关注", ((TextView) a.findViewById(R.id.tv_collect_shop)).getText().toString());
    }

    /** Without a shop id the page is the platform's own shop ("云仓直发"). */
    @Test
    public void cloudDirectSendIsTheOwnShop() throws Exception {
        // No brandId extra is given, so the page falls back to the platform's own shop.
        CloudDirectSendActivity a = Robolectric.buildActivity(CloudDirectSendActivity.class).setup().get();
        Backend.await(() -> "绿城自营".equals(((TextView) a.findViewById(R.id.tv_shop_name)).getText().toString()));
    }

    /** Pick gift quantities; confirming returns the picked gifts. */
    @Test
    public void pickGifts() throws Exception {
        // Seller 2 has two gifts, and the second one is given a quantity below.
        SellerGiftListActivity a = Robolectric.buildActivity(SellerGiftListActivity.class,
                new Intent(context, SellerGiftListActivity.class).putExtra("sellerId", 2)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Backend.await(() -> count(list) == 2);
        // Layout binds the row at position 1 before its plus button is clicked.
        Backend.layOut(a.getWindow().getDecorView(), 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Two clicks on the plus button raise that gift's quantity from 0 to 2.
        row.findViewById(R.id.iv_add).performClick();
        row.findViewById(R.id.iv_add).performClick();
        Backend.layOut(a.getWindow().getDecorView(), 1920);
        Backend.tap(a.findViewById(R.id.tv_submit));
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        // Only gifts with a picked quantity come back, so the untouched first gift is left out and
        // one entry remains.
        ArrayList<Gift> gifts = result.getParcelableArrayListExtra("selectGifts");
        assertEquals(1, gifts.size());
        assertEquals("生料带", gifts.get(0).getGiftName());
        assertEquals(2, gifts.get(0).getSelectNum());
    }

    /** A shop without gifts shows the empty notice. */
    @Test
    public void noGifts() throws Exception {
        // Seller 3 has no gifts, so the empty notice becomes visible once the answer arrives.
        SellerGiftListActivity a = Robolectric.buildActivity(SellerGiftListActivity.class,
                new Intent(context, SellerGiftListActivity.class).putExtra("sellerId", 3)).setup().get();
        Backend.await(() -> a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
    }
}
