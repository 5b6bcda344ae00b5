package com.vallevel.common.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

class TextUtil {
    companion object {
        /**
         * Colors each occurrence in text of any character that appears in keyword, one character
         * at a time. The order of keyword and repeated characters in it do not matter.
         */
        fun setTextHighLight(textView: TextView?, keyword: String, text: String) {
            try {
                val builder = SpannableString(text)
                for (i in keyword.indices) {
                    val char1 = keyword[i].toString() + ""
                    if (text.contains(char1)) {
                        var start = text.indexOf(char1, 0)
                        while (start != -1) {
                            //需要加高亮的字体颜色
                            builder.setSpan(
                                ForegroundColorSpan(Color.parseColor("#ffFF4E00")), start,
                                start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            //查找下个相同字符的位置
                            start = text.indexOf(char1, start + 1)
                        }
                    }
                }
                textView?.text = builder
            } catch (e: Exception) {
                // Any failure clears the view instead of leaving earlier text in it.
                textView?.text=""
                e.printStackTrace()
            }
        }
    }
}
