package com.vallevel.platform.module.main.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.my.v2.PersonalFragmentKt;
import com.vallevel.platform.utils.CommonUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The personal centre's tests: a signed-in user, and what a screen shows. */
public final class Member {

    private Member() {
    }

    /**
     * Signs the user of a seed account in as a finished sign-in leaves it: the session, and the user as
     * the server has it stored (found by its number: other tests may change its password).
     */
    public static void signIn(BackendServer server, String mobile, String loginName) throws InterruptedException {
        SignIn.signIn(server, server.state().registeredMobile(mobile));
        if (!loginName.equals(CommonUtil.getInstance().getUserInfo().getLogin_name())) {
            throw new AssertionError(mobile + " is not " + loginName);
        }
    }

    /** The main screen switched to its "我的" tab, as the tab bar's launch helper does it; the tab's view. */
    public static View personalTab() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.lunchTabFragment(main.get(), MainActivity.MAIN_INDEX_USER, false);
        main.newIntent(SignIn.started(MainActivity.class));
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragmentKt) {
                return f.requireView();
            }
        }
        throw new AssertionError("no personal tab");
    }

    /** The texts of the text views shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until a text view under root shows the text. */
    public static void awaitText(View root, String text) throws InterruptedException {
        Backend.await(() -> texts(root).contains(text));
    }

    /** The text view shown under root with this text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text where the user would: on the nearest clickable view holding it. */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        Backend.tap(v);
    }

    /** Taps the view of this id in the row (the nearest enclosing view that has one) showing the text. */
    public static void tapInRow(View root, String text, int id) {
        View v = find(root, text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        Backend.tap(v.findViewById(id));
    }
}
