package com.vallevel.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * The chat input of a live room: a line of text and a send button. The line is said in the room's
 * IM group ([LiveViewModel.sendMessage]); when it can't be sent the user is told so and the text stays.
 */
class SendMessageFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (12 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        val input = EditText(context).apply { hint = "说点什么…" }
        val send = Button(context).apply { text = "发送" }
        root.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(send)
        send.setOnClickListener {
            if (input.text.toString().isBlank()) {
                return@setOnClickListener
            }
            ViewModelProvider(requireActivity()).get(LiveViewModel::class.java).sendMessage(input.text.toString()) { sent ->
                if (sent) dismissAllowingStateLoss()
                else Toast.makeText(context, "消息发送失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
        return root
    }
}
