// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_address.xml: the views that AddressActivity (module/main/my/setting) uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_address

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.mAddressVp: ViewPager get() = findViewById(R.id.mAddressVp)
