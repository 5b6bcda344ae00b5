/*
 * Signs a seed account in against the backend started before each test and opens the restock
 * screen the way the personal tab's "补货进度" tool does. It then checks which products each sheet
 * lists. The sheet helper walks from the activity's fragments down to the nested sheet fragment
 * whose argument matches, so every check reads only that sheet's visible texts. Removals are
 * tapped in the row that shows a product's name. Their toast and the row's disappearance both
 * arrive after the server answers, so the test waits for them instead of asserting at once.
 */
package com.vallevel.platform.module.main.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.home.view.SupplementFragment;
import com.vallevel.platform.module.main.home.view.SupplementSheetFragment;
import com.vallevel.platform.module.main.my.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Quick restock (快速补单): its sheets, removing a product from one, cancelling a favourite. */
@RunWith(RobolectricTestRunner.class)
public class SupplementActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server returned here is passed to Member.signIn, so the session belongs to this
        // run's backend.
        server = SignIn.start();
    }

    /** The list of one sheet (1 bought lately, 2 bought often, 3 favourites). */
    private static View sheet(SupplementActivity screen, int sheetId) {
        // Sheets are children of the SupplementFragment page, not of the activity, so the search
        // goes two fragment managers deep and returns the first sheet with the asked id.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof SupplementFragment) {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    // requireArguments throws if a sheet fragment was created without arguments,
                    // so every sheet here is expected to carry its id.
                    if (f instanceof SupplementSheetFragment && f.requireArguments().getInt("com.vallevel:sheetId") == sheetId) {
                        return f.requireView();
                    }
                }
            }
        }
        // Failing here with the id makes a missing sheet show up directly, rather than as a null
        // view in a later check.
        throw new AssertionError("no sheet " + sheetId);
    }

    /**
     * From the personal tab's tool "补货进度": the sheets list their products; "删除" takes one off a
     * sheet, and on the favourites sheet cancels the favourite.
     */
    @Test
    public void sheetsAndRemovingProducts() throws Exception {
        Member.signIn(server, "13800000006", "zhouba");
        View me = Member.personalTab();
        Member.awaitText(me, "补货进度");
        Member.tapText(me, "补货进度");
        // The tap launches the restock screen, and the activity is built from the intent
        // SignIn.started gives for that class, so it gets the extras the tool put in.
        SupplementActivity screen = Robolectric.buildActivity(SupplementActivity.class,
                SignIn.started(SupplementActivity.class)).setup().get();

        View recent = sheet(screen, 1);
        Member.awaitText(recent, "修身牛仔裤");
        assertTrue(Member.texts(recent).contains("纯棉圆领T恤"));
        // This product is expected only on the favourites sheet, as the end of the test shows.
        assertFalse(Member.texts(recent).contains("条纹短袖T恤"));
        Member.awaitText(sheet(screen, 2), "男士休闲夹克");

        // The delete button is looked up in the nearest enclosing view that has that id, so it
        // belongs to the row showing this product.
        Member.tapInRow(recent, "修身牛仔裤", R.id.tv_supplement_delete);
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> !Member.texts(recent).contains("修身牛仔裤"));
        // Only the tapped row goes; the other product on the same sheet stays.
        assertTrue(Member.texts(recent).contains("纯棉圆领T恤"));

        View favourites = sheet(screen, 3);
        Member.awaitText(favourites, "商务长袖衬衫");
        // On the favourites sheet the same delete button cancels the favourite, which is why the
        // awaited toast differs from the one on sheet 1.
        Member.tapInRow(favourites, "商务长袖衬衫", R.id.tv_supplement_delete);
        Backend.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> !Member.texts(favourites).contains("商务长袖衬衫"));
        assertTrue(Member.texts(favourites).contains("条纹短袖T恤"));
        // A product listed on sheet 1 is absent here, so each sheet shows its own list rather than
        // a shared one.
        assertFalse(Member.texts(favourites).contains("纯棉圆领T恤"));
    }
}
