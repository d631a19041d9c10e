/*
 * Lists the names in one area, taken from the "AREA" extra, and opens Details with the chosen
 * person's id. Display entries and database ids are built side by side in the same loop.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Name extends AppCompatActivity{

    private DatabaseHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name);
        getSupportActionBar().setHomeButtonEnabled(false);

        //Get area name
        Bundle extras = getIntent().getExtras();
        String area = extras.getString("AREA");

        ListView nameListView;
        nameListView = (ListView) findViewById(R.id.nameListView);

        dbHandler = new DatabaseHandler(this);
        List<NameIDPair> nameIDPairList = dbHandler.getNameByArea(area);
        // Runs parallel to _nameList: id[i] is the database id of the i-th displayed name.
        final int[] id = new int[nameIDPairList.size()] ;
        final ArrayList<PersonName> _nameList = new ArrayList<PersonName>();

        PersonName personName;
        for (int i = 0 ; i< nameIDPairList.size();i++) {
            personName = new PersonName();
            personName.setIcon(R.drawable.user);
            personName.setName(nameIDPairList.get(i).getName());
            _nameList.add(personName);
            id[i] = nameIDPairList.get(i).getID();
        }

        CustomAdapter _nameAdapter = new CustomAdapter(_nameList, getApplicationContext());
        nameListView.setAdapter(_nameAdapter);

        nameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent i = new Intent(getApplicationContext(), Details.class);
                // rowId is used as the index into id, so the adapter's item id must equal the list
                // position for the right person to open.
                i.putExtra("ID", id[(int) rowId]);
                startActivity(i);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
