/*
 * Exercises DbActions against the three SQLite helpers. Favorites refuse a repeated title with a
 * toast, recents refuse it silently, and playlists refuse a repeated link. All three list newest
 * first and support remove and clear. The duplicate check only looks at the first substring match,
 * and update rewrites the row whose link matches.
 */
package com.alrono.iptvonline;

import static org.junit.Assert.*;

import android.content.Context;

import com.alrono.iptvonline.database.DbActions;
import com.alrono.iptvonline.database.FavoriteEntry;
import com.alrono.iptvonline.database.FavoritesDbHelper;
import com.alrono.iptvonline.database.PlaylistEntry;
import com.alrono.iptvonline.database.PlaylistsDbHelper;
import com.alrono.iptvonline.database.RecentsDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbActionsTest {

    /**
     * The find methods return this string when no row matches; the test compares against it
     * without relying on its content.
     */
    private static final String NO_MATCH = "!@#$%%";
    private final Context app = RuntimeEnvironment.getApplication();
    private final DbActions actions = new DbActions();

    @Test
    public void favoritesAddRefuseSameTitleRemoveAndClear() {
        FavoritesDbHelper db = new FavoritesDbHelper(app);
        actions.addFavorite(app, db, 1, "News", "http://img/n.png", "http://tv/n", "Jornal");
        // A new favorite is stored and confirmed with the saved toast.
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // Same title with a different id, image and link is still refused, and the already_in_list
        // toast is shown.
        actions.addFavorite(app, db, 2, "News", "http://img/x.png", "http://tv/x", "Jornal");
        assertEquals(app.getString(R.string.already_in_list), ShadowToast.getTextOfLatestToast());
        actions.addFavorite(app, db, 3, "Sport", "http://img/s.png", "http://tv/s", "Esportes");

        List<FavoriteEntry> all = db.getAll();
        assertEquals(2, all.size());
        // getAll lists newest first: Sport, added last, comes before News.
        assertEquals("Sport", all.get(0).getTitle());
        FavoriteEntry news = db.findById(1);
        assertEquals("News", news.getTitle());
        assertEquals("http://img/n.png", news.getImage());
        assertEquals("http://tv/n", news.getLink());
        assertEquals("Jornal", news.getGroup());
        // Id 2 belonged to the refused duplicate, so no row has it.
        assertNull(db.findById(2));

        actions.removeFavorite(app, db, "News");
        assertEquals(app.getString(R.string.removed_list), ShadowToast.getTextOfLatestToast());
        // After removal by title, no title match remains.
        assertEquals(NO_MATCH, db.findTitleMatch("News", app));
        actions.clearFavorites(db);
        assertTrue(db.getAll().isEmpty());
    }

    @Test
    public void recentsAddSilentlyRefuseSameTitleRemoveAndClear() {
        RecentsDbHelper db = new RecentsDbHelper(app);
        actions.addRecent(app, db, 1, "News", "http://img/n.png", "http://tv/n", "Jornal");
        actions.addRecent(app, db, 2, "News", "http://img/n.png", "http://tv/n", "Jornal");
        actions.addRecent(app, db, 3, "Sport", "http://img/s.png", "http://tv/s", "Esportes");
        // Recents never toast on add, not even for the refused duplicate.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(2, db.getAll().size());
        // Newest first: the Sport row with id 3 leads.
        assertEquals(3, db.getAll().get(0).getId());
        assertEquals("http://tv/s", db.findById(3).getLink());
        // The second "News" was refused, so id 2 was never stored.
        assertNull(db.findById(2));

        actions.removeRecent(app, db, "Sport");
        assertEquals(app.getString(R.string.removed_list), ShadowToast.getTextOfLatestToast());
        // findTitleMatch returns the stored title itself when it matches.
        assertEquals("News", db.findTitleMatch("News", app));
        // When nothing matches, findTitleOrNull returns NO_MATCH, not null.
        assertEquals(NO_MATCH, db.findTitleOrNull("Sport", app));
        actions.clearRecents(db);
        assertTrue(db.getAll().isEmpty());
    }

    @Test
    public void playlistsDedupByLinkNewestFirstRemoveAndClear() {
        PlaylistsDbHelper db = new PlaylistsDbHelper(app);
        actions.addPlaylist(app, db, 1, "Lista A", "http://lists/a.m3u");
        actions.addPlaylist(app, db, 2, "Lista B", "http://lists/b.m3u");
        // Same link under a new title: playlists deduplicate by link, so "Outra A" is refused even
        // though the title differs.
        actions.addPlaylist(app, db, 3, "Outra A", "http://lists/a.m3u");

        List<PlaylistEntry> all = db.getAll();
        assertEquals(2, all.size());
        // Newest first: B, added after A, is listed first.
        assertEquals("Lista B", all.get(0).getTitle());
        assertEquals("Lista A", all.get(1).getTitle());
        assertEquals("http://lists/a.m3u", db.findById(1).getLink());
        assertNull(db.findById(3));
        // The query is matched as a substring: "a.m3u" finds the full stored link.
        assertEquals("http://lists/a.m3u", db.findLinkMatch("a.m3u", app));

        // Playlists are removed by link, not by title.
        actions.removePlaylist(app, db, "http://lists/b.m3u");
        assertEquals(app.getString(R.string.removed_list), ShadowToast.getTextOfLatestToast());
        assertEquals(NO_MATCH, db.findLinkMatch("http://lists/b.m3u", app));
        actions.clearPlaylists(db);
        assertTrue(db.getAll().isEmpty());
    }

    @Test
    public void duplicateRuleNeedsTheExactTitleOrLinkOfTheFirstMatch() {
        FavoritesDbHelper favorites = new FavoritesDbHelper(app);
        actions.addFavorite(app, favorites, 1, "News HD", "i", "l", "g");
        actions.addFavorite(app, favorites, 2, "News", "i", "l", "g");
        assertEquals(2, favorites.getAll().size());
        // Adding "News" looks up the first row containing "news" in any case, finds "News HD" and,
        // since that is not exactly "News", stores a second row.
        assertEquals("News HD", favorites.findTitleOrNull("news", app));

        PlaylistsDbHelper playlists = new PlaylistsDbHelper(app);
        actions.addPlaylist(app, playlists, 1, "Longa", "http://lists/a.m3u?full");
        actions.addPlaylist(app, playlists, 2, "Curta", "http://lists/a.m3u");
        assertEquals(2, playlists.getAll().size());
    }

    @Test
    public void updateRewritesRowsWithTheLinkButNotTheirGroup() {
        FavoritesDbHelper favorites = new FavoritesDbHelper(app);
        actions.addFavorite(app, favorites, 1, "News", "http://img/n.png", "http://tv/n", "Jornal");
        // The row is found by its link. Id, title and image are rewritten (id becomes 7), but the
        // group stays "Jornal" even though "Outro" was passed. No new row is added.
        assertTrue(favorites.update(7, "News 24", "http://img/24.png", "http://tv/n", "Outro", null, null));
        FavoriteEntry updated = favorites.findById(7);
        assertEquals("News 24", updated.getTitle());
        assertEquals("http://img/24.png", updated.getImage());
        assertEquals("Jornal", updated.getGroup());
        assertEquals(1, favorites.getAll().size());

        RecentsDbHelper recents = new RecentsDbHelper(app);
        actions.addRecent(app, recents, 1, "News", "http://img/n.png", "http://tv/n", "Jornal");
        // Recents follow the same rule; the title changes while the row keeps id 1.
        recents.update(1, "News 24", "http://img/24.png", "http://tv/n", "Outro", null, null);
        assertEquals("News 24", recents.findById(1).getTitle());

        PlaylistsDbHelper playlists = new PlaylistsDbHelper(app);
        actions.addPlaylist(app, playlists, 1, "Lista", "http://lists/a.m3u");
        // Playlists take nulls for the image, group and trailing fields they don't store; the new
        // title is found by the substring "nova".
        playlists.update(1, "Lista nova", null, "http://lists/a.m3u", null, null, null);
        assertEquals("Lista nova", playlists.findTitleMatch("nova", app));
    }
}
