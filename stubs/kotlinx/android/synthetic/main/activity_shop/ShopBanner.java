package kotlinx.android.synthetic.main.activity_shop;

import android.app.Activity;

import com.vallevel.platform.R;
import com.youth.banner.Banner;

/** The shop banner as the raw type the synthetic accessor gave: Kotlin cannot name a raw type itself. */
final class ShopBanner {
    private ShopBanner() {}

    @SuppressWarnings("rawtypes")
    static Banner of(Activity activity) {
        return activity.findViewById(R.id.banner);
    }
}
