/*
 * Checks the update path from start to end. The launcher's onCreate starts UpdateDatabase, which
 * runs under AppHost.runStartedService against a local server that serves stubs/sample.json. Its
 * broadcast then reaches the launcher's receiver. Each test checks the last broadcast status, the
 * areas on screen and the number of names stored.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import patriserver.PhonebookServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher starts UpdateDatabase against the server's stand-in and shows what came. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PhonebookServer server;

    @Before
    public void startServer() throws Exception {
        server = new PhonebookServer("stubs/sample.json");
        // The app finds the server through the patri.server system property, which takes a
        // host:port value.
        System.setProperty("patri.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<Object> shown(Area area) {
        ListAdapter adapter = ((ListView) area.findViewById(R.id.areaListView)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private String lastStatus() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast counts, and earlier broadcasts from this test are
        // ignored.
        return sent.get(sent.size() - 1).getStringExtra("status");
    }

    @Test
    public void updateInsertsNewerRecordsDeletesRetiredOnesAndRefreshesTheLauncher() {
        // setup runs onCreate, which copies the database and queues the service. The service does
        // not run until runStartedService.
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        // Id 4 came with an earlier update; the server has retired it since.
        new DatabaseHandler(app).addRecord(ScreensTest.record(4, 40, "Old Record", "Kera", "1", "2", "Self", 1));
        AppHost.runStartedService(app);
        assertEquals("Success", lastStatus());
        // Only ids above 4 came; id 4 is gone.
        assertEquals(Arrays.<Object>asList("Anjar", "Bhuj"), shown(area));
        assertEquals(2, new DatabaseHandler(app).getAllNames().size());
    }

    @Test
    public void aSecondUpdateGetsOnlyNewerRecords() {
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        AppHost.runStartedService(app);
        assertEquals(Arrays.<Object>asList("Anjar", "Bhuj", "Mandvi"), shown(area));
        // A second launcher start queues a second service run. That run should fetch only records
        // newer than those already stored.
        Robolectric.buildActivity(Area.class).setup();
        AppHost.runStartedService(app);
        assertEquals("Success", lastStatus());
        // The test expects 5 names after both runs.
        assertEquals(5, new DatabaseHandler(app).getAllNames().size());
    }

    @Test
    public void aServerThatIsDownBroadcastsErrorAndChangesNothing() {
        // The server is stopped before the launcher starts, so the POST fails and the service
        // reports "Error".
        server.stop();
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        new DatabaseHandler(app).addRecord(ScreensTest.record(4, 40, "Old Record", "Kera", "1", "2", "Self", 1));
        AppHost.runStartedService(app);
        assertEquals("Error", lastStatus());
        // The seeded record survives, so a failed update changes nothing in the database.
        assertEquals(1, new DatabaseHandler(app).getAllNames().size());
        // The list was read in onCreate, before the record was added, and the receiver does not
        // refresh on "Error", so it stays empty.
        assertEquals(Arrays.<Object>asList(), shown(area));
    }
}
