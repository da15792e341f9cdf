// Stand-in for Cling's DIDLObject: a DLNA content directory entry.
package org.fourthline.cling.support.model;

public class DIDLObject {
    private final String id, title, creator;

    public DIDLObject(String id, String title, String creator) {
        this.id = id;
        this.title = title;
        this.creator = creator;
    }
}
