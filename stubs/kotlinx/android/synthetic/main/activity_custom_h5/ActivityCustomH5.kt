// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_custom_h5.xml: the views that CustomH5Activity (module/main/h5) uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_custom_h5

import android.app.Activity
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.classic.common.MultipleStatusView
import com.vallevel.platform.R

val Activity.top_view: LinearLayout get() = findViewById(R.id.top_view)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.multipleStatusView: MultipleStatusView get() = findViewById(R.id.multipleStatusView)
val Activity.wv: WebView get() = findViewById(R.id.wv)
