/*
 * Row data for the apps list; AppsAdapter shows the title in its title view and the subtitle in
 * its subt view.
 */
package com.alrono.iptvonline.model;

public class AppItem {

    private String title, subtitle;

    public AppItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
