/*
 * Runs ChannelManager against a local StubBackend to check channel sync, account rejection and
 * XMLTV guide import. setUp points the API at the stub and writes a session for a valid account,
 * which every sync reads. syncData fills the categories and streams. syncFullEpg, a suspend
 * function, is driven from Java through runBlocking and stores programmes matched to those
 * streams.
 */
package com.mm.droid.livetv.btvapk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mm.droid.livetv.btvapk.data.local.AppDatabase;
import com.mm.droid.livetv.btvapk.data.local.EpgDao;
import com.mm.droid.livetv.btvapk.data.local.EpgEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ChannelSyncTest {
    private StubBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
        // The property must be set before any sync, because that is where the stub's address
        // reaches the API client.
        System.setProperty("livetv.api.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        login("ana", "ana-2024");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void login(String user, String password) {
        // Writes the same session keys that the app's login stores, so sync sends these
        // credentials to the stub.
        app.getSharedPreferences("ApolloVivoTvSession", 0).edit()
                .putString("username", user).putString("password", password).putString("serverUrl", backend.url()).commit();
    }

    @Test
    public void syncStoresCategoriesAndChannelsAndKeepsFavourites() {
        // Empty lists are passed for both extra arguments, so only server data shapes the result.
        ChannelManager.INSTANCE.syncData(app, Collections.emptyList(), Collections.emptyList());

        List<String> categories = new ArrayList<>();
        for (XtreamGroup group : ChannelManager.INSTANCE.getCategories(app)) categories.add(group.getCategoryName());
        // Categories keep the order the server sends, not alphabetical order.
        assertEquals(Arrays.asList("Abertos", "Esportes", "Infantil", "Adultos"), categories);
        List<XtreamStream> streams = ChannelManager.INSTANCE.getAllStreams(app);
        assertEquals(6, streams.size());
        XtreamStream globo = streams.get(0);
        assertEquals(Integer.valueOf(101), globo.getStreamId());
        assertEquals("Globo", globo.getName());
        assertEquals("1", globo.getCategoryId());
        assertEquals("globo.br", globo.getEpgChannelId());
        // A relative logo path from the server is resolved against the server URL.
        assertEquals(backend.url() + "logos/globo.png", globo.getStreamIcon());

        // Marks stream 102 as favourite directly in the database, then syncs again to show that a
        // resync keeps the local flag instead of resetting it from server data.
        AppDatabase.getDatabase(app).xtreamDao().setFavorite(102, true);
        ChannelManager.INSTANCE.syncData(app, Collections.emptyList(), Collections.emptyList());
        streams = ChannelManager.INSTANCE.getAllStreams(app);
        assertFalse(streams.get(0).isFavorite());
        assertTrue(streams.get(1).isFavorite());
    }

    @Test
    public void expiredOrUnknownAccountGetsNoChannels() {
        // "bruno" is an expired account, so the sync fails with IOException instead of storing
        // data.
        login("bruno", "bruno-pw");
        assertThrows(IOException.class, () -> ChannelManager.INSTANCE.syncData(app, Collections.emptyList(), Collections.emptyList()));
        // A wrong password for a valid user also fails with IOException.
        login("ana", "wrong");
        assertThrows(IOException.class, () -> ChannelManager.INSTANCE.syncData(app, Collections.emptyList(), Collections.emptyList()));
        // After only failed syncs the store holds no streams.
        assertTrue(ChannelManager.INSTANCE.getAllStreams(app).isEmpty());
    }

    @Test
    public void xmltvImportMatchesChannelsByIdDigitsAndDisplayName() throws Exception {
        ChannelManager.INSTANCE.syncData(app, Collections.emptyList(), Collections.emptyList());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ChannelManager.INSTANCE.syncFullEpg(app, cont));

        EpgDao dao = AppDatabase.getDatabase(app).epgDao();
        // 101 by its id (any case), 102 only by the digits of "ch102.sbt", 103 only by "Record TV" ~ "Record HD";
        // the guide's lone "TV" and "Rádio FM" match no channel, and 401 has no guide.
        assertEquals(new HashSet<>(Arrays.asList(101, 102, 103, 201, 301)), new HashSet<>(dao.getChannelsWithEpg()));
        // Stream 103's 24 programmes arrive only through the display-name match.
        assertEquals(24, dao.getEpgByStreamId(103).size());
        long now = System.currentTimeMillis() / 1000;
        EpgEntity current = dao.getCurrentProgram(101, now);
        assertNotNull(current);
        assertTrue(current.getStart_timestamp() <= now && now < current.getStop_timestamp());
        // The next programme starts exactly when the current one stops, so the stub's guide has no
        // gap at now.
        assertEquals(current.getStop_timestamp(), dao.getNextProgram(101, now).getStart_timestamp());
        // The description comes through as the stub writes it: the title followed by " na Globo".
        assertEquals(current.getTitle() + " na Globo", current.getDescription());
    }
}
