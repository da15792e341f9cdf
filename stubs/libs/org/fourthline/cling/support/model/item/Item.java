// Stand-in for Cling's Item: a playable DLNA entry with its resource url.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;

public class Item extends DIDLObject {
    private final String url;

    public Item(String id, String title, String creator, String url) {
        super(id, title, creator);
        this.url = url;
    }
}
