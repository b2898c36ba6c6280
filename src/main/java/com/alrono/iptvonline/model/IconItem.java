/*
 * One menu entry for SimpleListAdapter. The title is shown, and title and description are what its
 * filter matches; the url is carried along.
 */
package com.alrono.iptvonline.model;

public class IconItem {

    private String title, description, url;
    /**
     * An Android resource id such as R.drawable.logo; the adapter creates the row's thumbnail
     * drawable from it.
     */
    private int iconResId;

    public IconItem(String title, String description, String url, int iconResId) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.iconResId = iconResId;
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

    public int getIconResId() {
        return iconResId;
    }
}
