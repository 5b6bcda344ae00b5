// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_authentication_code.xml: the views that AuthenticationCodeActivity uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_authentication_code

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.vallevel.platform.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvMessageTips: TextView get() = findViewById(R.id.tvMessageTips)
val Activity.tvIdentifyPhoneGetCode: TextView get() = findViewById(R.id.tvIdentifyPhoneGetCode)
val Activity.edtIdentifyVerifyCode: EditText get() = findViewById(R.id.edtIdentifyVerifyCode)
val Activity.btnAuthenicationSubmitAudit: Button get() = findViewById(R.id.btnAuthenicationSubmitAudit)
