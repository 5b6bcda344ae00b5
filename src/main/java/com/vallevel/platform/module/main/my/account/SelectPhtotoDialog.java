/*
 * Shows a full-width dialog pinned to the bottom of the screen with three tap targets: an album
 * option, a take-photo option and a dismiss area. The owner registers an OnOkClickLisenter to
 * learn which option was chosen. Each tap on an option calls the listener first and then closes
 * the dialog.
 */
package com.vallevel.platform.module.main.my.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.platform.R;

public class SelectPhtotoDialog extends Dialog {

    private TextView tv_take_photo, tv_photo_album;
    private RelativeLayout ll_dismiss;
    private OnOkClickLisenter mOnOkClickLisenter;
    String title;
    String content;

    /**
     * The context is cast to Activity to set the owner, so the dialog must be created with an
     * Activity; any other Context fails with a ClassCastException in the constructor.
     */
    public SelectPhtotoDialog(Context context, String title, String content) {
        super(context, R.style.sign_dialog);
        setOwnerActivity((Activity) context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        // Gravity and size are set after setContentView, so they apply to the window that now
        // holds the layout: it is anchored to the bottom, as wide as the screen and only as tall
        // as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_photo_album = findViewById(R.id.tv_photo_album);
        tv_take_photo = findViewById(R.id.tv_take_photo);
        ll_dismiss = findViewById(R.id.ll_dismiss);
        // Tapping this area closes the dialog without calling the listener.
        ll_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_photo_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so it can be set any time before
                // then; if none is set, the tap still closes the dialog.
                if (mOnOkClickLisenter != null) {
                    mOnOkClickLisenter.OnOK();
                }
                dismiss();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOkClickLisenter != null) {
                    mOnOkClickLisenter.takePhoto();
                }
                dismiss();
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnOkClickLisenter(OnOkClickLisenter onOkClickLisenter) {
        mOnOkClickLisenter = onOkClickLisenter;
    }

    /**
     * OnOK is fired by the photo-album option and takePhoto by the take-photo option.
     */
    public interface OnOkClickLisenter {
        void OnOK();

        void takePhoto();
    }
}
