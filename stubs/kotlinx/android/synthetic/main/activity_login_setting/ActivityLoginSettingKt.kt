// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_login_setting.xml: the views that LoginSettingActivity uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_login_setting

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.btnConfirm: Button get() = findViewById(R.id.btnConfirm)
val Activity.edtUserLogin: EditText get() = findViewById(R.id.edtUserLogin)
val Activity.edtUserPwdLogin: EditText get() = findViewById(R.id.edtUserPwdLogin)
val Activity.chkShowPwd: CheckBox get() = findViewById(R.id.chkShowPwd)
