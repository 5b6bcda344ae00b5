package com.vallevel.platform;

import android.app.Application;
import android.os.CountDownTimer;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.rtmp.TXLivePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The newer generation's application. The repository and the http clients are set up before this
 * runs, by the RepositoryInitializer provider; here the stored data (Hawk), the push channel and the
 * customer-service SDK are started, which CommonUtil and every request body rely on.
 */
public class AppApplication extends Application {

    /** Issued by the customer-service vendor for this app. */
    private static final String QIYU_APP_KEY = "YOUR_QIYU_APP_KEY";

    private static AppApplication instance;

    /**
     * Live players the home screen's live banner started; clearHomePlayer stops them before the
     * banner is built again.
     */
    public static List<TXLivePlayer> homePlayer = new ArrayList<>();

    /**
     * Pay countdowns of the order lists: a list adds each one it starts, and clearOrderTimer stops
     * them when an order list reloads or closes.
     */
    public final List<CountDownTimer> orderTimers = new ArrayList<>();

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The signed-in user and the cached configuration are kept in Hawk.
        Hawk.init(this).build();
        PushServiceFactory.init(this);
        initCustomerService();
    }

    private void initCustomerService() {
        YSFOptions options = new YSFOptions();
        options.uiCustomization = new UICustomization();
        Unicorn.init(this, QIYU_APP_KEY, options);
    }

    /** Stops every live player of the home banner and forgets them. */
    public void clearHomePlayer() {
        for (TXLivePlayer player : homePlayer) {
            if (player != null) {
                player.stopPlay(true);
            }
        }
        homePlayer.clear();
    }

    /** Cancels the running order countdowns. */
    public void clearOrderTimer() {
        for (CountDownTimer timer : orderTimers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        orderTimers.clear();
    }
}
