/*
 * Binds chat records to plain TextViews built in code. Each row shows an optional coloured name
 * prefix followed by the message text.
 */
package com.vallevel.live.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.live.model.ChatHistory

/**
 * The live room's chat: each message as "name：text", the name coloured. The list is the view
 * model's own, so the overlay refreshes it when messages arrive.
 */
class MessageListAdapter(private val messages: List<ChatHistory.ChatRecord>) :
    RecyclerView.Adapter<MessageListAdapter.Holder>() {

    /**
     * The row's whole item view is the TextView itself, so binding only sets its text.
     */
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val tv = TextView(parent.context)
        /**
         * The vertical padding is 4 dp and the horizontal padding is doubled. At density 3 that is
         * 12 px above and below and 24 px at the sides.
         */
        val padding = (4 * parent.resources.displayMetrics.density).toInt()
        tv.setPadding(padding * 2, padding, padding * 2, padding)
        tv.setTextColor(Color.WHITE)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(tv)
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        val name = message.userName ?: ""
        val text = SpannableStringBuilder()
        if (name.isNotEmpty()) {
            // The name and its full-width colon get the colour only when the name is non-empty.
            // Using SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended message text out of the span.
            text.append("$name：", ForegroundColorSpan(Color.parseColor("#FFD54F")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Null content shows as nothing after the name.
        text.append(message.content ?: "")
        holder.textView.text = text
    }
}
