// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_login_v2.xml: the views that LoginActivityKt (module/login/v2/view/LoginActivity.kt) uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_login_v2

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.vallevel.platform.R

val Activity.btnLogin: Button get() = findViewById(R.id.btnLogin)
val Activity.edtUserLogin: EditText get() = findViewById(R.id.edtUserLogin)
val Activity.edtUserLoginPsw: EditText get() = findViewById(R.id.edtUserLoginPsw)
val Activity.tvLoginPhone: TextView get() = findViewById(R.id.tvLoginPhone)
val Activity.edtLoginRegister: TextView get() = findViewById(R.id.edtLoginRegister)
val Activity.edtLoginLosePsw: TextView get() = findViewById(R.id.edtLoginLosePsw)
val Activity.chkLoginPsw: CheckBox get() = findViewById(R.id.chkLoginPsw)
