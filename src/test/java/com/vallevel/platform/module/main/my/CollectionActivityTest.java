/*
 * Checks the product-favourites screen against the backend, using the shared Member helpers to
 * sign seed accounts in and read the visible texts. Rows are counted through the RecyclerView
 * adapter. The first test cancels one favourite, then builds a second screen to show the server
 * dropped it too, and finally taps a row to read the detail intent it starts. The second test
 * opens two screens on one account, so that one of them cancels a product the other still shows.
 */
package com.vallevel.platform.module.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Product favourites: the list, cancelling one, opening one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    private static int rows(CollectionActivity screen) {
        // Counts adapter items rather than visible texts, so rows scrolled off screen are counted
        // as well.
        return ((RecyclerView) screen.findViewById(R.id.recyclerColl)).getAdapter().getItemCount();
    }

    /** The saved products, latest first; "取消收藏" removes one here and on the server; a row opens the product. */
    @Test
    public void favouritesListCancelOpen() throws Exception {
        Member.signIn(server, "13800000004", "zhaoliu");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Member.awaitText(root, "商务长袖衬衫");
        assertTrue(Member.texts(root).contains("货号:TX-001"));
        assertTrue(Member.texts(root).contains("¥49.00"));
        assertEquals(3, rows(screen));

        Member.tapInRow(root, "条纹短袖T恤", R.id.tv_item_cancel_collection);
        // The row count falls only once the server has confirmed the cancel, so it is awaited.
        Backend.await(() -> rows(screen) == 2);
        assertFalse(Member.texts(root).contains("条纹短袖T恤"));
        // A newly built screen loads its list from the server again, which proves the cancel was
        // stored and not just removed from the first list.
        CollectionActivity again = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Member.awaitText(again.getWindow().getDecorView(), "纯棉圆领T恤");
        assertEquals(2, rows(again));
        assertFalse(Member.texts(again.getWindow().getDecorView()).contains("条纹短袖T恤"));

        Member.tapText(root, "纯棉圆领T恤");
        // The shadow hands back the intent the tap started without launching the detail screen,
        // and its product number extra is then checked.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("2001", detail.getStringExtra("com.vallevel:product_item_number"));
    }

    /** Cancelling a product that is no longer saved (cancelled elsewhere) is refused with the server's reason; the row stays. */
    @Test
    public void cancelOfAnUnsavedProductIsRefused() throws Exception {
        Member.signIn(server, "13800000005", "sunqi");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Member.awaitText(root, "商务长袖衬衫");
        // A second screen on the same account plays the part of a cancel made elsewhere, while the
        // first screen still shows the row.
        CollectionActivity other = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Member.awaitText(other.getWindow().getDecorView(), "商务长袖衬衫");
        Member.tapInRow(other.getWindow().getDecorView(), "商务长袖衬衫", R.id.tv_item_cancel_collection);
        Backend.await(() -> rows(other) == 2);

        // The first screen's row is now stale. The server's refusal text comes back as a toast,
        // and the list keeps its three rows.
        Member.tapInRow(root, "商务长袖衬衫", R.id.tv_item_cancel_collection);
        Backend.await(() -> "该商品未收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(screen));
    }
}
