// Stand-in for lib_screen's RemoteItem: a network video to cast.
package com.yanbo.lib_screen.entity;

public class RemoteItem {
    private final String title, id, creator, duration, resolution, url;
    private final long size;

    public RemoteItem(String title, String id, String creator, long size, String duration, String resolution, String url) {
        this.title = title;
        this.id = id;
        this.creator = creator;
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public String getUrl() {
        return url;
    }
}
