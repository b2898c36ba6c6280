/*
 * Holder for one saved playlist: its id, title, link and an image URL.
 */
package com.alrono.iptvonline.database;

public class PlaylistEntry {

    private int id = -1;
    private String title = "Sem título";
    /**
     * The three-argument constructor does not set image, so PlaylistsDbHelper.insert stores this
     * placeholder unless setImage was called.
     */
    private String image = "http://image";
    private String link = "http://link";

    public PlaylistEntry(int id, String title, String link) {
        super();
        this.id = id;
        this.title = title;
        this.link = link;
    }

    public PlaylistEntry() {}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
        // The output starts with "Book" and leaves out the image.
        return "Book [id=" + id + ", title=" + title + ", link=" + link + "]";
    }
}
