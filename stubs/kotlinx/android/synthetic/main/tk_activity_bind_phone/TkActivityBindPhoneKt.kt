// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/tk_activity_bind_phone.xml: the views that BindPhoneActivity (module/thirdlogin) uses, each looked up by its id.
package kotlinx.android.synthetic.main.tk_activity_bind_phone

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvLoginPhoneGetCode: TextView get() = findViewById(R.id.tvLoginPhoneGetCode)
val Activity.edtLoginPhoneNumber: EditText get() = findViewById(R.id.edtLoginPhoneNumber)
val Activity.edtLoginVerifyCode: EditText get() = findViewById(R.id.edtLoginVerifyCode)
val Activity.btnLoginPhone: Button get() = findViewById(R.id.btnLoginPhone)
