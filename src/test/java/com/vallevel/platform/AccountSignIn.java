package com.vallevel.platform;

import com.dorletec.repo.source.remote.SessionManager;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.utils.CommonUtil;

import backend.BackendServer;
import backend.BackendState;

/** Account review tests: a seeded user signed in as a sign-in leaves it (session and stored user). */
public final class AccountSignIn {

    private AccountSignIn() {
    }

    public static BackendState.User signIn(BackendServer server, String name, String password) {
        BackendState.User u = server.state().passwordLogin(name, BackendState.md5(password));
        SessionManager.Companion.get().updateSession(server.state().openSession(u));
        UserBean user = new UserBean();
        user.setId(String.valueOf(u.id()));
        user.setLogin_name(name);
        user.setUser_state(server.state().stateInfo(u).get("user_state").getAsInt());
        CommonUtil.getInstance().saveUserInfo(user);
        return u;
    }
}
