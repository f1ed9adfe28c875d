/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.controller;

/** Holds the selector the video view uses to pick a source for each video it is given. */
public class SourceController {
    private SourceSelector sourceSelector = new HlsSourceSelector();

    public SourceSelector getSourceSelector() {
        return sourceSelector;
    }

    public void setSourceSelector(SourceSelector sourceSelector) {
        this.sourceSelector = sourceSelector;
    }
}
