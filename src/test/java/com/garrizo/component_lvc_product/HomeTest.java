/*
 * Drives the older main screen under Robolectric against the backend started before each test,
 * checking the home page's grid, notices, strips, banners, category tabs and its tabs after
 * recreation. setUp logs out, stores isFirstRun as false and builds a MainActivity on page 0, so
 * each test begins on a fresh home screen. Content arrives from network replies, so tests wait on
 * view and adapter state through Backend.await instead of asserting straight away. Clicks are
 * checked by taking the next started activity's intent from the activity's shadow. Small helpers
 * read adapter sizes and the pager's current page, returning 0 or null while a page has not
 * loaded, so the waits can poll them safely.
 */
package com.garrizo.component_lvc_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrizo.component_lvc_product.adapter.ClassifyProductListAdapter;
import com.google.android.material.tabs.TabLayout;
import com.garrizo.component_lvc_product.ui.BrandListActivity;
import com.garrizo.component_lvc_product.ui.ProductDetailActivity;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The home tab of the older generation. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built fresh by setUp for each test; liveUserGridAndBanners declares a local of the same name
     * for its own logged-in activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Called before anything else so the backend the screens talk to is running when the
        // activity is built.
        Backend.server();
        // Each test starts logged out, which gives the 7-cell grid; tests needing a user log in
        // themselves.
        Session.logout();
        Context context = RuntimeEnvironment.getApplication();
        // Written with commit, which stores it synchronously, so the flag is in place before
        // MainActivity is created on the next line.
        context.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        // The "page" extra of 0 opens the activity on the home page that every test here starts
        // from.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("page", 0))
                .setup().get();
        // Runs the main looper's queued work so tasks posted during setup have run before the test
        // body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is set yet, so await conditions can poll a list before its
        // data arrives without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The "首页" page shows the 7-cell grid, the notices, the strips and the recommended shops. */
    @Test
    public void dashboard() throws Exception {
        // The grid only exists once the home page has loaded, so every later lookup waits on it
        // first.
        Backend.await(() -> main.findViewById(R.id.grid_view) != null);
        GridView grid = main.findViewById(R.id.grid_view);
        TextView notice = main.findViewById(R.id.announcement_text);
        RecyclerView sales = main.findViewById(R.id.rv_sales);
        RecyclerView brands = main.findViewById(R.id.rv_brand);
        // Notice, discount strip and brand strip come from separate replies; one wait covers all
        // three so the assertions below see loaded data.
        Backend.await(() -> "五一期间订单照常发货".equals(notice.getText().toString()) && count(sales) == 2 && count(brands) == 2);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("新入驻品牌：恒洁卫浴", ((TextView) main.findViewById(R.id.announcement_text1)).getText().toString());
        RecyclerView baopin = main.findViewById(R.id.rv_baopin);
        Backend.await(() -> count(baopin) == 2);

        // the first discount strip cell opens the group-buy detail
        sales.measure(0, 0);
        // A RecyclerView creates no view holders until measured and laid out; without this and the
        // measure call above, findViewHolderForAdapterPosition(0) returns null.
        sales.layout(0, 0, 1000, 400);
        sales.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // Id 501 with type 1 is what the first strip item passes to the detail screen.
        assertEquals(501, next.getIntExtra("id", 0));
        assertEquals(1, next.getIntExtra("type", 0));

        // grid cell 0 is the brand directory
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // getNextStartedActivity consumed the strip click's intent above, so this reads only the
        // intent started by the grid click.
        assertEquals(BrandListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A user allowed to go live gets the 8-cell grid; each banner opens its own ad's product (the
     * second banner's reply no longer retargets the first).
     */
    @Test
    public void liveUserGridAndBanners() throws Exception {
        // Logs in as an account allowed to go live, then builds a second MainActivity; the one
        // from setUp is left unused.
        Session.login("13800000002", "abc12345");
        Context context = RuntimeEnvironment.getApplication();
        // No "page" extra here, unlike setUp.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> main.findViewById(R.id.grid_view) != null);
        com.youth.banner.Banner<?, ?> banner = main.findViewById(R.id.banner);
        com.youth.banner.Banner<?, ?> banner2 = main.findViewById(R.id.banner2);
        // Two ads in the first banner and one in the second; both counts must be reached before
        // the grid size is checked.
        Backend.await(() -> banner.getItemCount() == 2 && banner2.getItemCount() == 1);
        assertEquals(8, ((GridView) main.findViewById(R.id.grid_view)).getAdapter().getCount());

        // The ViewPager2's first child is its internal RecyclerView, whose holders are the banner
        // pages; laying it out below creates the holder for position 0.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 400);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // 101 is the first banner's own ad product, so a reply for banner2 that overwrote the
        // first banner's data would fail here.
        assertEquals(101, next.getIntExtra("id", 0));
    }

    /** A category tab lists that top category's products; the sales tab sorts them up, then down. */
    @Test
    public void categoryTabListsItsProducts() throws Exception {
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        // Three tabs: the home page first, then the top categories; index 2 is then checked as
        // "五金建材".
        Backend.await(() -> tabs.getTabCount() == 3);
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("五金建材", tabs.getTitleView(2).getText().toString());
        // Searching from the tab layout's parent finds the pager next to these tabs rather than
        // another view with the same id elsewhere.
        ViewPager pager = ((android.view.View) tabs.getParent()).findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda store the list it finds, since captured locals must
        // be effectively final; it is looked up anew on each poll because the page view may not
        // exist yet.
        RecyclerView[] list = new RecyclerView[1];
        Backend.await(() -> (list[0] = visibleList(pager)) != null && count(list[0]) == 2);
        ClassifyProductListAdapter adapter = (ClassifyProductListAdapter) list[0].getAdapter();
        assertEquals("东方PPR热水管 20mm", adapter.getItem(0).getName());

        // "销量" once sorts ascending, a second tap descending
        TabLayout sortTabs = page(pager).findViewById(R.id.tab_layout);
        // page(pager) is the current category page, whose own tab_layout holds the sort tabs;
        // selecting tab 0 the first time puts "绿城冲击电钻" first.
        sortTabs.getTabAt(0).select();
        Backend.await(() -> "绿城冲击电钻".equals(adapter.getItem(0).getName()));
        // Selecting the tab that is already selected reverses the sort, bringing the pipe back to
        // the top; both sorts keep the 2 items.
        sortTabs.getTabAt(0).select();
        Backend.await(() -> "东方PPR热水管 20mm".equals(adapter.getItem(0).getName()));
        assertEquals(2, adapter.getItemCount());
    }

    /**
     * The home page made again by the system (a configuration change) keeps its "每周新品" tab
     * (newest first) and its "热卖爆款" tab (best sellers first).
     */
    @Test
    public void newAndHotTabsAfterRecreate() throws Exception {
        // The controller is kept so the activity can be recreated later; controller.get() returns
        // the current instance each time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // the home page has loaded (no request of its own still out) when the system makes it again
        Backend.await(() -> controller.get().findViewById(R.id.id_stickynavlayout_viewpager) != null
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs any callbacks left from the calls that just finished, so nothing is pending when
        // the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys and rebuilds the activity as a configuration change does; views found before
        // this belong to the old instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager tabs = controller.get().findViewById(R.id.id_stickynavlayout_viewpager);
        // The fragment hosting the sticky pager owns the tab pages as child fragments: index 0 is
        // "每周新品" and index 1 is "热卖爆款".
        List<Fragment> pages = FragmentManager.findFragment(tabs).getChildFragmentManager().getFragments();
        Backend.await(() -> "绿城面盆龙头".equals(firstProduct(pages.get(0))));
        // Switching to tab 1 lets that page load; the wait then holds until its first row is the
        // pipe.
        tabs.setCurrentItem(1);
        Backend.await(() -> "东方PPR热水管 20mm".equals(firstProduct(pages.get(1))));
    }

    /** The name on the first row of a product grid page, once laid out; null while it has none. */
    private static String firstProduct(Fragment page) {
        // The page's root view is the product RecyclerView; it is null before the fragment has
        // created its view.
        RecyclerView list = (RecyclerView) page.getView();
        if (list == null || count(list) == 0) {
            return null;
        }
        // Lays the list out through Backend.layOut so a holder for row 0 exists before its name is
        // read.
        Backend.layOut(list, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_name))
                .getText().toString();
    }

    /** The view of the pager's current page. */
    private static android.view.View page(ViewPager pager) {
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        // Calls getItem for the current index and returns that fragment's view, which is null
        // until the fragment has one.
        return adapter.getItem(pager.getCurrentItem()).getView();
    }

    private static RecyclerView visibleList(ViewPager pager) {
        // A null page means the list is not there yet; the caller's wait treats null as not ready
        // and polls again.
        return page(pager) == null ? null : page(pager).findViewById(R.id.recyclerView);
    }
}
