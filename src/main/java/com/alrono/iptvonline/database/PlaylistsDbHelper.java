/*
 * Stores saved playlists in the listas table of the iptvdb_list SQLite database, keyed in practice
 * by link: DbActions looks lists up with findLinkMatch and deletes them with deleteByLink. Most
 * methods open the database, run one statement and close it. The two LIKE lookups return a
 * sentinel instead of null and store it in matchedValue. Rows are read by position, so onCreate,
 * ALL_COLUMNS and the readers must keep the same column order.
 */
package com.alrono.iptvonline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class PlaylistsDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop the table and lose every saved playlist.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "iptvdb_list";
    private static final String TABLE_NAME = "listas";
    private static final String COL_ID = "id";
    private static final String COL_TITLE = "title";
    private static final String COL_IMAGE = "image";
    private static final String COL_LINK = "link";

    private static final String[] ALL_COLUMNS = {
            COL_ID,
            COL_TITLE,
            COL_IMAGE,
            COL_LINK
    };

    /**
     * Holds the result of the most recent lookup, a title or a link.
     */
    String matchedValue;

    public PlaylistsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Matches the link exactly and case-sensitively, and returns the number of rows removed. The
     * database is left open here.
     */
    public int deleteByLink(String link) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(TABLE_NAME, COL_LINK + " = ?", new String[] { link });
    }

    /**
     * Columns 0 to 3 are read by position, as declared in onCreate. Null when no row has this id.
     */
    public PlaylistEntry findById(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, ALL_COLUMNS, " " + COL_ID
                        + " = ?", new String[] { String.valueOf(id) },
                null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        PlaylistEntry playlistEntry = new PlaylistEntry();
        playlistEntry.setId(cursor.getInt(0));
        playlistEntry.setTitle(cursor.getString(1));
        playlistEntry.setImage(cursor.getString(2));
        playlistEntry.setLink(cursor.getString(3));
        cursor.close();
        db.close();
        return playlistEntry;
    }

    /**
     * The link is wrapped in %, so any stored link containing it matches, ignoring ASCII case; a %
     * or _ in the link also acts as a wildcard. If a stored link ends in "list.m3u", searching for
     * it without ".m3u" returns the longer stored link. That is not equal, so DbActions adds the
     * new link. When several rows match, the first one returned wins.
     */
    public String findLinkMatch(String link, Context mContext) {
        Cursor cursor;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. build query
        cursor = db.query(TABLE_NAME, // table
                new String[]{COL_LINK}, // column names
                COL_LINK + " LIKE ?", // selections
                new String[]{"%" + link + "%"}, //selections args
                null, // group by
                null, // having
                null); // sort order
        if (cursor.moveToFirst()) {
            matchedValue = cursor.getString(0);
        } else {
            // sentinel for "no match"
            matchedValue = "!@#$%%";
        }

        // 4. close
        cursor.close();
        db.close();
        return matchedValue;
    }

    public List<PlaylistEntry> getAll() {
        List<PlaylistEntry> entries = new LinkedList<PlaylistEntry>();
        // Highest id first. The positional reads below rely on SELECT * returning columns in table
        // order.
        String query = "SELECT  * FROM " + TABLE_NAME + " ORDER BY +id DESC";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        PlaylistEntry entry = null;
        // An empty table gives an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                entry = new PlaylistEntry();
                entry.setId(cursor.getInt(0));
                entry.setTitle(cursor.getString(1));
                entry.setImage(cursor.getString(2));
                entry.setLink(cursor.getString(3));
                entries.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return entries;
    }

    public void insert(PlaylistEntry entry) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id goes in as given. A clash makes db.insert return -1 without throwing, and that
        // result is not checked.
        values.put(COL_ID, entry.getId());
        values.put(COL_TITLE, entry.getTitle());
        values.put(COL_IMAGE, entry.getImage());
        values.put(COL_LINK, entry.getLink());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Matches rows by link, so only rows whose link already equals linkUrl change, and returns
     * true regardless.
     */
    public boolean update(int id, String title, String imgUrl, String linkUrl,
                          String category, String extra1, String extra2) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COL_ID, id);
        values.put(COL_TITLE, title);
        values.put(COL_IMAGE, imgUrl);
        values.put(COL_LINK, linkUrl);

        db.update(TABLE_NAME, values, COL_LINK + " = ? ",
                new String[] { linkUrl });

        db.close();
        return true;
    }

    /**
     * Applies the same LIKE rule as findLinkMatch to titles, and shares matchedValue with it.
     */
    public String findTitleMatch(String name, Context mContext) {
        Cursor cursor;
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. build query
        cursor = db.query(TABLE_NAME, // table
                new String[]{COL_TITLE}, // column names
                COL_TITLE + " LIKE ?", // selections
                new String[]{"%" + name + "%"}, //selections args
                null, // group by
                null, // having
                null); // sort order
        if (cursor.moveToFirst()) {
            matchedValue = cursor.getString(0);
        } else {
            // sentinel for "no match"
            matchedValue = "!@#$%%";
        }

        // 4. close
        cursor.close();
        db.close();
        return matchedValue;
    }

    //método deletar tudo
    public void clearAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all rows but keeps the table.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE  " + TABLE_NAME + " ( "
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TITLE + " TEXT, "
                + COL_IMAGE + " TEXT, "
                + COL_LINK + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores the version numbers, so DbActions can call it with 1 and 1 to rebuild an empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS  " + TABLE_NAME);
        this.onCreate(db);
    }
}
