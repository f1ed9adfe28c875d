/*
 * Value holder for one click: its type, an id that is never null and a URI.
 */
package com.brightcove.ssai.ad;

import android.text.TextUtils;

import java.net.URI;

/** Implementation of {@link ClickItem} */
public class ClickRef implements ClickItem {
    public ClickItem.ClickType type;
    public String id;
    public URI uri;

    public ClickRef(ClickItem.ClickType clickType, String id, URI uri) {
        this.type = clickType;
        // A null or empty id is stored as the empty string, so getId never returns null.
        this.id = TextUtils.isEmpty(id) ? "" : id;
        this.uri = uri;
    }

    @Override
    public URI getUri() {
        return uri;
    }

    @Override
    public String getId() {
        return id;
    }
}
