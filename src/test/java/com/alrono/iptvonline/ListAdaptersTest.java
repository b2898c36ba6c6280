/*
 * Checks the list and grid adapters in a host activity. It covers what rows show (markup handling,
 * letter or loaded thumbnails) and the day or night background chosen by the "tema" preference. It
 * also covers in-place filters, the refresh that redraws the list, and the brief tint of the
 * selected app row. TestSupport.row lays an adapter's rows into a view, and images are served by a
 * local TestSupport.Server.
 */
package com.alrono.iptvonline;

import static com.alrono.iptvonline.TestSupport.row;
import static com.alrono.iptvonline.TestSupport.text;
import static com.alrono.iptvonline.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.alrono.iptvonline.adapter.AppsAdapter;
import com.alrono.iptvonline.adapter.ChannelGridAdapter;
import com.alrono.iptvonline.adapter.ChannelListAdapter;
import com.alrono.iptvonline.adapter.ChannelRowAdapter;
import com.alrono.iptvonline.adapter.ChannelSearchAdapter;
import com.alrono.iptvonline.adapter.MediaCardAdapter;
import com.alrono.iptvonline.adapter.MoreAppsAdapter;
import com.alrono.iptvonline.adapter.PlayerListAdapter;
import com.alrono.iptvonline.adapter.SimpleListAdapter;
import com.alrono.iptvonline.adapter.TitleGenreAdapter;
import com.alrono.iptvonline.c.ChannelEntry;
import com.alrono.iptvonline.c.ChannelInfo;
import com.alrono.iptvonline.database.FavoriteEntry;
import com.alrono.iptvonline.database.PlaylistEntry;
import com.alrono.iptvonline.database.RecentEntry;
import com.alrono.iptvonline.model.AppItem;
import com.alrono.iptvonline.model.IconItem;
import com.alrono.iptvonline.model.MoreApp;
import com.alrono.iptvonline.model.PlayerItem;
import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private static final int DAY = Color.WHITE;
    /**
     * Expected row background when the theme preference is night.
     */
    private static final int NIGHT = 0xFF212121;
    private final Activity activity = TestSupport.host();

    private static Drawable thumbnail(View row) {
        return ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable();
    }

    private static int background(View row) {
        // Rows paint a plain colour background, so the cast to ColorDrawable holds for every
        // adapter checked here.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /**
     * Returns a mutable copy, because the adapters filter the list they receive in place.
     */
    private static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Same three channels as the search test, all without an image, so every thumbnail is a letter
     * drawable.
     */
    private List<ChannelInfo> channels() {
        return list(new ChannelInfo("[B]Sport One[/B]", null, "http://tv/sport", "Esportes"),
                new ChannelInfo("News", null, "http://tv/news", "Jornal"),
                new ChannelInfo("Sport Local", null, "rtmp-sport", "Esportes"));
    }

    private void setTheme(String tema) {
        // Written to the "tema" preferences under the key "tema"; commit writes before returning,
        // so an adapter built next reads the new value.
        activity.getSharedPreferences("tema", 0).edit().putString("tema", tema).commit();
    }

    /** The first row shows its texts and letter on a day row; the second loads its image. */
    private void assertRows(BaseAdapter adapter, String title, String group, String letter)
            throws InterruptedException {
        ListView listView = new ListView(activity);
        View row = row(activity, listView, adapter, 0);
        assertEquals(title, text(row, R.id.title));
        assertEquals(group, text(row, R.id.genre));
        // A null image gives a letter drawable straight away, with no network call.
        assertEquals(letter, ((TextDrawable) thumbnail(row)).getText());
        assertEquals(DAY, background(row));
        // The second row has an image URL, so its thumbnail turns into a bitmap once loaded.
        waitFor(() -> thumbnail(listView.getChildAt(1)) instanceof BitmapDrawable);
    }

    @Test
    public void favoriteRowsShowTitleGroupLetterAndImage() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            // Favorite rows keep the title markup as given, and the letter skips it: "[B]News[/B]"
            // gives "N".
            assertRows(new MediaCardAdapter(activity, list(
                    new FavoriteEntry(1, "[B]News[/B]", null, "http://tv/n", "Jornal"),
                    new FavoriteEntry(2, "Sport", server.url("/sport.png"), "http://tv/s", "Esportes"))),
                    "[B]News[/B]", "Jornal", "N");
        }
    }

    @Test
    public void recentRowsShowTitleGroupLetterAndImage() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            // Recent rows behave the same: "[I]Filmes[/I] HD" keeps its tags, and its letter is
            // "F".
            assertRows(new ChannelRowAdapter(activity, list(
                    new RecentEntry(1, "[I]Filmes[/I] HD", null, "http://tv/f", "Cinema"),
                    new RecentEntry(2, "Sport", server.url("/sport.png"), "http://tv/s", "Esportes"))),
                    "[I]Filmes[/I] HD", "Cinema", "F");
        }
    }

    @Test
    public void playlistRowsShowTitleLinkAndDayIcon() {
        View row = row(activity, new ListView(activity), new TitleGenreAdapter(activity,
                list(new PlaylistEntry(1, "Lista A", "http://lists/a.m3u"))), 0);
        assertEquals("Lista A", text(row, R.id.title));
        // Playlist rows put the link where channel rows put the group.
        assertEquals("http://lists/a.m3u", text(row, R.id.genre));
        Drawable icon = row.findViewById(R.id.thumbnail).getBackground();
        // Playlists draw a fixed icon as the thumbnail's background, here the black 48dp one for
        // day.
        assertEquals(R.drawable.ic_content_paste_black_48dp, shadowOf(icon).getCreatedFromResId());
        assertEquals(DAY, background(row));
    }

    @Test
    public void themeNightPicksNightRowsAndDayPicksDayRows() {
        // "dia" selects day rows.
        setTheme("dia");
        assertEquals(DAY, background(row(activity, new ListView(activity), new ChannelListAdapter(activity,
                list(new ChannelEntry("News", null, "http://tv/n", "Jornal"))), 0)));

        // "noite" selects night rows.
        setTheme("noite");
        View playlist = row(activity, new ListView(activity), new TitleGenreAdapter(activity,
                list(new PlaylistEntry(1, "Lista A", "http://lists/a.m3u"))), 0);
        assertEquals(NIGHT, background(playlist));
        Drawable icon = playlist.findViewById(R.id.thumbnail).getBackground();
        // The night playlist icon switches to the white 24dp drawable.
        assertEquals(R.drawable.ic_content_paste_white_24dp, shadowOf(icon).getCreatedFromResId());
        // Every adapter below reads the same preference, so each one's first row must paint the
        // night colour.
        List<BaseAdapter> themed = Arrays.asList(
                new MediaCardAdapter(activity, list(new FavoriteEntry(1, "News", null, "http://tv/n", "J"))),
                new ChannelRowAdapter(activity, list(new RecentEntry(1, "News", null, "http://tv/n", "J"))),
                new ChannelListAdapter(activity, list(new ChannelEntry("News", null, "http://tv/n", "J"))),
                new ChannelSearchAdapter(activity, list(new ChannelInfo("News", null, "http://tv/n", "J"))));
        for (BaseAdapter adapter : themed) {
            assertEquals(NIGHT, background(row(activity, new ListView(activity), adapter, 0)));
        }
        // The grid adapter follows the same preference.
        assertEquals(NIGHT, background(row(activity, new GridView(activity),
                new ChannelGridAdapter(activity, channels()), 0)));
    }

    @Test
    public void channelGridStripsMarkupShowsTwoLettersAndFilters() {
        List<ChannelInfo> shown = channels();
        List<ChannelInfo> all = new ArrayList<>(shown);
        ChannelGridAdapter adapter = new ChannelGridAdapter(activity, shown);
        View cell = row(activity, new GridView(activity), adapter, 0);
        // The grid strips the [B] tags from the title.
        assertEquals("Sport One", text(cell, R.id.title));
        assertEquals("Esportes", text(cell, R.id.genre));
        // Grid letters take two characters of the cleaned title: "Sport One" gives "Sp".
        assertEquals("Sp", ((TextDrawable) thumbnail(cell)).getText());
        assertEquals(DAY, background(cell));

        // Matching ignores case; only the first channel is kept, as in the search test.
        adapter.filter("SPORT");
        assertEquals(all.subList(0, 1), shown);
        // The group is searched too: "jornal" finds News through "Jornal".
        adapter.filter("jornal");
        assertEquals(all.subList(1, 2), shown);
        adapter.filter("");
        assertEquals(all, shown);
    }

    @Test
    public void channelListStripsMarkupFiltersAndRefreshes() {
        List<ChannelEntry> shown = list(new ChannelEntry("[B]Sport One[/B]", null, "http://tv/sport", "Esportes"),
                new ChannelEntry("News", null, "http://tv/news", "Jornal"),
                new ChannelEntry("Sport Local", null, "rtmp-sport", "Esportes"));
        List<ChannelEntry> all = new ArrayList<>(shown);
        ChannelListAdapter adapter = new ChannelListAdapter(activity, shown);
        ListView listView = new ListView(activity);
        View row = row(activity, listView, adapter, 0);
        assertEquals("Sport One", text(row, R.id.title));
        assertEquals("Sp", ((TextDrawable) thumbnail(row)).getText());

        adapter.filter("sport");
        assertEquals(all.subList(0, 1), shown);
        adapter.filter("JORNAL");
        assertEquals(all.subList(1, 2), shown);
        adapter.filter("");
        assertEquals(all, shown);
        // The caller's list is changed directly, and refresh is what makes the view redraw from
        // it.
        shown.remove(0);
        adapter.refresh();
        // Runs the queued main-thread work so the ListView rebuilds before its first child is
        // read.
        TestSupport.idle();
        assertEquals("News", text(listView.getChildAt(0), R.id.title));
    }

    @Test
    public void appRowsShowTextsAndTintSelectedRowForAMoment() {
        // selectedPosition is static, so setting it marks row 0 for every AppsAdapter.
        AppsAdapter.selectedPosition = 0;
        try {
            View row = row(activity, new ListView(activity), new AppsAdapter(activity,
                    list(new AppItem("IPTV Player", "Assista canais"), new AppItem("Rádio", "Ouça"))), 0);
            assertEquals("IPTV Player", text(row, R.id.title));
            assertEquals("Assista canais", text(row, R.id.subt));
            // Right after binding, the selected row shows the highlight colour.
            assertEquals(0x783D3D3D, background(row));
            // After 100 ms of main-looper time, the posted reset has turned the row back to white.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(Color.WHITE, background(row));
        } finally {
            // Restored in finally because the static field would otherwise carry into later tests.
            AppsAdapter.selectedPosition = -1;
        }
    }

    @Test
    public void moreAppRowsShowTextsAndThumbnailThroughVolley() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            View row = row(activity, new ListView(activity), new MoreAppsAdapter(activity,
                    list(new MoreApp("Rádio", "Ouça ao vivo", server.url("/radio.png")))), 0);
            assertEquals("Rádio", text(row, R.id.titulos));
            assertEquals("Ouça ao vivo", text(row, R.id.subt));
            NetworkImageView thumbs = row.findViewById(R.id.thumbs);
            waitFor(() -> thumbs.getDrawable() instanceof BitmapDrawable);
            // Exactly one request shows the thumbnail came only through Volley's network image
            // view.
            assertEquals(Arrays.asList("/radio.png"), server.paths);
        }
    }

    @Test
    public void menuRowsShowIconAndTitleAndFilterOnTitleOrDescriptionWithUrl() {
        // "Ajuda" has "Filmes" in its description but a url that is not an http link.
        List<IconItem> shown = list(new IconItem("Filmes", "Cinema em casa", "http://menu/filmes", R.drawable.logo),
                new IconItem("Esportes", "Futebol ao vivo", "http://menu/esportes", R.mipmap.ic_launcher),
                new IconItem("Ajuda", "Filmes e mais", "sem-link", R.drawable.logo));
        List<IconItem> all = new ArrayList<>(shown);
        SimpleListAdapter adapter = new SimpleListAdapter(activity, shown);
        View row = row(activity, new ListView(activity), adapter, 1);
        assertEquals("Esportes", text(row, R.id.title));
        // The thumbnail is created from the item's own resource id, here the launcher icon of the
        // second item.
        assertEquals(R.mipmap.ic_launcher, shadowOf(thumbnail(row)).getCreatedFromResId());

        // Only "Filmes" stays: "Ajuda" matches by description but is left out, so the url also
        // decides.
        adapter.filter("FILMES");
        assertEquals(all.subList(0, 1), shown);
        // "futebol" matches only a description, and that is enough for "Esportes".
        adapter.filter("futebol");
        assertEquals(all.subList(1, 2), shown);
        adapter.filter("");
        assertEquals(all, shown);
    }

    @Test
    public void playerRowsShowTitleAndFilterOnTitleOrDescriptionWithUrl() {
        // "Externo" has "interno" as its description but a non-http url.
        List<PlayerItem> shown = list(new PlayerItem("Player interno", "Rápido", "http://players/interno"),
                new PlayerItem("Reserva", "Player interno antigo", "http://players/reserva"),
                new PlayerItem("Externo", "interno", "intent-externo"));
        List<PlayerItem> all = new ArrayList<>(shown);
        PlayerListAdapter adapter = new PlayerListAdapter(activity, shown);
        assertEquals("Reserva", text(row(activity, new ListView(activity), adapter, 1), R.id.title));

        adapter.filter("Interno");
        // "Interno" keeps the first item by its title and the second by its description, but drops
        // "Externo", whose description also matches.
        assertEquals(all.subList(0, 2), shown);
        adapter.filter("");
        assertEquals(all, shown);
    }
}
