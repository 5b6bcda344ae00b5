// Stand-in for NewbieGuide (com.app.hubert.guide): shows a guide's pages one after the other as a
// dimmed layer over the activity's content; a tap on the layer goes to the next page and, after the
// last one, removes the guide. A guide not set to always show is shown once per label (kept in
// SharedPreferences).
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private FrameLayout layer;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences(PREFS, 0);
        if (!builder.alwaysShow && sp.getInt(builder.label, 0) > 0) {
            return;
        }
        if (builder.guidePages.isEmpty() || builder.activity.isFinishing()) {
            return;
        }
        sp.edit().putInt(builder.label, sp.getInt(builder.label, 0) + 1).apply();
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        layer = new FrameLayout(builder.activity);
        layer.setBackgroundColor(0xB2000000);
        layer.setClickable(true);
        layer.setOnClickListener(v -> showPage(current + 1));
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int index) {
        if (layer == null) {
            return;
        }
        if (index >= builder.guidePages.size()) {
            remove();
            return;
        }
        current = index;
        layer.removeAllViews();
        GuidePage page = builder.guidePages.get(index);
        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        if (page.getLayoutResId() != 0) {
            View content = inflater.inflate(page.getLayoutResId(), layer, false);
            layer.addView(content);
            for (int id : page.getClickToDismissIds()) {
                View v = content.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(view -> showPage(current + 1));
                }
            }
        }
        int[] layerOrigin = new int[2];
        layer.getLocationInWindow(layerOrigin);
        for (HighLight highLight : page.getHighLights()) {
            Rect r = highLight.getRect(layerOrigin);
            // A clear window over the highlighted view
            View hole = new View(builder.activity);
            // This stub lays a plain translucent white rectangle over the dimmed layer and ignores
            // the highlight's shape and corner radius. The NewbieGuide library instead cuts the
            // highlighted shape out of the dimmed background, so the view underneath shows through
            // unshaded.
            hole.setBackgroundColor(0x33FFFFFF);
            FrameLayout.LayoutParams holeParams = new FrameLayout.LayoutParams(r.width(), r.height());
            holeParams.leftMargin = r.left;
            holeParams.topMargin = r.top;
            layer.addView(hole, holeParams);
            RelativeGuide guide = highLight.getRelativeGuide();
            if (guide != null) {
                View tip = inflater.inflate(guide.layout, layer, false);
                FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switch (guide.gravity) {
                    case Gravity.TOP:
                        tipParams.gravity = Gravity.BOTTOM;
                        tipParams.leftMargin = r.left;
                        tipParams.bottomMargin = Math.max(0, layer.getHeight() - r.top + guide.padding);
                        break;
                    case Gravity.LEFT:
                        tipParams.gravity = Gravity.END;
                        tipParams.topMargin = r.top;
                        tipParams.rightMargin = Math.max(0, layer.getWidth() - r.left + guide.padding);
                        break;
                    case Gravity.RIGHT:
                        tipParams.leftMargin = r.right + guide.padding;
                        tipParams.topMargin = r.top;
                        break;
                    default:
                        tipParams.leftMargin = r.left;
                        tipParams.topMargin = r.bottom + guide.padding;
                        break;
                }
                layer.addView(tip, tipParams);
            }
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
