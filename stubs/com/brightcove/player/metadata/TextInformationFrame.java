/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.metadata;

/** A timed text (ID3 TXXX-like) frame found in the stream. */
public class TextInformationFrame {
    public final String id;
    public final String description;
    public final String value;

    public TextInformationFrame(String id, String description, String value) {
        this.id = id;
        this.description = description;
        this.value = value;
    }
}
