/*
 * Lays out one table row: a title with an optional left icon, a subtitle text and a subtitle icon
 * on a configurable background. The init block reads the styled attributes with fallback colors,
 * inflates the layout into this view and then pushes each value through the public setters. This
 * way construction and later calls take the same path. A bottom separator line is painted directly
 * on the canvas in lineColor across the full width whenever isShowLine is true.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.vallevel.ui.R

class TableTextLineView(
    private val mContext: Context,
    attrs: AttributeSet
) : ConstraintLayout(mContext, attrs) {
    private var titleText: String?
    private var titleIcon: Drawable?
    private var subtitleText: String?
    private var subtitleIcon: Drawable?
    private var isShowSubTitleIcon: Boolean
    private var isShowLine: Boolean
    private var lineColor  : Int
    /**
     * One Paint object is reused across draws, and its color and stroke width are reset each time
     * the line is drawn.
     */
    private var paint: Paint? = Paint()

    /**
     * Each text color is wrapped with ColorStateList.valueOf, so every view state shows the same
     * color.
     */
    private var titleTextColor: ColorStateList
    private var subTitleTextColor: ColorStateList

    private val titleTv: TextView
    private val subtitleTv: TextView
    private val subtitleIconIv: ImageView



    init {
        isShowSubTitleIcon = true

        val typedArray: TypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TableTextLineView)

        titleText = typedArray.getString(R.styleable.TableTextLineView_titleText)
        titleIcon = typedArray.getDrawable(R.styleable.TableTextLineView_titleIcon)
        subtitleText = typedArray.getString(R.styleable.TableTextLineView_subtitleText)
        subtitleIcon = typedArray.getDrawable(R.styleable.TableTextLineView_subtitleIcon)
        isShowSubTitleIcon =
            typedArray.getBoolean(R.styleable.TableTextLineView_subtitleIconShow, true)
        isShowLine = typedArray.getBoolean(R.styleable.TableTextLineView_isShowLine, true)

        // When an attribute is absent, the fixed colors given here are used for the line, the
        // title, the subtitle and the background.
        lineColor = typedArray.getColor(R.styleable.TableTextLineView_lineColor,Color.parseColor("#ffeeeeee"))
        val titleSpecialTextColor : Int = typedArray.getColor(
            R.styleable.TableTextLineView_titleTextColor,
            Color.parseColor("#ff666666")
        )
        val subSpecialTextColor : Int = typedArray.getColor(
            R.styleable.TableTextLineView_subtitleTextColor,
            Color.parseColor("#ff666666")
        )
        val bgSpecialTextColor : Int = typedArray.getColor(
            R.styleable.TableTextLineView_tableBackgroundColor,
            Color.parseColor("#ffffffff")
        )

        titleTextColor = ColorStateList.valueOf(titleSpecialTextColor)
        subTitleTextColor= ColorStateList.valueOf(subSpecialTextColor)

        typedArray.recycle()

        LayoutInflater.from(mContext).inflate(R.layout.tkui_view_table_text_line, this)

        titleTv =  findViewById(R.id.tv_title)
        subtitleTv = findViewById(R.id.tv_subtitle)
        subtitleIconIv = findViewById(R.id.iv_subtitle_icon)
        // The setters run only after the child views are found, because each one dereferences
        // those views.
        setSubtitleIconDrawable(subtitleIcon)
        setTitleName(titleText)
        setTitleIcon(titleIcon)
        setTitleTextColor(titleSpecialTextColor)
        setSubTitleTextColor(subSpecialTextColor)
        setSubtitleName(subtitleText)
        //设置背景色
        findViewById<View>(R.id.parent_view).setBackgroundColor(bgSpecialTextColor);
        //是否显示副标题图标
        if (isShowSubTitleIcon) {
            subtitleIconIv.visibility = View.VISIBLE

        } else {
            subtitleIconIv.visibility = View.GONE
        }
    }

    /**
     * 设置副标题色值
     */
    fun setSubTitleTextColor(subTextColor :Int){
        this.subTitleTextColor = ColorStateList.valueOf(subTextColor)
        subtitleTv!!.setTextColor(this.subTitleTextColor)

    }

    /**
     * 设置标题色值
     */
    fun setTitleTextColor(textColor :Int){
        this.titleTextColor = ColorStateList.valueOf(textColor)
        titleTv!!.setTextColor(this.titleTextColor)

    }



    /**
     * 设置图标
     */
    fun setTitleIcon(icon: Drawable?) {
        this.titleIcon = icon
        // Compound drawables need bounds to be drawn, so the bounds come from the icon's minimum
        // size. A null icon clears the start drawable.
        if(this.titleIcon!=null) {
            this.titleIcon!!.setBounds(0, 0, titleIcon!!.minimumWidth, titleIcon!!.minimumHeight)
        }
        this.titleTv.setCompoundDrawables(this.titleIcon,null, null, null) // 第一个起始

    }
    /**
     * 设置标题
     */
    fun setTitleName(title: String?) {
        this.titleText = title
        // A null title only updates the field and leaves the shown text as it was. For example,
        // setTitleName(null) after "A" still shows "A".
        if (titleText != null) {
            titleTv!!.text =titleText
        }
    }

    /**
     * 设置副标题
     */
    fun setSubtitleName(subtitle: String?) {
        subtitleText = subtitle
        // Like the title setter, a null subtitle keeps the previously shown text.
        if (subtitleText != null) {
            subtitleTv!!.text = subtitleText
        }
    }

    /**
     * 设置副标题的图标
     */
    fun setSubtitleIconDrawable(icon: Drawable?) {
        subtitleIcon = icon
        // Passing null clears the image. Visibility is set separately from the subtitleIconShow
        // attribute.
        subtitleIconIv!!.setImageDrawable(icon)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        println("TableTextLineView dispatchDraw")
        drawLine(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        println("TableTextLineView onDraw")
        drawLine(canvas)

    }

    /**
     * Reads lineColor on every call, so the color set by setLineColor is used on the next draw.
     * The line runs from x=0 to width at y=height, and a null canvas draws nothing.
     */
    private fun drawLine(canvas: Canvas?) {
        paint!!.color = lineColor
        paint!!.strokeWidth = 1.5f
        //是否需要绘制底部线条
        if (isShowLine) {
            canvas?.drawLine(0f, height.toFloat(), width.toFloat(), height.toFloat(), paint!!)
        }
    }

    /**
     * invalidate schedules a redraw, so the new color appears without any other call.
     */
    fun setLineColor(lineColor : Int){
        this.lineColor = lineColor
        invalidate()
    }
    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28px.
     */
    protected fun dp2px(dp: Float): Int {
        val scale = mContext.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Uses scaledDensity, which includes the user's font scale. For example, 14sp at scaledDensity
     * 3.0 gives 42 + 0.5 = 42.5, which truncates to 42px.
     */
    protected fun sp2px(sp: Float): Int {
        val scale = mContext.resources.displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }
}
