package com.vallevel.platform.home.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonParser;
import com.vallevel.components.model.PageComponent;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The home list's product module (its holder, bound again to another module when the list reuses
 * it): the sale window's countdown and the title row's "more" link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProductRecommendViewHolderTest {

    private static final long HOUR = 3600_000L;

    @Before
    public void setUp() throws Exception {
        SignIn.start();
    }

    /** The module's holder as the home list makes it, its view in the list of a started screen. */
    private static HomeProductRecommendViewHolder holder() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout list = new FrameLayout(screen);
        screen.setContentView(list);
        HomeProductRecommendViewHolder holder = HomeProductRecommendViewHolder.Companion.onCreateViewHolder(list);
        list.addView(holder.itemView);
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    /**
     * The home's 今日推荐 module as the backend sends it, with its "更多" link, on sale from start to end
     * (hours from now; no sale window when null).
     */
    private static PageComponent module(Integer start, Integer end) {
        long now = TimeUtils.getNowMills();
        String startTime = start == null ? "" : TimeUtils.millis2String(now + start * HOUR);
        String endTime = end == null ? "" : TimeUtils.millis2String(now + end * HOUR);
        String data = "{\"show_banner\": false, \"show_title\": true, \"title_img\": \"\", \"title_text\": \"今日推荐\","
                + " \"text_color\": \"#333333\", \"background_color\": \"#FFFFFF\", \"start_time\": \"" + startTime + "\","
                + " \"end_time\": \"" + endTime + "\", \"more_text\": \"更多\", \"more_text_color\": \"#999999\","
                + " \"more_link\": {\"businessType\": 15, \"jsonParams\": {\"pageId\": \"brand_week\", \"groupId\": \"2\"}},"
                + " \"list\": [{\"sale_product_id\": \"2001\", \"system_tag_type\": \"H\","
                + " \"link\": {\"businessType\": 1, \"product_itemnumber\": \"2001\"}, \"product_itemnumber\": \"2001\","
                + " \"product_name\": \"纯棉圆领T恤\", \"product_img_url\": \"/img/product-2001.jpg\", \"sale_price_min\": \"39.90\","
                + " \"product_count\": 120, \"is_outstock\": 0}]}";
        return new PageComponent("1", 14, 4, PageComponent.RECOMMEND_PRODUCTS, JsonParser.parseString(data));
    }

    /** The visibility of one of the module's views. */
    private static int shown(HomeProductRecommendViewHolder holder, int id) {
        return holder.itemView.findViewById(id).getVisibility();
    }

    /** Bound again to a module on sale with its countdown showing, the title row no longer shows the earlier "更多". */
    @Test
    public void countdownModuleHidesTheEarlierMoreLink() throws Exception {
        HomeProductRecommendViewHolder holder = holder();
        holder.bindData(module(null, null));
        assertEquals(View.VISIBLE, shown(holder, R.id.tvMore));

        holder.bindData(module(-1, 2));
        assertEquals("进行中", ((TextView) holder.itemView.findViewById(R.id.tvTimeTitle)).getText().toString());
        assertEquals(View.VISIBLE, shown(holder, R.id.tvTimeTitle));
        assertEquals(View.GONE, shown(holder, R.id.tvMore));
    }

    /**
     * Bound again, while counting down the last hour of a sale, to a module on sale for more than 99
     * hours (no countdown): once that hour has passed, the module still shows.
     */
    @Test
    public void earlierCountdownDoesNotCollapseTheModule() throws Exception {
        HomeProductRecommendViewHolder holder = holder();
        holder.bindData(module(-1, 1));
        assertEquals(View.VISIBLE, shown(holder, R.id.countDownView));

        holder.bindData(module(-1, 200));
        assertEquals(View.GONE, shown(holder, R.id.countDownView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }
}
