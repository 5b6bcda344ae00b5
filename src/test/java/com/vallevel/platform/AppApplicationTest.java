package com.vallevel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.vallevel.platform.bean.login.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the manifest's application is the newer generation's, and what it sets up works. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void applicationStarts() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof AppApplication);
        assertSame(application, AppApplication.getInstance());

        // The signed-in user is kept in the store the application opened (what CommonUtil.isLogin reads).
        assertTrue(Hawk.isBuilt());
        UserBean user = new UserBean();
        user.setId("7");
        user.setLogin_name("zhangsan");
        Hawk.put(Content.USER_KEY, user);
        assertEquals("zhangsan", Hawk.<UserBean>get(Content.USER_KEY).getLogin_name());
    }
}
