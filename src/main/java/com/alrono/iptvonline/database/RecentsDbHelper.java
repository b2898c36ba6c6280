/*
 * Stores recently opened items in the recentes table of the iptvdb_rec SQLite database, with the
 * same layout as the favorites table. Most methods open the database, run one statement and close
 * it. The two title lookups return a sentinel instead of null and leave it in matchedTitle.
 * DbActions adds items through findTitleOrNull and insert and removes them through deleteByTitle.
 * Rows are read by position, so onCreate, ALL_COLUMNS and the readers must keep one column order.
 */
package com.alrono.iptvonline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class RecentsDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on the next open, which drops every stored recent item.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "iptvdb_rec";
    private static final String TABLE_NAME = "recentes";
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
     * Written by each title lookup with the value that lookup returns.
     */
    String matchedTitle;

    public RecentsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Matches the title exactly and case-sensitively, returns the number of rows deleted, and
     * leaves the database open.
     */
    public int deleteByTitle(String title) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(TABLE_NAME, COL_TITLE + " = ?", new String[] { title });
    }

    /**
     * Reads columns 0 to 4 by position, in the onCreate order. Null when no row has this id.
     */
    public RecentEntry findById(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, ALL_COLUMNS, " " + COL_ID
                        + " = ?", new String[] { String.valueOf(id) },
                null, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return null;
        }
        RecentEntry entry = new RecentEntry();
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
     * Any title containing name matches, ignoring ASCII case, and a % or _ in name also acts as a
     * wildcard. With "Sports 2" stored, "sports" returns "Sports 2". When several rows match, the
     * first row the query yields wins.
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

    public List<RecentEntry> getAll() {
        List<RecentEntry> entries = new LinkedList<RecentEntry>();
        // Highest id first. The positional reads below depend on the table's column order.
        String query = "SELECT  * FROM " + TABLE_NAME + " ORDER BY +id DESC";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        RecentEntry entry = null;
        // An empty table gives an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                entry = new RecentEntry();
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

    public void insert(RecentEntry entry) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is stored as given rather than generated. An existing id makes db.insert return
        // -1 without an exception, and that result is not checked.
        values.put(COL_ID, entry.getId());
        values.put(COL_TITLE, entry.getTitle());
        values.put(COL_IMAGE, entry.getImage());
        values.put(COL_LINK, entry.getLink());
        values.put(COL_CATEG, entry.getGroup());
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Finds rows by link, so only rows whose link already equals linkUrl change. The categ column
     * is kept, and true is returned whatever the number of rows matched.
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
     * Runs the same query as findTitleMatch. DbActions compares its result to the name with equals
     * to spot duplicates.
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
        // Empties the table but keeps it.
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
        // Drops the table whatever the version numbers, so DbActions can call it with 1 and 1 to
        // rebuild an empty table.
        db.execSQL("DROP TABLE IF EXISTS  " + TABLE_NAME);
        this.onCreate(db);
    }
}
