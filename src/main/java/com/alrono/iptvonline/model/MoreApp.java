/*
 * Row data for MoreAppsAdapter: title and subtitle become text views, and imageUrl is fetched
 * through Volley into the row's network image view.
 */
package com.alrono.iptvonline.model;

public class MoreApp {

    private String title, subtitle, imageUrl;

    public MoreApp(String title, String subtitle, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
