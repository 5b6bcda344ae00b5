package com.garrizo.lvchengmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garrizo.lvchengmall.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zentetro.common.base.NullFragment;
import com.zentetro.common.common_widget.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older generation's main screen, started by the host by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private MainActivity start(int page, boolean consented) {
        context.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", !consented).commit();
        Intent intent = new Intent(context, MainActivity.class).putExtra("page", page);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Four pages through their routes, the "page" extra picks the first tab, tapping a tab switches. */
    @Test
    public void tabsComeUpThroughRoutesAndSwitch() {
        MainActivity activity = start(2, true);
        CustomViewPager pager = activity.findViewById(R.id.view_pager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.navigation_cart, navigation.getSelectedItemId());
        // the product component's route gives its home page; a component not yet in the build gives
        // no route: the page is the NullFragment
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                instanceof com.garrizo.component_lvc_product.ui.MainIndexFragment);

        activity.findViewById(R.id.navigation_user).performClick();
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.navigation_classify).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** A page outside 0..3 starts on the index tab. */
    @Test
    public void unknownPageStartsOnIndex() {
        MainActivity activity = start(7, true);
        assertEquals(R.id.navigation_index, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
    }

    /** The consent dialog shows until it is affirmed; affirming stores the flag. */
    @Test
    public void consentAffirmedIsStored() {
        start(0, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_affirm_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(context.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Cancelling the consent exits. */
    @Test
    public void consentCancelledExits() {
        MainActivity activity = start(0, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(context.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", false));
    }

    /** One back press only toasts; a second one within two seconds exits. */
    @Test
    public void secondBackPressExits() {
        MainActivity activity = start(0, true);
        activity.onBackPressed();
        assertEquals(context.getString(R.string.press_again_and_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** The kefu tab opens the login screen when nobody is logged in, and keeps the page. */
    @Test
    public void kefuTabOpensLoginWhenLoggedOut() {
        MainActivity activity = start(1, true);
        activity.findViewById(R.id.navigation_kefu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((CustomViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
