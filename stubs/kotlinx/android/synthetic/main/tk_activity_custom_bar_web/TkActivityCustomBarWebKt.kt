// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/tk_activity_custom_bar_web.xml: the views that CustomBarWebActivity (module/main/h5) uses, each looked up by its id.
package kotlinx.android.synthetic.main.tk_activity_custom_bar_web

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tencent.smtt.sdk.WebView
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ivShare: ImageView get() = findViewById(R.id.ivShare)
val Activity.webView: WebView get() = findViewById(R.id.webView)
