// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_speed_certification.xml: the views that SpeedCertificationActivity uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_speed_certification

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
val Activity.llOrdinary: LinearLayout get() = findViewById(R.id.llOrdinary)
val Activity.llSpeedInvitationCode: LinearLayout get() = findViewById(R.id.llSpeedInvitationCode)
val Activity.tv_ordinary_btn: TextView get() = findViewById(R.id.tv_ordinary_btn)
val Activity.tvSeeCase: TextView get() = findViewById(R.id.tvSeeCase)
val Activity.etBusinessLicenseNo: EditText get() = findViewById(R.id.etBusinessLicenseNo)
val Activity.etSpeedInvitationCode: EditText get() = findViewById(R.id.etSpeedInvitationCode)
val Activity.btnSpeedCertificationSumbit: Button get() = findViewById(R.id.btnSpeedCertificationSumbit)
val Activity.tvIdentifyLimitCount: TextView get() = findViewById(R.id.tvIdentifyLimitCount)
