/*
 * Lists every member of one family, chosen by the int "FamilyNo" extra, in a table built in code.
 * For each member it adds a relation row, a name row and a mobile row, then a thin divider. The
 * mobile text is linkified so numbers can be tapped.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

public class Family extends AppCompatActivity  {

    private DatabaseHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family);

        Bundle extras = getIntent().getExtras();
        // getInt yields 0 when the extra is missing.
        int familyNo = extras.getInt("FamilyNo");

        TableLayout tbl = (TableLayout) findViewById(R.id.TableLayoutTop);

        // Weight 1.0 lets each text view stretch across its row. params2 adds margins of left 5,
        // top 40, right 3 and bottom 10 pixels. The same two objects are shared by every row and
        // view.
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        params2.setMargins(5, 40, 3, 10);

        dbHandler = new DatabaseHandler(this);
        List<NameRelation> nameRelation = dbHandler.getNameRelation(familyNo);
        // Each member adds four children to the table, so n members produce 4n children.
        for (int i = 0 ; i < nameRelation.size() ; i++){

            TableRow row1 = new TableRow(this);
            TableRow row2 = new TableRow(this);
            TableRow row3 = new TableRow(this);
            TextView name = new TextView(this);
            TextView relation = new TextView(this);
            TextView mobile = new TextView(this);
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, 1));
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.Black));

            name.setText(nameRelation.get(i).getName());
            relation.setText(nameRelation.get(i).getRelation());
            mobile.setText(nameRelation.get(i).getMobile());
            name.setTextColor(ContextCompat.getColor(this, R.color.LightSeaGreen));
            relation.setTextColor(ContextCompat.getColor(this, R.color.Black));
            name.setTextSize(22);
            relation.setTextSize(20);
            mobile.setTextSize(20);

            //enable link
            Linkify.addLinks(mobile, Linkify.ALL);
            mobile.setLinkTextColor(ContextCompat.getColor(this,R.color.Red));


            name.setLayoutParams(params1); //causes layout update
            relation.setLayoutParams(params1); //causes layout update
            mobile.setLayoutParams(params1); //causes layout update
            row1.addView(name);
            row2.addView(relation);
            row3.addView(mobile);

            row1.setLayoutParams(params2);
            row2.setLayoutParams(params2);
            row3.setLayoutParams(params2);

            // Adding the relation row first places the relation above the name.
            tbl.addView(row2);
            tbl.addView(row1);
            tbl.addView(row3);

            tbl.addView(v);
        }
    }
}
