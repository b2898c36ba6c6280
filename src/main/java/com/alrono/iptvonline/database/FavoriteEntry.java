package com.alrono.iptvonline.database;

/**
 * Value object for one favorites row. The row id lives in the int field extra, while getExtra and
 * setExtra use the separate string extra2. The group accessors map to the categ column.
 */
public class FavoriteEntry {

    private String extra2;
    private String subtitle;
    private String note;
    /**
     * -1 marks an id that was never set; it stays so after the no-argument constructor until setId
     * is called.
     */
    private int extra = -1;
    private String title = "Sem título";
    private String image = "http://image",
                    link = "http://link",
                    group2 = "group";


    public FavoriteEntry(int id, String title, String image, String link, String group) {
        super();
        this.extra = id;
        this.title = title;
        this.image = image;
        this.link = link;
        this.group2 = group;
    }

    public FavoriteEntry() {}

    public String getExtra() {
        return this.extra2;
    }

    public void setId(int id1) {
        this.extra = id1;
    }

    public void setExtra(String id1) {
        this.extra2 = id1;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGroup() {
        return this.group2;
    }

    public void setGroup(String mGroup) {
        this.group2 = mGroup;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String mNote) {
        this.note = mNote;
    }

    public int getId() {
        return extra;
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
        // Prints the id held in field extra.
        return "Book [id=" + extra + ", title=" + title + ", image=" + image
                + ", link=" + link + ", group=" + group2 + "]";
    }
}
