/*
 * One player choice for PlayerListAdapter, which shows the title and whose filter also looks at
 * the description and url.
 */
package com.alrono.iptvonline.model;

public class PlayerItem {

    private String title, description, url;

    public PlayerItem(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
