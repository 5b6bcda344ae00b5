// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview), which no registry here serves: a
// view drawn over its target that shows a count in a rounded badge at the chosen corner (a
// number 0 hides it, a negative number shows a dot, above 99 shows "99+").
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private int badgeNumber;
    private String badgeText = "";
    private int gravity = Gravity.END | Gravity.TOP;
    private float textSize;
    private float padding;
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth;
    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    private View target;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        textSize = sp(11);
        padding = dp(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        if (badgeNum < 0) {
            badgeText = "";
        } else if (badgeNum > 99) {
            badgeText = "99+";
        } else {
            badgeText = String.valueOf(badgeNum);
        }
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    /**
     * Puts the badge over the target: the target is wrapped, in place, in a frame that also holds
     * the badge.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            return this;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        target = targetView;
        ViewParent parent = targetView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            FrameLayout container;
            if (group instanceof BadgeContainer) {
                container = (BadgeContainer) group;
            } else {
                int index = group.indexOfChild(targetView);
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                group.removeView(targetView);
                container = new BadgeContainer(getContext());
                
                group.addView(container, index, params);
                container.addView(targetView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setBadgeNumber(badgeNumber);
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? sp(size) : size;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // The flag is ignored here and no shadow is ever drawn, unlike BadgeView's QBadgeView,
        // which draws a shadow under the badge when it is on.
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        strokeColor = color;
        strokeWidth = isDpValue ? dp(width) : width;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textColor = color;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge simply goes to 0 and hides, whereas BadgeView
        // animates the badge away when it is true.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber == 0) {
            return;
        }
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        fillPaint.setColor(backgroundColor);
        float height = badgeNumber < 0 ? dp(8) : textSize + padding;
        float width = badgeNumber < 0 ? height
                : Math.max(height, textPaint.measureText(badgeText) + padding * 2);
        boolean start = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.START
                || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
        boolean bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        float left = start ? 0 : getWidth() - width;
        float top = bottom ? getHeight() - height : 0;
        badgeRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, fillPaint);
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(badgeRect, height / 2, height / 2, strokePaint);
        }
        if (badgeNumber > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The frame that takes the target's place and holds the target and its badge.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
