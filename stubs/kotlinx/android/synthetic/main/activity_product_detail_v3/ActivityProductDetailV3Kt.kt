// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_product_detail_v3.xml: the views that ProductDetailActivity (v2/ui/productdetail) uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_product_detail_v3

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R

val Activity.root_container: ViewGroup get() = findViewById(R.id.root_container)
val Activity.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.btn_nav_back: ImageView get() = findViewById(R.id.btn_nav_back)
val Activity.btn_share: ImageView get() = findViewById(R.id.btn_share)
val Activity.btn_share_make_money: TextView get() = findViewById(R.id.btn_share_make_money)
val Activity.btn_more: ImageView get() = findViewById(R.id.btn_more)
val Activity.tabs_anchor: TabLayout get() = findViewById(R.id.tabs_anchor)
val Activity.rv_content: RecyclerView get() = findViewById(R.id.rv_content)
