package com.aldevio.kiritsavla.patriphonebook;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import patriserver.PhonebookServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: Robolectric is the app's host here. It starts the server's
 * stand-in (stubs/) on stubs/sample.json, points the patri.server setting at it, opens the
 * launcher, runs the update service that the launcher started, as Android would, and prints what
 * the launcher's screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Runs the service that the app last started, as Android would, then delivers its broadcast. */
    static void runStartedService(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpdateDatabase.class, started).create().get().onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        PhonebookServer server = new PhonebookServer("stubs/sample.json");
        System.setProperty("patri.server", server.address());
        try {
            Area area = Robolectric.buildActivity(Area.class).setup().get();
            runStartedService(RuntimeEnvironment.getApplication());
            System.out.println("== " + area.getTitle() + " ==");
            System.out.println("[" + ((Button) area.findViewById(R.id.searchButton)).getText() + "]");
            ListView areas = (ListView) area.findViewById(R.id.areaListView);
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                System.out.println(areas.getAdapter().getItem(i));
            }
        } finally {
            server.stop();
        }
    }
}
