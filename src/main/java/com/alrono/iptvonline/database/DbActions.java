/*
 * Turns user actions into writes on the favorites, recents and playlists tables, using the helper
 * the caller passes in. An add first asks the helper for a LIKE match and inserts only when the
 * returned string is not exactly the new value. If the table is empty, the helper's onUpgrade
 * drops and recreates it before the insert. Add and remove methods catch and print exceptions, so
 * on failure no toast is shown and the caller sees nothing.
 */
package com.alrono.iptvonline.database;

import android.content.Context;
import android.widget.Toast;

import com.alrono.iptvonline.R;

public class DbActions {

    public DbActions() {
    }

    public void addFavorite(Context mContext, FavoritesDbHelper mDbFavHelper, int id, String nomeLista, String imgLista, String linkLista, String categLista) {
        try {
            Toast toast;
            // findTitleOrNull returns the first title that contains nomeLista, or a sentinel. Only
            // an exact equal counts as a duplicate: with "News HD" stored, adding "News" finds
            // "News HD", which is not equal, so "News" is inserted.
            String matchFound = mDbFavHelper.findTitleOrNull(nomeLista, mContext);
            if (!(matchFound.equals(nomeLista))) {
                if (mDbFavHelper.getAll().size() == 0) {
                    // recreate the table before the first entry
                    mDbFavHelper.onUpgrade(mDbFavHelper.getWritableDatabase(), 1, 1);
                    // The caller's id is stored as given. FavoritesDbHelper.insert ignores the
                    // result of db.insert, so an id that clashes with an existing row adds nothing
                    // and the saved toast still appears.
                    FavoriteEntry favoriteEntry = new FavoriteEntry(id, nomeLista, imgLista, linkLista, categLista);
                    mDbFavHelper.insert(favoriteEntry);
                    toast = Toast.makeText(mContext, R.string.saved, Toast.LENGTH_SHORT);
                } else {
                    FavoriteEntry favoriteEntry = new FavoriteEntry(id, nomeLista, imgLista, linkLista, categLista);
                    mDbFavHelper.insert(favoriteEntry);
                    toast = Toast.makeText(mContext, R.string.saved, Toast.LENGTH_SHORT);
                }
            } else {
                toast = Toast.makeText(mContext, R.string.already_in_list, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void removeFavorite(Context mContext, FavoritesDbHelper mDbFavHelper, String nomeLista) {
        try{
            // Deletes by exact title, and shows the toast even when no row matched.
            mDbFavHelper.deleteByTitle(nomeLista);
            Toast.makeText(mContext, R.string.removed_list, Toast.LENGTH_SHORT).show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void addRecent(Context mContext, RecentsDbHelper mDbRecentHelper, int id, String nomeLista, String imgLista, String linkLista, String categLista) {
        try {
            // Uses the same duplicate rule as addFavorite, but shows no toast in any case.
            String matchFound = mDbRecentHelper.findTitleOrNull(nomeLista, mContext);
            if (!(matchFound.equals(nomeLista))) {
                if (mDbRecentHelper.getAll().size() == 0) {
                    // recreate the table before the first entry
                    mDbRecentHelper.onUpgrade(mDbRecentHelper.getWritableDatabase(), 1, 1);
                    RecentEntry recentEntry = new RecentEntry(id, nomeLista, imgLista, linkLista, categLista);
                    mDbRecentHelper.insert(recentEntry);
                } else {
                    RecentEntry recentEntry = new RecentEntry(id, nomeLista, imgLista, linkLista, categLista);
                    mDbRecentHelper.insert(recentEntry);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void removeRecent(Context mContext, RecentsDbHelper mDbRecentHelper, String nomeLista) {
        try{
            mDbRecentHelper.deleteByTitle(nomeLista);
            Toast.makeText(mContext, R.string.removed_list, Toast.LENGTH_SHORT).show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void addPlaylist(Context mContext, PlaylistsDbHelper mDbPlaylistHelper, int id, String nomeLista, String linkLista) {
        try {
            // Playlists are matched by link, not title, so two lists with the same name but
            // different links are both kept.
            String matchFound = mDbPlaylistHelper.findLinkMatch(linkLista, mContext);
            if (!(matchFound.equals(linkLista))) {
                if (mDbPlaylistHelper.getAll().size() == 0) {
                    // recreate the table before the first entry
                    mDbPlaylistHelper.onUpgrade(mDbPlaylistHelper.getWritableDatabase(), 1, 1);
                    PlaylistEntry playlistEntry = new PlaylistEntry(id, nomeLista, linkLista);
                    mDbPlaylistHelper.insert(playlistEntry);
                } else {
                    matchFound = mDbPlaylistHelper.findLinkMatch(linkLista, mContext);
                    if (!(matchFound.equals(linkLista))) {
                        PlaylistEntry playlist = new PlaylistEntry(id, nomeLista, linkLista);
                        mDbPlaylistHelper.insert(playlist);
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void removePlaylist(Context mContext, PlaylistsDbHelper mDbPlaylistHelper, String linkLista) {
        try{
            // Removes every row whose link equals linkLista exactly.
            mDbPlaylistHelper.deleteByLink(linkLista);
            Toast.makeText(mContext, R.string.removed_list, Toast.LENGTH_SHORT).show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void clearFavorites(FavoritesDbHelper mDbFavHelper) {
        // The clear methods do not catch exceptions, so a database error reaches the caller.
        mDbFavHelper.clearAll();
    }

    public void clearRecents(RecentsDbHelper mDbRecentHelper) {
        mDbRecentHelper.clearAll();
    }

    public void clearPlaylists(PlaylistsDbHelper mDbPlaylistHelper) {
        mDbPlaylistHelper.clearAll();
    }
}
