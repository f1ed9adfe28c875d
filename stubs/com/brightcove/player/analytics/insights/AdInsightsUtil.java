/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.analytics.insights;

import android.graphics.Rect;
import android.view.View;

public final class AdInsightsUtil {
    private AdInsightsUtil() {
    }

    public static double millisToSeconds(long millis) {
        return millis / 1000D;
    }

    /** Whether the view is on screen with at least half of its area visible. */
    public static boolean isAdDisplayContainerShown(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        long visibleArea = (long) visible.width() * visible.height();
        long area = (long) view.getWidth() * view.getHeight();
        return visibleArea * 2 >= area;
    }
}
