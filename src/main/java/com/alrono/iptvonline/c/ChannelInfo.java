/*
 * Adds no state or behaviour of its own; all four values go to ChannelEntry unchanged.
 */
package com.alrono.iptvonline.c;

/**
 * The same channel under the name the grid and search screens use.
 */
public class ChannelInfo extends ChannelEntry {

    public ChannelInfo(String title, String image, String link, String group) {
        super(title, image, link, group);
    }
}
