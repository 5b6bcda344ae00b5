/*
 * Reactive form of screen capture: one method emits a nullable ScreenBitmap through an RxJava
 * Observable, and the other returns it directly.
 */
package com.vallevel.share.utils.shot.i

import android.view.View

import com.vallevel.share.utils.shot.ScreenBitmap

import io.reactivex.Observable

interface IScreenShotObservable {
    /**
     * 截图
     */
    fun takeCapture(view: View): Observable<ScreenBitmap?>

    fun takeCaptureToBitmap(view: View): ScreenBitmap?
}
