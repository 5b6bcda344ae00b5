/*
 * Robolectric tests of the invoice-title list and the add-title screen, run against the backend
 * that Backend.server() sets up. Each test signs out and then signs in the same account, so both
 * start from one stored user and that user's titles. addAndPick opens the list in pick mode
 * through the "isFromSelect" extra and adds a personal title on the add screen started from the
 * list. It then passes the same list through a restart, so the new row can be picked and handed
 * back as the activity result. manageRowTapStays opens the list without that extra and checks that
 * a row tap does not close it.
 */
package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.common_service.bean.Reciept;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.ui.reciept.AddRecieptActivity;
import com.garrizo.component_lvc_person.ui.reciept.RecieptListActivity;
import com.garrizo.lvchengmall.Backend;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Invoice titles, add an invoice title. */
@RunWith(RobolectricTestRunner.class)
public class RecieptTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept, because these tests check only what the screens show
        // and return.
        Backend.server();
        // Clearing the stored user first means the sign-in below starts from no session.
        CommonUtil.signOutSuccess();
        Me.signIn("wujiu", "wj123456");
    }

    /** A personal title added from the list joins it; tapping a row hands it back to the caller. */
    @Test
    public void addAndPick() throws Exception {
        // opened to pick a title, as the confirm-order screen does
        ActivityController<RecieptListActivity> list = Robolectric.buildActivity(RecieptListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecieptListActivity.class).putExtra("isFromSelect", true)).setup();
        // The existing company title shows that the list's first load has arrived before the
        // toolbar button is tapped.
        Me.awaitText(list.get(), "杭州吴九五金有限公司");
        Backend.tap(list.get().findViewById(R.id.tv_toolbar_right));
        // The add screen is built from the intent the list started, so it gets whatever extras the
        // list put on it.
        AddRecieptActivity add = Robolectric.buildActivity(AddRecieptActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // The personal option is chosen so that the new title shows under the personal heading
        // awaited after the restart.
        Backend.tap(add.findViewById(R.id.rb_personnal));
        Me.type(add, R.id.et_reciept_name, "吴九");
        Backend.tap(add.findViewById(R.id.tv_submit));
        Backend.await(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The list activity is kept rather than rebuilt, because the result must come from the
        // activity that was opened to pick; the test expects this lifecycle pass to reload its
        // rows.
        list.pause().stop().restart().resume();
        Me.awaitText(list.get(), "个人抬头");
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // Two rows are the existing company title and the one just added, which the tap and
        // assertions below expect at position 1.
        Backend.await(() -> rows.getChildCount() == 2);
        Backend.tap(rows.getChildAt(1).findViewById(R.id.rl_reciept));
        assertTrue(list.get().isFinishing());
        Intent result = shadowOf(list.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        // The picked title comes back as a Serializable Reciept under the "reciept" key.
        assertEquals("吴九", ((Reciept) result.getSerializableExtra("reciept")).getInvoiceName());
    }

    /** Opened to manage the titles (from the personal centre), a tap on a row leaves the list open. */
    @Test
    public void manageRowTapStays() throws Exception {
        ActivityController<RecieptListActivity> list = Robolectric.buildActivity(RecieptListActivity.class).setup();
        Me.awaitText(list.get(), "杭州吴九五金有限公司");
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // Row 0 holds the title awaited just above; with no "isFromSelect" extra the tap must
        // leave the activity running.
        Backend.tap(rows.getChildAt(0).findViewById(R.id.rl_reciept));
        assertFalse(list.get().isFinishing());
    }
}
