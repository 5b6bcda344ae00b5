/*
 * Shows one piece of feedback. The id arrives in the launch intent, a single request loads it, and
 * three text views are filled from the result. The request starts in onCreate and is held in a
 * CompositeDisposable that onDestroy clears, so a response that comes after the screen is gone is
 * not delivered. lunch is the way in; it puts the id under KEY_ID.
 */
package com.vallevel.platform.module.main.my.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vallevel.platform.R
import com.vallevel.platform.bean.feedback.FeedbackListBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.AppActivity

import io.reactivex.disposables.CompositeDisposable

/**
 * One piece of feedback (/feedback/detail {id}): what the user wrote, when, and the answer if any.
 */
class FeedbackDetailActivity : AppActivity() {

    /**
     * Holds the one detail request so that onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()
    private val model = BaseModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.me_feedback_detail_title)
        toolbar.setNavigationOnClickListener { finish() }
        val contentTv = findViewById<TextView>(R.id.tv_feedback_content)
        val timeTv = findViewById<TextView>(R.id.tv_feedback_time)
        val replyTv = findViewById<TextView>(R.id.tv_feedback_reply)
        // The loading text stays in the content view until the response or an error replaces it.
        contentTv.text = getString(R.string.me_loading)
        val params = HashMap<String, Any>()
        // A missing id, including the null that lunch accepts, is sent as an empty string; the
        // request still goes out.
        params["id"] = intent.getStringExtra(KEY_ID) ?: ""
        // On error, only the content view changes: it shows the exception message, or the
        // load-failed text when there is none, and the time and reply views stay as laid out.
        disposables.add(
            RetrofitUtil.getDefault().getFeedbackDetail(model.getParams(params))
                .compose(RxResultCompat.handleBaseResult(FeedbackListBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe({ feedback ->
                    contentTv.text = feedback.content
                    timeTv.text = feedback.create_time
                    // The reply is shown only when reply_state is 1. Any other value shows the
                    // unreplied text, even if a reply string is present.
                    replyTv.text = if (feedback.reply_state == 1) feedback.reply else getString(R.string.me_feedback_unreplied)
                }, { e ->
                    contentTv.text = e.message ?: getString(R.string.me_load_failed)
                })
        )
    }

    override fun onDestroy() {
        // Clearing disposes the pending request before the activity is torn down.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val KEY_ID = "com.vallevel.platform.module.main.my.feedback.id"

        @JvmStatic
        fun lunch(context: Context, id: String?) {
            val intent = Intent(context, FeedbackDetailActivity::class.java)
            // id may be null; the extra is then read back as null, and onCreate falls back to an
            // empty id.
            intent.putExtra(KEY_ID, id)
            context.startActivity(intent)
        }
    }
}
