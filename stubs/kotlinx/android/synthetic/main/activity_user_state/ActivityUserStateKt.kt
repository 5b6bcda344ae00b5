// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_user_state.xml: the views that UserStateActivity uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_user_state

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.ivStateIcon: ImageView get() = findViewById(R.id.ivStateIcon)
val Activity.tvStateTitle: TextView get() = findViewById(R.id.tvStateTitle)
val Activity.tvStateMsg: TextView get() = findViewById(R.id.tvStateMsg)
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)
val Activity.tvUserStateCall: TextView get() = findViewById(R.id.tvUserStateCall)
