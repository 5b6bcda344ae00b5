// Stand-in for BadgeView (q.rorbin.badgeview.Badge), which no registry here serves: the calls
// the app makes on a badge, each returning the badge for chaining.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge bindTarget(View targetView);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge stroke(int color, float width, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    void hide(boolean animate);
}
