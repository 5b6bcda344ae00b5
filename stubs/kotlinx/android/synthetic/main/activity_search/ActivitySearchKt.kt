// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_search.xml: the views that SearchActivity (module/main/home/search) uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R

val Activity.top_view: View get() = findViewById(R.id.top_view)
val Activity.icv_back: ImageView get() = findViewById(R.id.icv_back)
val Activity.edt_search_capture: EditText get() = findViewById(R.id.edt_search_capture)
val Activity.tv_search: TextView get() = findViewById(R.id.tv_search)
val Activity.btn_image_search: ImageView get() = findViewById(R.id.btn_image_search)
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
val Activity.recyclerEntry: RecyclerView get() = findViewById(R.id.recyclerEntry)
