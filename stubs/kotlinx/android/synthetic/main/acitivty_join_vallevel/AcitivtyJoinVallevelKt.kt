// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/acitivty_join_vallevel.xml: the views that JoinVallevelActivity uses, each looked up by its id.
package kotlinx.android.synthetic.main.acitivty_join_vallevel

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.webview: WebView get() = findViewById(R.id.webview)
val Activity.btnJoinUs: Button get() = findViewById(R.id.btnJoinUs)
