package com.brightcove.ssai.ad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable set of information about the clicks of a Linear or Companion creative.
 */
public class ClickSet {
    public final VastAd.CreativeType creativeType;
    public final ClickItem clickThrough;
    public final List<ClickItem> clickTrackings;
    public final List<ClickItem> customClicks;

    public ClickSet(VastAd.CreativeType creativeType, ClickItem clickThrough, List<ClickItem> clickTrackings, List<ClickItem> customClicks) {
        this.creativeType = creativeType;
        this.clickThrough = clickThrough;
        // Both lists are copied, so later changes to the caller's lists do not show here. Null
        // lists make the ArrayList constructor throw.
        this.clickTrackings = new ArrayList<>(clickTrackings);
        this.customClicks = new ArrayList<>(customClicks);
    }

    /** Creates a companion creative based click set without custom clicks. */
    public static ClickSet createCompanion(ClickItem clickThrough, List<ClickItem> clickTrackings) {
        return new ClickSet(VastAd.CreativeType.COMPANION, clickThrough, clickTrackings, Collections.<ClickItem>emptyList());
    }

    /** Creates click set from list of given trackings and custom events. */
    public static ClickSet createLinear(ClickItem clickThrough, List<ClickItem> clickTrackings, List<ClickItem> customClicks) {
        return new ClickSet(VastAd.CreativeType.LINEAR, clickThrough, clickTrackings, customClicks);
    }

    public ClickItem getClickThrough() {
        return clickThrough;
    }

    /** Returns unmodifiable click tracking list */
    public List<ClickItem> getClickTrackings() {
        // This is a read-only view of the internal copy.
        return Collections.unmodifiableList(clickTrackings);
    }
}
