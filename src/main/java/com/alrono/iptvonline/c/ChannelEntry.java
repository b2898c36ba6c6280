/*
 * Value holder for one playlist channel: the constructor sets the four strings once and only the
 * getters read them back. Nulls are kept as given.
 */
package com.alrono.iptvonline.c;

/**
 * One channel of a playlist: its title, logo image, stream link and group.
 */
public class ChannelEntry {

    /**
     * Any of these may be null. The tests build channels with a null image, and the adapters then
     * draw a letter drawable as the thumbnail.
     */
    private String title, image, link, group;

    public ChannelEntry(String title, String image, String link, String group) {
        this.title = title;
        this.image = image;
        this.link = link;
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getGroup() {
        return group;
    }
}
