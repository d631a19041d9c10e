/*
 * Shows one person's details, looked up by the int "ID" extra. Residence and mobile sections are
 * hidden when the number is empty, and tapping a phone icon opens the dialer with that number. The
 * family button opens the Family screen, passing this person's family number.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Details  extends AppCompatActivity {

    private DatabaseHandler dbHandler;
    /**
     * Replaced in onCreate by the looked-up record. The click listeners read this field at tap
     * time.
     */
    private PersonDetail personDetail = new PersonDetail();
    private int familyNo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when "ID" is absent, which then looks up id 0.
        int id = extras.getInt("ID");
        TextView name = (TextView) findViewById(R.id.name);
        TextView address = (TextView) findViewById(R.id.address);
        TextView area = (TextView) findViewById(R.id.area);
        TextView pin = (TextView) findViewById(R.id.pin);
        TextView residence = (TextView) findViewById(R.id.residence);
        TextView mobile = (TextView) findViewById(R.id.mobile);
        TextView dob = (TextView) findViewById(R.id.dob);
        TextView residenceText = (TextView) findViewById(R.id.residenceText);
        TextView mobileText = (TextView) findViewById(R.id.mobileText);
        ImageView imgResPhone = (ImageView) findViewById(R.id.imgResPhone);
        ImageView imgMobilePhone = (ImageView) findViewById(R.id.imgMobilePhone);
        Button familyDetail = (Button) findViewById(R.id.familyDetail);
        dbHandler = new DatabaseHandler(this);
        personDetail = dbHandler.getPersonDetail(id);
        name.setText(personDetail.getName());
        address.setText(personDetail.getAddress());
        area.setText(personDetail.getArea());
        pin.setText(personDetail.getPin());
        residence.setText(personDetail.getResidence());
        mobile.setText(personDetail.getMobile());
        dob.setText(personDetail.getDob());
        // Kept in a field so the family button's listener can send it later.
        familyNo =personDetail.getFamilyNo();
        // An empty residence number hides its icon, label and value together, so there is nothing
        // to tap.
        if(personDetail.getResidence().length()==0){
            //Make all the widget hidden
            imgResPhone.setVisibility(View.GONE);
            residenceText.setVisibility(View.GONE);
            residence.setVisibility(View.GONE);
        }
        if(personDetail.getMobile().length()==0){
            //Make all the widget hidden
            imgMobilePhone.setVisibility(View.GONE);
            mobileText.setVisibility(View.GONE);
            mobile.setVisibility(View.GONE);
        }
        imgResPhone.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                try {
                    // For example, residence "24455" gives the URI "tel:24455".
                    String uri = "tel:" + personDetail.getResidence();
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(dialIntent);
                }
                catch (ActivityNotFoundException e) {
                    Log.e("helloandroid dialing ", "Call failed");
                }
            }
        });

        imgMobilePhone.setOnClickListener(new View.OnClickListener () {

            public void onClick(View v) {
                try {
                    String uri = "tel:" + personDetail.getMobile();
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity(dialIntent);
                }
                catch (ActivityNotFoundException e) {
                    Log.e("helloandroid dialing ", "Call failed");
                }
            }
        });

        familyDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), Family.class);
                    // The "FamilyNo" key must match the one Family reads.
                    i.putExtra("FamilyNo", familyNo);
                    startActivity(i);
                }
        });
    }
}
