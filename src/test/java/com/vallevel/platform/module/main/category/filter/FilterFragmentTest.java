/*
 * Tests the filter drawer end to end. setUp readies the backend, the HTTP client and the
 * repository's session store. The test then hosts the fragment in a bare activity with a season
 * preset, waits for the backend's two filter groups, and taps tags. It subscribes on the RxBus
 * before tapping confirm, so the map that confirm posts is captured and checked.
 */
package com.vallevel.platform.module.main.category.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.FilterMapBean;
import com.vallevel.widgets.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The product list's filter drawer: the backend's filter groups shown as tags, a single-choice
 * group (season) moving its choice, a multiple-choice group (color) joining its choices, reset, and
 * the chosen values going back to the list on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.server();
        // The HTTP client is a static field, so it is built only when no earlier test in this JVM
        // has built it.
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(RuntimeEnvironment.getApplication());
        }
        // what RepositoryInitializer does at start (once per JVM): the session store the requests read
        AppDataRepository.Companion.init(RuntimeEnvironment.getApplication(), "https://appserver.example",
                RetrofitUtil.sHttpClient, null);
    }

    @Test
    public void chosenTagsGoBackToTheList() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("season", "summer");
        FilterFragment fragment = FilterFragment.newInstance(params);
        // commitNow runs the transaction at once, so the fragment's binding and views exist before
        // the next line reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView groups = fragment.getFilterBinding().recyclerFilter;
        // Waits until the adapter reports both groups and both rows are laid out as children,
        // because getChildAt below reads the row views.
        Backend.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2 && groups.getChildCount() == 2);
        // The color group comes first (row 0) and the season group second (row 1).
        assertEquals("颜色", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_product_filter_title)).getText().toString());
        TagFlowLayout colors = groups.getChildAt(0).findViewById(R.id.tag_flow_view);
        TagFlowLayout seasons = groups.getChildAt(1).findViewById(R.id.tag_flow_view);
        assertEquals("白色", ((TextView) colors.getChildAt(0)).getText().toString());
        // the value the list passed in shows as chosen
        assertTrue(seasons.getChildAt(1).isSelected());

        // Tapping season tag 2 moves the single choice away from tag 1, the preset summer.
        Backend.tap(seasons.getChildAt(2));
        assertFalse(seasons.getChildAt(1).isSelected());
        assertTrue(seasons.getChildAt(2).isSelected());
        // Two color tags are chosen, and confirm must send them joined by a comma as "blue,black".
        Backend.tap(colors.getChildAt(2));
        Backend.tap(colors.getChildAt(1));

        AtomicReference<Map<String, Object>> sent = new AtomicReference<>();
        // The bean's map is copied, so whatever happens to the bean after delivery leaves the
        // captured values unchanged.
        Disposable subscription = RxBus.getIntanceBus().toObservable(FilterMapBean.class)
                .subscribe(bean -> sent.set(new HashMap<>(bean.getMap())));
        Backend.tap(activity.findViewById(R.id.tv_confirm_params));
        Backend.await(() -> sent.get() != null);
        assertEquals("autumn", sent.get().get("season"));
        assertEquals("blue,black", sent.get().get("color"));

        // reset clears every choice
        sent.set(null);
        Backend.tap(activity.findViewById(R.id.tv_reset_filter));
        // After reset, confirm sends an empty map, with even the list's preset season gone.
        Backend.tap(activity.findViewById(R.id.tv_confirm_params));
        Backend.await(() -> sent.get() != null);
        assertTrue(sent.get().isEmpty());
        // Disposing ends this subscription on the shared bus, so it stops hearing filter maps.
        subscription.dispose();
    }
}
