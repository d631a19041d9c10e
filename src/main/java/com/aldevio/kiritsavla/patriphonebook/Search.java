/*
 * Search screen that loads every name once and filters the list as the user types in a field in
 * the action bar. Each keystroke rebuilds both the visible list and the id array that maps
 * positions to database ids. Tapping an entry opens Details for that id.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Search extends AppCompatActivity{

    private DatabaseHandler dbHandler;

    ArrayList<PersonName> details;
    AdapterView.AdapterContextMenuInfo info;
    private List<NameIDPair> nameIDPair;
    private ListView listview;
    /**
     * Maps list positions to database ids. The text listener replaces it, so it always matches the
     * list currently shown.
     */
    private int id[];
    ArrayList<PersonName> details_sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.search_actionbar_view);
        EditText search = (EditText) actionBar.getCustomView().findViewById(R.id.searchfield);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.drawable.patrilogo);
        actionBar.setDisplayUseLogoEnabled(true);

        // Focuses the field and asks for the keyboard so typing can start at once.
        search.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);


        listview = (ListView) findViewById(R.id.searchListView);
        dbHandler = new DatabaseHandler(this);

        // All names are read once; filtering works on this in-memory list without further queries.
        nameIDPair =  dbHandler.getAllNames();
        id = new int[nameIDPair.size()] ;
        details = new ArrayList<PersonName>();
        PersonName detail;
        for (int i = 0 ; i< nameIDPair.size();i++) {
            detail = new PersonName();
            detail.setIcon(R.drawable.user);
            detail.setName(nameIDPair.get(i).getName());
            details.add(detail);
            id[i] = nameIDPair.get(i).getID();
        }
        details_sort = new ArrayList<PersonName>();

        listview.setAdapter(new CustomAdapter(details, this));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent i = new Intent(view.getContext(), Details.class);
                i.putExtra("ID", id[(int) rowId]);
                startActivityForResult(i, 0);
            }
        });



        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

                // details_sort is reused and cleared on each change, so only the current matches
                // remain.
                details_sort.clear();
                id = null;
                PersonName detail_sort;
                // Sized to the full list, but only the first j slots are filled. For example, 10
                // names with 3 matches set id[0..2] and leave the rest 0.
                id = new int[nameIDPair.size()] ;

                int j =0;
                for (int i = 0; i < nameIDPair.size(); i++) {

                    // A case-insensitive substring test. Empty text is contained in every name, so
                    // clearing the field shows everyone again.
                    if (nameIDPair.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())){
                        detail_sort = new PersonName();
                        detail_sort.setIcon(R.drawable.user);
                        detail_sort.setName(nameIDPair.get(i).getName());
                        details_sort.add(detail_sort);
                        id[j] = nameIDPair.get(i).getID();
                        j++;
                    }
                }

                // A new adapter is set on every change so the list shows the current matches.
                listview.setAdapter(new CustomAdapter(details_sort, getApplicationContext()));
            }
        });

    }

}
