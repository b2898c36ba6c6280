/*
 * Holder for one recently opened item. It is filled by the five-argument constructor, or by the
 * no-argument constructor plus setters as RecentsDbHelper does.
 */
package com.alrono.iptvonline.database;

public class RecentEntry {

    /**
     * These placeholders remain only when the no-argument constructor is used and a setter is
     * skipped.
     */
    private int id = -1;
    private String title = "Sem título";
    private String image = "http://image",
            link = "http://link",
            group = "group";


    public RecentEntry(int id, String title, String image, String link, String group) {
        super();
        this.id = id;
        this.title = title;
        this.image = image;
        this.link = link;
        this.group = group;
    }

    public RecentEntry() {}

    /**
     * RecentsDbHelper does not store this field, so it is lost once an entry is saved and read
     * back.
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String mGroup) {
        this.group = mGroup;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }


    @Override
    public String toString() {
        // The output starts with "Book" and leaves out extra.
        return "Book [id=" + id + ", title=" + title + ", image=" + image
                + ", link=" + link + ", group=" + group + "]";
    }
}
