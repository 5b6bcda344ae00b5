/*
 * Shows a title with an optional required-field asterisk above an input field, with an optional
 * right-side icon and a line view under it. The init block reads every styled attribute, inflates
 * the layout into this view and then configures the child views. The same steps serve later calls
 * through the public setters. A text watcher and setIsRequiredOptions both feed checkLineState, so
 * the line view's enabled state always follows the required flag, the show-line flag and whether
 * the field is empty.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.vallevel.ui.R

/**
 *
 * 第一行标题，第二行输入框
 */
class TableInputLine2View(context: Context, attrs: AttributeSet) :
        ConstraintLayout(context, attrs) {
    companion object {
        val TAG = TableInputLine2View::class.java.simpleName
    }

    //输入框提示内容
    private var hintText: String?
    //必须项
    private var isRequiredOptions: Boolean = false
    //是否显示下滑线
    private var isShowInputLine: Boolean = true
    //标题文字
    private var titleText: String?
    //输入框标题
    private var titleTv: TextView? = null
    //输入框标题右上角星号
    private var titleIconTv: TextView? = null
    //输入框右侧图标
    private var inputIconDrawable: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.tkui_ic_tk_back_dropdown_light)
    //输入框
    private var inputEdt: EditText? = null
    //输入框是否可编辑
    private var isInputEnable = true
    //输入框是否单行
    private var inputSingle = true
    //下滑线
    private var lineView: TextView? = null

    /**
     * Returns the flag from the table_inputEnable attribute, or the value last passed to
     * setInputEnable.
     */
    fun isInputEnable(): Boolean = isInputEnable

    init {

        // Every attribute is read before recycle below, because the TypedArray must not be used
        // after it is recycled.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableInputLine2View)

        isRequiredOptions =
                typedArray.getBoolean(R.styleable.TableInputLine2View_table_isRequiredOptions, false)
        titleText =
                typedArray.getString(R.styleable.TableInputLine2View_table_inputTitleText)
        hintText =
                typedArray.getString(R.styleable.TableInputLine2View_table_inputEdtHint)

        isInputEnable =
                typedArray.getBoolean(R.styleable.TableInputLine2View_table_inputEnable, true)
        inputIconDrawable =
                typedArray.getDrawable(R.styleable.TableInputLine2View_table_inputIconDrawable)
        inputSingle =
                typedArray.getBoolean(R.styleable.TableInputLine2View_table_inputSingle, true)
        isShowInputLine =
                typedArray.getBoolean(R.styleable.TableInputLine2View_table_isShowInputLine, true)

        typedArray.recycle()

        // Passing this as the root attaches the inflated children to this layout, and every
        // findViewById call below depends on that.
        LayoutInflater.from(context).inflate(R.layout.tkui_view_table_input_line_2, this)

        lineView = findViewById<TextView>(R.id.line_view)

        titleTv = findViewById(R.id.tv_input_title)
        // A missing or empty title attribute falls back to a placeholder title.
        if (titleText.isNullOrEmpty()) {
            titleText = "默认标题"
        }
        titleTv!!.text = titleText

        titleIconTv = findViewById(R.id.tv_is_mandatory)


        inputEdt = findViewById(R.id.edt_input)
        // Only afterTextChanged does work: after each edit it re-checks the line state against the
        // new text.
        inputEdt!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkLineState(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // This runs only after inputEdt is assigned, because setInputEnable dereferences it. When
        // enabled, it also requests focus during construction.
        setInputEnable(isInputEnable)
        if (hintText.isNullOrEmpty()) {
            hintText = "默认输入框提示文字"
        }
        inputEdt!!.hint = hintText
        // Single-line mode caps the field at one line. Otherwise maxLines is unbounded, so the
        // field grows with its content.
        if (inputSingle) {
            inputEdt!!.maxLines = 1
            inputEdt!!.setSingleLine(true)
        } else {
            inputEdt!!.maxLines = Int.MAX_VALUE
            inputEdt!!.setSingleLine(false)
        }

        // These calls make the asterisk, line and icon match the attributes before the user types
        // anything.
        checkOptions()
        checkLineState(inputEdt!!.text)
        setInputEdtIcon(inputIconDrawable)
    }

    /**
     * 设置输入框的必填状态及是否显示下划线
     */
    public fun setIsRequiredOptions(isEnable: Boolean, isShowLine: Boolean) {
        // Both flags are stored before the checks run, so the line state is computed from the new
        // values together.
        this.isRequiredOptions = isEnable
        this.isShowInputLine = isShowLine
        checkOptions()
        checkLineState(inputEdt!!.text)
    }

    /**
     * 是否为必填项(处理)
     */
    private fun checkOptions() {
        if (isRequiredOptions) {
            titleIconTv!!.visibility = View.VISIBLE
        } else {
            //始终保留星号位置
            titleIconTv!!.visibility = View.INVISIBLE
        }
    }

    /**
     * 根据必填状态和输入内容设置下划线状态
     */
    private fun checkLineState(editable: Editable?) {
        // The line is disabled only when the field is required, the line is shown and the text is
        // empty. For example, required=true, show=true and "" gives false, "a" gives true, and
        // required=false always gives true.
        var lineEnable = true
        if (isRequiredOptions && isShowInputLine) {
            if (TextUtils.isEmpty(editable?.toString())) {
                lineEnable = false
            }
        }
        lineView!!.isEnabled = lineEnable
    }

    /**
     * 设置输入框的状态
     */
    public fun setInputEnable(isEnable: Boolean) {
        this.isInputEnable = isEnable
        // Turning off focus in both modes keeps the field from taking focus or a cursor, so it
        // cannot be typed into.
        inputEdt!!.isCursorVisible = isEnable
        inputEdt!!.isFocusable = isEnable
        inputEdt!!.isFocusableInTouchMode = isEnable
        if (isEnable) {
            inputEdt!!.requestFocus()
        }
        requestLayout()
        invalidate()
    }

    /**
     * 设置输入框右侧图标
     */
    public fun setInputEdtIcon(drawableIcon: Drawable?) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the intrinsic size first.
        inputIconDrawable = drawableIcon
        if (drawableIcon != null) {
            drawableIcon.setBounds(0, 0, drawableIcon.intrinsicWidth, inputIconDrawable!!.intrinsicHeight)
        }

        // The left, top and bottom drawables (indices 0, 1 and 3) are kept, and only the right one
        // is replaced. A null icon removes it.
        val drawables = inputEdt!!.compoundDrawables
        inputEdt!!.setCompoundDrawables(drawables[0], drawables[1], inputIconDrawable, drawables[3])

        requestLayout()
        invalidate()
    }

    /**
     * 获取输入框实例
     */
    public fun getInputEditText() = inputEdt

    /**
     * 获取输入框显示的文本
     */
    public fun getInputText(): String {
        // Returns the Editable's text as a String, or an empty string when the field holds no
        // text.
        return inputEdt!!.text.toString()
    }

}
