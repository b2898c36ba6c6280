/*
 * Stores favorites in the favoritos table of the iptvdb_fav SQLite database. Most methods open the
 * database, run one statement and close it again. The two title lookups return a fixed sentinel
 * instead of null and also leave it in the shared matchedTitle field. Rows are read by column
 * position, so onCreate, ALL_COLUMNS and the readers must keep the same column order.
 */
package com.alrono.iptvonline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class FavoritesDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes the next open run onUpgrade, which drops the table and loses every saved
     * favorite.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "iptvdb_fav";
    private static final String TABLE_NAME = "favoritos";
    private static final String COL_ID = "id";
    private static final String COL_TITLE = "title";
    private static final String COL_IMAGE = "image";
    private static final String COL_LINK = "link";
    private static final String COL_CATEG = "categ";

    private static final String[] ALL_COLUMNS = {
            COL_ID,
            COL_TITLE,
            COL_IMAGE,
            COL_LINK,
            COL_CATEG
    };

    /**
     * Overwritten by each findTitleMatch or findTitleOrNull call with the value that call returns.
     */
    String matchedTitle;

    public FavoritesDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Matches exactly under SQLite's default binary collation, so case must agree, and returns the
     * number of rows deleted. Unlike the other methods, it leaves the database open.
     */
    public int deleteByTitle(String title) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(TABLE_NAME, COL_TITLE + " = ?", new String[] { title });
    }

    /**
     * Columns are read by position 0 to 4, matching the order in onCreate. Null when no row has
     * this id.
     */
    public FavoriteEntry findById(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, ALL_COLUMNS, " " + COL_ID
                        + " = ?", new String[] { String.valueOf(id) },
                null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        FavoriteEntry entry = new FavoriteEntry();
        entry.setId(cursor.getInt(0));
        entry.setTitle(cursor.getString(1));
        entry.setImage(cursor.getString(2));
        entry.setLink(cursor.getString(3));
        entry.setGroup(cursor.getString(4));
        cursor.close();
        db.close();
        return entry;
    }

    /**
     * The name is wrapped in % on both sides, so any title containing it matches, ignoring ASCII
     * case as SQLite LIKE does; a % or _ inside name also acts as a wildcard. With "BBC One"
     * stored, "bbc" returns "BBC One". No order is given, so when several rows match, the first
     * row the query yields wins.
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
            matchedTitle = cursor.getString(0);
        } else {
            // sentinel for "no match"
            matchedTitle = "!@#$%%";
        }

        // 4. close
        cursor.close();
        db.close();
        return matchedTitle;
    }

    public List<FavoriteEntry> getAll() {
        List<FavoriteEntry> entries = new LinkedList<FavoriteEntry>();
        // Sorts newest first, highest id at the top. SELECT * returns columns in table order,
        // which the positional reads below depend on.
        String query = "SELECT  * FROM " + TABLE_NAME + " ORDER BY +id DESC";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        FavoriteEntry entry = null;
        // An empty table gives an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                entry = new FavoriteEntry();
                entry.setId(cursor.getInt(0));
                entry.setTitle(cursor.getString(1));
                entry.setImage(cursor.getString(2));
                entry.setLink(cursor.getString(3));
                entry.setGroup(cursor.getString(4));

                entries.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return entries;
    }

    public void insert(FavoriteEntry entry) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is stored as given, not generated by AUTOINCREMENT. An id already in the table
        // makes db.insert return -1 without throwing, and that result is not checked.
        values.put(COL_ID, entry.getId());
        values.put(COL_TITLE, entry.getTitle());
        values.put(COL_IMAGE, entry.getImage());
        values.put(COL_LINK, entry.getLink());
        values.put(COL_CATEG, entry.getGroup());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Rows are selected by link, so only rows whose link already equals linkUrl change. The categ
     * column is left as it was, and true is returned whatever the number of rows updated.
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
     * Runs the same query as findTitleMatch. DbActions uses this one and treats the result as a
     * duplicate only when it equals the name exactly.
     */
    public String findTitleOrNull(String name, Context mContext) {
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
            matchedTitle = cursor.getString(0);
        } else {
            // sentinel for "no match"
            matchedTitle = "!@#$%%";
        }

        // 4. close
        cursor.close();
        db.close();
        return matchedTitle;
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
                + COL_LINK + " TEXT, "
                + COL_CATEG + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table whatever the version numbers, which is why DbActions can call it with 1
        // and 1 to rebuild an empty table.
        db.execSQL("DROP TABLE IF EXISTS  " + TABLE_NAME);
        this.onCreate(db);
    }
}
