package com.vallevel.platform.utils.applog;


import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.database.DataBaseHelper;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The time on a screen is logged when the user leaves it (BaseActivity.onPause); send() uploads
 * the stored logs to the log server (/batch/logs), and those it took leave the device.
 */
@RunWith(RobolectricTestRunner.class)
public class TkLogAgentTest {

    @Before
    public void setUp() throws Exception {
        SignIn.start();
    }

    private static int stored() {
        return DataBaseHelper.Companion.getInstance().selectLogInfoList().blockingFirst().size();
    }

    @Test
    public void screenTimeIsLoggedThenUploaded() throws Exception {
        ActivityController<MainActivity> main = MainActivityTest.launch();
        main.pause();
        Backend.await(() -> stored() > 0);
        // the Me tab's test entry sends them
        TkLogAgent.send();
        Backend.await(() -> stored() == 0);
        main.stop().destroy();
    }
}
