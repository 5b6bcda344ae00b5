// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_register_submit.xml: the views that RegisterInfoSubmitActivity uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_register_submit

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.btnMan: Button get() = findViewById(R.id.btnMan)
val Activity.btnWoman: Button get() = findViewById(R.id.btnWoman)
val Activity.btnSubmitAudit: Button get() = findViewById(R.id.btnSubmitAudit)
val Activity.btn_skip: TextView get() = findViewById(R.id.btn_skip)
val Activity.etRealName: EditText get() = findViewById(R.id.etRealName)
val Activity.etQQName: EditText get() = findViewById(R.id.etQQName)
val Activity.etDetailAddress: EditText get() = findViewById(R.id.etDetailAddress)
val Activity.ll_location: LinearLayout get() = findViewById(R.id.ll_location)
val Activity.tv_location: TextView get() = findViewById(R.id.tv_location)
