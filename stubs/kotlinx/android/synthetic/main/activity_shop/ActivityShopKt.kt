// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_shop.xml: the views that ShopActivity (module/main/shop) uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_shop

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.youth.banner.indicator.CircleIndicator

/**
 * As in the plugin, each accessor finds its view by id, but this stub does no caching and searches
 * the view tree on every read; the plugin's accessors store each found view in a per-activity map.
 */
val Activity.appBar: AppBarLayout get() = findViewById(R.id.appBar)
val Activity.backdrop: ImageView get() = findViewById(R.id.backdrop)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.iv_search: ImageView get() = findViewById(R.id.iv_search)
val Activity.tvSearchTitle: TextView get() = findViewById(R.id.tvSearchTitle)
val Activity.ll_content: LinearLayout get() = findViewById(R.id.ll_content)
val Activity.cardThumb: CardView get() = findViewById(R.id.cardThumb)
val Activity.ivShopLogo: ImageView get() = findViewById(R.id.ivShopLogo)
val Activity.tvShopTitleName: TextView get() = findViewById(R.id.tvShopTitleName)
val Activity.tv_shop_message: TextView get() = findViewById(R.id.tv_shop_message)
val Activity.ll_follow_btn: LinearLayout get() = findViewById(R.id.ll_follow_btn)
val Activity.btn_follow: TextView get() = findViewById(R.id.btn_follow)
val Activity.btn_followed: TextView get() = findViewById(R.id.btn_followed)
val Activity.llbanner: FrameLayout get() = findViewById(R.id.llbanner)
val Activity.ll_banner_bg: View get() = findViewById(R.id.ll_banner_bg)
val Activity.banner get() = ShopBanner.of(this)
val Activity.indicator: CircleIndicator get() = findViewById(R.id.indicator)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.frameTab: FrameLayout get() = findViewById(R.id.frameTab)
val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
val Activity.fab_service: ImageView get() = findViewById(R.id.fab_service)
