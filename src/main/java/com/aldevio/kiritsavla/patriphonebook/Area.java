/*
 * Lists the areas held in the local database and routes the user onward from them: tapping an area
 * opens Name with that area as the "AREA" extra, and the button opens Search. onCreate copies the
 * bundled patri.db out of the assets if it is absent, then builds the DatabaseHandler, fills the
 * list and starts UpdateDatabase. Between onResume and onPause a receiver listens for that
 * service's broadcast and re-reads the areas when its status is "Success". Pressing back starts
 * LastPageAd before this activity finishes.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The launcher: lists every area, opens Search, starts UpdateDatabase and shows LastPageAd on
 * leaving.
 */
public class Area extends AppCompatActivity {

    private DatabaseHandler dbHandler;
    private ListView areaListView;

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other status, or a missing extra, leaves the list unchanged; calling equals on
            // the constant keeps a null extra from throwing.
            if ("Success".equals(intent.getStringExtra("status"))) {
                showAreas();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area);
        // This must come before the DatabaseHandler is built and showAreas queries it, so that the
        // first query reads the copied file.
        copyDatabase();

        dbHandler = new DatabaseHandler(this);
        areaListView = (ListView) findViewById(R.id.areaListView);
        showAreas();
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent i = new Intent(getApplicationContext(), Name.class);
                // The adapter is an ArrayAdapter of Strings, so the clicked item is the area name
                // itself.
                i.putExtra("AREA", (String) parent.getItemAtPosition(position));
                startActivity(i);
            }
        });
        findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Search.class));
            }
        });
        // The service is started after the list is first filled; its outcome comes back only
        // through updateReceiver.
        startService(new Intent(this, UpdateDatabase.class));
    }

    /**
     * A new adapter replaces the old one on each call, so a refresh after an update needs no
     * notify step.
     */
    private void showAreas() {
        List<String> areas = dbHandler.getArea();
        areaListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, areas));
    }

    // The shipped patri.db holds the phonebook table; it is copied once, before the first open.
    private void copyDatabase() {
        File dbFile = getDatabasePath("patri.db");
        // The copy happens only while no file exists; a database that is already present,
        // including one changed by updates, is never overwritten.
        if (dbFile.exists()) {
            return;
        }
        // The databases directory may not exist yet on a first install.
        dbFile.getParentFile().mkdirs();
        try {
            InputStream in = getAssets().open("patri.db");
            OutputStream out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // Rethrown unchecked, so a failed copy ends the launch rather than going on without
            // the file.
            throw new RuntimeException("Could not copy patri.db", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(UpdateDatabase.ACTION_UpdateDatabaseIntentService);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Unregistering here balances the registration in onResume; a broadcast that arrives while
        // paused is missed.
        unregisterReceiver(updateReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // LastPageAd is started first; super then finishes this launcher.
        startActivity(new Intent(this, LastPageAd.class));
        super.onBackPressed();
    }
}
