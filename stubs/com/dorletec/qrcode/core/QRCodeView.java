// Stands for the in-house camera scanning view (com.dorletec.qrcode.core.QRCodeView, a library module
// not in the tree and served by no registry): a camera preview that decodes frames with ZXing and
// reports what it read. No camera can be opened here, so this plain stand-in keeps the scanner's
// state (type, hints, camera and spotting on or off) and answers every camera start with the
// delegate's "camera could not be opened"; nothing is ever read from it.
package com.dorletec.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeView extends FrameLayout {

    /** What the scanner reports to its screen. */
    public interface Delegate {
        /** A code was read (the decoded text). */
        void onScanQRCodeSuccess(String result);

        /** The camera picture turned dark (true) or light again (false). */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private BarcodeType mBarcodeType = BarcodeType.CUSTOM;
    private Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);
    private boolean mBarcodeStyle;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mDestroyed;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Frames a wide, low window for one-dimensional barcodes instead of the square QR window. */
    public void changeToScanBarcodeStyle() {
        mBarcodeStyle = true;
    }

    /** Which codes to decode; with CUSTOM the hints (formats, character set, try harder) decide. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, ?> hints) {
        mBarcodeType = barcodeType;
        mHints = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            mHints.putAll(hints);
        }
    }

    /** Opens the back camera for the preview. There is none here: the delegate hears the error. */
    public void startCamera() {
        if (mDestroyed) {
            return;
        }
        mCameraOpen = false;
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Starts decoding the preview's frames and shows the scan window; nothing to decode without a camera. */
    public void startSpotAndShowRect() {
        mSpotting = mCameraOpen;
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraOpen = false;
    }

    /** Releases the camera and forgets the screen. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        mDestroyed = true;
    }
}
