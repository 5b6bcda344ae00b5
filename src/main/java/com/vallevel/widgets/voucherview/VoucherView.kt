/*
 * Draws a coupon-style edge on a ConstraintLayout: white circles along the left and right sides
 * and, when XML flags enable them, white pieces centred on the corners. The constructor reads
 * radii and flags from the VoucherView styleable. onSizeChanged turns the size into circle counts
 * and corner squares, and onDraw reads those fields on each frame. Because the corner squares are
 * lateinit, a corner branch in onDraw needs a size pass to have run first.
 */
package com.vallevel.widgets.voucherview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.vallevel.widgets.R

class VoucherView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Every shape uses this paint; onDraw sets its colour to white before drawing anything.
     */
    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * init replaces this with voucherAngleRadius, which is 0 when the attribute is absent, so the
     * corners show nothing unless it is set.
     */
    private var mRadius = 40f  //角的大小
    private var mLeftRadius = 15f  //左边间距
    private var mTopRadius = 10f   //上间距
    private var mRightRadius = 5f   //右边间距
    private var mBottomRadius = 10f   //下边间距
    private var mRightRemain = 0  //右上角多余像素
    private var mLeftRemain = 0  //左上角多余像素
    private var mLeftCount = 0
    private var mRightCount = 0
    private var mTopCount = 0
    private var mBottomCount = 0
    private var mLeftSquareEdge = 0f
    /**
     * Spacing between neighbouring edge circles, so each circle takes 2 × radius + gap along its
     * side.
     */
    private val gap: Float
    private var mLeftTopPath = Path()
    private var mLeftBottomPath = Path()
    private var mRightTopPath = Path()
    private var mRightBottomPath = Path()
    private lateinit var rectLeftTop: RectF
    private lateinit var rectLeftBottom: RectF
    private var mLeftTopRadiusShow = false
    private var mLeftBottomRadiusShow = false
    private var mRightTopRadiusShow = false
    private var mRightBottomRadiusShow = false
    private lateinit var rectRightTop: RectF
    private lateinit var rectRightBottom: RectF

    init {
        // a layout draws itself only when asked to, so the circles and corners show without a
        // background too
        setWillNotDraw(false)
        gap = 1f
        mPaint.isDither = true
        mPaint.color = Color.TRANSPARENT
        mPaint.style = Paint.Style.FILL
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.VoucherView)
        array?.let {
            mRadius =
                it.getDimension(R.styleable.VoucherView_voucherAngleRadius, 0f)
            mLeftRadius =
                it.getDimension(R.styleable.VoucherView_voucherLeftRadius, 0f)
            mRightRadius =
                it.getDimension(R.styleable.VoucherView_voucherRightRadius, 0f)



            mLeftTopRadiusShow =
                it.getBoolean(R.styleable.VoucherView_leftTopRadiusShow, false)
            mLeftBottomRadiusShow =
                it.getBoolean(R.styleable.VoucherView_leftBottomRadiusShow, false)
            mRightTopRadiusShow =
                it.getBoolean(R.styleable.VoucherView_rightTopRadiusShow, false)
            mRightBottomRadiusShow =
                it.getBoolean(R.styleable.VoucherView_rightBottomRadiusShow, false)

        }
        if (array != null) {
            // Recycling hands the TypedArray back, so every attribute read has to come before it.
            array.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val height = h.toFloat()
        val wdth = w.toFloat()
        if (mRightRemain == 0) {
            // Worked example: width 100, gap 1 and radius 5 give 99 % 11 = 0, so the field stays 0
            // and is recomputed on the next size change; once it is non-zero it is kept.
            mRightRemain = ((wdth - gap) % (gap + mRightRadius * 2)).toInt()//右边余数
        }
        if (mLeftRemain == 0) {
            mLeftRemain = ((height - gap) % (gap + mLeftRadius * 2)).toInt()//左边余数
        }
        mLeftSquareEdge = this.height.toFloat()
        // Each corner square has side 2 × mRadius and is centred on its corner, so arcs built on
        // it are circles around that corner.
        rectLeftTop = RectF(
            -mRadius,
            -mRadius,
            mRadius,
            mRadius
        )
        rectLeftBottom = RectF(
            -mRadius,
            height - mRadius,
            mRadius,
            height + mRadius
        )
        rectRightTop = RectF(
            wdth - mRadius,
            -mRadius,
            wdth + mRadius,
            mRadius
        )
        rectRightBottom = RectF(
            wdth - mRadius,
            height - mRadius,
            wdth + mRadius,
            height + mRadius
        )
        //左边的半圆view个数
        mLeftCount = if (mLeftRadius != 0f) ((height - gap) / (mLeftRadius * 2 + gap)).toInt()
        else 0
        //右边的半圆view个数
        mRightCount = if (mRightRadius != 0f) ((height - gap) / (mRightRadius * 2 + gap)).toInt()
        else 0
        //上的半圆个数
        mTopCount = ((wdth - gap) / (mTopRadius * 2 + gap)).toInt()
        //下的半圆个数
        mBottomCount = ((wdth - gap) / (mBottomRadius * 2 + gap)).toInt()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null == canvas) {
            return
        }
        mPaint.color = Color.WHITE
        // 左侧半圆
        for (i in 0..mLeftCount) {
            // 0..mLeftCount is inclusive, so count + 1 circles are drawn. For example, height 200,
            // radius 15 and gap 1 give a count of 199 / 31 = 6, with centres at 15, 46, … 201.
            canvas.drawCircle(
                0f,
                mLeftRadius + (gap + mLeftRadius * 2) * i,
                mLeftRadius,
                mPaint
            )
        }

        //右侧半圆
        for (i in 0..mRightCount) {
            // These circles sit on the right edge starting at y = 0, so the top edge cuts the
            // first one in half.
            canvas.drawCircle(
                canvas.width.toFloat(),
                (gap + mRightRadius * 2) * i,
                mRightRadius,
                mPaint
            )
        }


        //左上角
        if (mLeftTopRadiusShow) {
            // The path runs from the origin to (mRadius, 0), then arcs clockwise from 0° to 90° to
            // (0, mRadius); filling closes it into a quarter disc.
            mLeftTopPath.lineTo(mRadius, 0f)
            mLeftTopPath.arcTo(rectLeftTop, 0f, 90f, false)
            canvas.drawPath(
                mLeftTopPath,
                mPaint
            )
            // The path fields are reused on every frame, so without a reset the segments would
            // pile up across draws.
            mLeftTopPath.reset()
        }

        //左下角
        if (mLeftBottomRadiusShow) {
            canvas.drawCircle(
                0F,
                canvas.height.toFloat(),
                mRadius,
                mPaint
            )
        }

        //右上角
        if (mRightTopRadiusShow) {
            // arcTo without forceMoveTo joins to (width + mRadius, 0), then sweeps 180° through
            // (width, mRadius) back to the start, which gives a half disc below the top edge.
            mRightTopPath.moveTo(canvas.width.toFloat() - mRadius, 0f)
            mRightTopPath.lineTo(canvas.width.toFloat() - mRadius, 0f)
            mRightTopPath.arcTo(rectRightTop, 0f, 180f, false)
            canvas.drawPath(
                mRightTopPath,
                mPaint
            )
            mRightTopPath.reset()
        }

        //右下角
        if (mRightBottomRadiusShow) {
            // The arc sweeps 270° clockwise from (width + mRadius, height) to (width, height −
            // mRadius); the quarter from 180° to 270° is the part that lies inside the view.
            mRightBottomPath.moveTo(canvas.width.toFloat() + mRadius, canvas.height.toFloat())
            mRightBottomPath.lineTo(canvas.width.toFloat() + mRadius, canvas.height.toFloat())
            mRightBottomPath.arcTo(rectRightBottom, 0f, 270f, false)
            canvas.drawPath(
                mRightBottomPath,
                mPaint
            )
            mRightBottomPath.reset()
        }
    }
}
