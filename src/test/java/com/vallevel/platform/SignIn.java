package com.vallevel.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;

/** The newer sign-in's tests: the process start, typing, and what the user sees. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * The backend replacement and the providers of the manifest, started as at process start, nobody
     * signed in. All tests share one JVM: RetrofitUtil.init refuses a second call, so the client of the
     * previous "process" goes first.
     */
    public static BackendServer start() throws Exception {
        BackendServer server = Backend.server();
        RetrofitUtil.sHttpClient = null;
        Backend.providers();
        CommonUtil.getInstance().cleanUserInfo();
        opened.clear();
        return server;
    }

    /**
     * Signs a server account in as a password sign-in leaves it: its session, and the user stored as the
     * server's login answer gives it (UserBean: user name, review state ...).
     */
    public static void signIn(BackendServer server, BackendState.User account) {
        SessionManager.Companion.get().updateSession(server.state().openSession(account));
        CommonUtil.getInstance().saveUserInfo(GsonUtil.getInstance().fromJson(account.toUserBean().toString(), UserBean.class));
    }

    /** A fresh account of its own (signed up by SMS, no login name yet), signed in. */
    public static BackendState.User signUpBySms(BackendServer server, String mobile) {
        BackendState.User account = server.state().proveMobile(mobile, server.state().sendCode(mobile));
        signIn(server, account);
        return account;
    }

    /** Signs a seeded account in by its login name and password (see {@link #signIn(BackendServer, BackendState.User)}). */
    public static BackendState.User signIn(BackendServer server, String name, String password) {
        BackendState.User account = server.state().passwordLogin(name, BackendState.md5(password));
        signIn(server, account);
        return account;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Screens the app opened that no test step took yet, oldest first. */
    private static final List<Intent> opened = new ArrayList<>();

    /** The first screen of this class that the app opened and no step took yet (waiting for it). */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            // Robolectric hands out the most recent start first
            List<Intent> fresh = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                fresh.add(0, next);
            }
            opened.addAll(fresh);
            for (Iterator<Intent> it = opened.iterator(); it.hasNext(); ) {
                Intent next = it.next();
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    it.remove();
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
