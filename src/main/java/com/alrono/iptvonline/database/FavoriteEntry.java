/*
 * Plain holder for one favorite. It is filled either by the five-argument constructor or by the
 * no-argument constructor plus setters, which is how FavoritesDbHelper builds it from rows.
 */
package com.alrono.iptvonline.database;

/**
 * Value object for one favorites row. The group accessors map to the categ column.
 */
public class FavoriteEntry {

    /**
     * FavoritesDbHelper neither writes nor reads extra, subtitle or note, so these are lost once
     * an entry is saved and read back.
     */
    private String extra;
    private String subtitle;
    private String note;
    /**
     * These placeholders remain only when the no-argument constructor is used and the matching
     * setter is never called.
     */
    private int id = -1;
    private String title = "Sem título";
    private String image = "http://image",
                    link = "http://link",
                    group = "group";


    /**
     * Leaves extra, subtitle and note null.
     */
    public FavoriteEntry(int id, String title, String image, String link, String group) {
        super();
        this.id = id;
        this.title = title;
        this.image = image;
        this.link = link;
        this.group = group;
    }

    public FavoriteEntry() {}

    public String getExtra() {
        return this.extra;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String mGroup) {
        this.group = mGroup;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String mNote) {
        this.note = mNote;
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
        // The output starts with "Book" and omits extra, subtitle and note.
        return "Book [id=" + id + ", title=" + title + ", image=" + image
                + ", link=" + link + ", group=" + group + "]";
    }
}
