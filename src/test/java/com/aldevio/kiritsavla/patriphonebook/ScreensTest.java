/*
 * Runs each screen under Robolectric on the six records that fill() inserts, starting each screen
 * with the Intent that the screen before it produced. The tests check each hand-off along the way:
 * Area to Name by area, Name and Search to Details by id, and Details to the dialer and Family.
 * They also cover how Details hides empty numbers, and how long LastPageAd stays open.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens, each started the way the launcher joins them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Started activities are recorded on this application, so next() sees what any screen started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    static PhoneBookRecord record(int id, int familyNo, String name, String area, String phone,
                                  String mobile, String relation, int relationNo) {
        PhoneBookRecord r = new PhoneBookRecord();
        r.setId(id);
        r.setFamilyNo(familyNo);
        r.setName(name);
        r.setAddress(id + " Station Road");
        r.setAreas(area);
        r.setPin("3704" + id);
        r.setPhone(phone);
        r.setRelation(relation);
        r.setDob("1970-01-0" + id);
        r.setMobile(mobile);
        r.setRelationNo(relationNo);
        return r;
    }

    @Before
    public void fill() {
        // The launcher's first start copies the shipped patri.db; records then go in as the update does.
        Robolectric.buildActivity(Area.class).setup();
        DatabaseHandler db = new DatabaseHandler(app);
        // Family 10 holds three members in Mandvi, and family 20 has two members in Bhuj. id 4 has
        // an empty phone and id 5 an empty mobile, for the hiding test.
        db.addRecord(record(1, 10, "Ramesh Shah", "Mandvi", "02834220011", "9825000001", "Son", 3));
        db.addRecord(record(2, 10, "Asha Shah", "Mandvi", "02834220011", "9825000002", "Mother", 2));
        db.addRecord(record(3, 10, "Mohan Shah", "Mandvi", "02834220011", "9825000003", "Father", 1));
        db.addRecord(record(4, 20, "Bhavna Patel", "Bhuj", "", "9825000004", "Self", 1));
        db.addRecord(record(5, 30, "Dinesh Gor", "Anjar", "02836240022", "", "Self", 1));
        db.addRecord(record(6, 20, "Arjun Patel", "Bhuj", "02832250033", "9825000006", "Son", 2));
    }

    private Intent next() {
        // Each call takes the next started activity off the queue, so two calls in a row return
        // two different Intents.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String[] names(ListView list) {
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((PersonName) list.getAdapter().getItem(i)).getName();
        }
        return names;
    }

    private Details details(int id) {
        // Details finds its person from the int "ID" extra, which is the record id.
        return Robolectric.buildActivity(Details.class, new Intent(app, Details.class).putExtra("ID", id)).setup().get();
    }

    @Test
    public void areasAreListedOnceInOrderAndOpenName() {
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        ListView list = (ListView) area.findViewById(R.id.areaListView);
        // Mandvi has three records yet is listed once, and the areas come back sorted.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Anjar", "Bhuj", "Mandvi"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1), list.getAdapter().getItem(2)));
        // Position 1 is "Bhuj" in the sorted list.
        shadowOf(list).performItemClick(1);
        Intent intent = next();
        assertEquals(Name.class.getName(), intent.getComponent().getClassName());
        assertEquals("Bhuj", intent.getStringExtra("AREA"));
    }

    @Test
    public void namesOfAnAreaAreSortedAndOpenDetails() {
        Name name = Robolectric.buildActivity(Name.class, new Intent(app, Name.class).putExtra("AREA", "Bhuj")).setup().get();
        ListView list = (ListView) name.findViewById(R.id.nameListView);
        // Arjun (id 6) comes before Bhavna (id 4), so the order is by name, not by insertion or
        // id.
        assertEquals(Arrays.asList("Arjun Patel", "Bhavna Patel"), Arrays.asList(names(list)));
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.icon);
        assertEquals(R.drawable.user, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Position 1 is Bhavna, so the Intent must carry her id 4; this works because
        // CustomAdapter returns the position as the row id.
        shadowOf(list).performItemClick(1);
        Intent intent = next();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("ID", 0));
    }

    @Test
    public void detailsShowThePerson() {
        Details details = details(1);
        // The two arrays run in parallel. The residence view shows the record's phone value.
        int[] ids = {R.id.name, R.id.address, R.id.area, R.id.pin, R.id.residence, R.id.mobile, R.id.dob};
        String[] expected = {"Ramesh Shah", "1 Station Road", "Mandvi", "37041", "02834220011", "9825000001", "1970-01-01"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) details.findViewById(ids[i])).getText().toString());
            assertEquals(View.VISIBLE, details.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void anEmptyNumberHidesItsIconLabelAndValue() {
        // Record 4 has an empty phone, so the residence icon, label and value are all gone while
        // the mobile ones stay.
        Details noResidence = details(4);
        for (int id : new int[]{R.id.imgResPhone, R.id.residenceText, R.id.residence}) {
            assertEquals(View.GONE, noResidence.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.imgMobilePhone, R.id.mobileText, R.id.mobile}) {
            assertEquals(View.VISIBLE, noResidence.findViewById(id).getVisibility());
        }
        // Record 5 is the reverse case: its empty mobile hides the mobile views and leaves the
        // residence icon.
        Details noMobile = details(5);
        for (int id : new int[]{R.id.imgMobilePhone, R.id.mobileText, R.id.mobile}) {
            assertEquals(View.GONE, noMobile.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, noMobile.findViewById(R.id.imgResPhone).getVisibility());
    }

    @Test
    public void dialIconsOpenTheDialer() {
        Details details = details(1);
        details.findViewById(R.id.imgResPhone).performClick();
        Intent intent = next();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The dial Intent only fills in the number and does not place the call; the number is the
        // residence value with a tel: prefix.
        assertEquals("tel:02834220011", intent.getDataString());
        details.findViewById(R.id.imgMobilePhone).performClick();
        assertEquals("tel:9825000001", next().getDataString());
    }

    @Test
    public void familyListsMembersInRelationOrder() {
        // Record 1 belongs to family 10, so Family should list all three of its members.
        details(1).findViewById(R.id.familyDetail).performClick();
        Intent intent = next();
        assertEquals(Family.class.getName(), intent.getComponent().getClassName());
        Family family = Robolectric.buildActivity(Family.class, intent).setup().get();
        TableLayout table = (TableLayout) family.findViewById(R.id.TableLayoutTop);
        String[][] expected = {{"Father", "Mohan Shah", "9825000003"}, {"Mother", "Asha Shah", "9825000002"},
                {"Son", "Ramesh Shah", "9825000001"}};
        // Each member takes four children: three TableRows, then a separator that is not a
        // TableRow. Three members give 12.
        assertEquals(4 * expected.length, table.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            for (int j = 0; j < 3; j++) {
                // Within each block of four, child 0 is the relation, child 1 the name and child 2
                // the mobile.
                TextView text = (TextView) ((TableRow) table.getChildAt(4 * i + j)).getChildAt(0);
                assertEquals(expected[i][j], text.getText().toString());
            }
            TextView mobile = (TextView) ((TableRow) table.getChildAt(4 * i + 2)).getChildAt(0);
            // The mobile text carries exactly one URL span, so it is linked.
            assertEquals(1, mobile.getUrls().length);
            assertFalse(table.getChildAt(4 * i + 3) instanceof TableRow);
        }
    }

    @Test
    public void searchFiltersIgnoringCaseAndOpensThatPerson() {
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        area.findViewById(R.id.searchButton).performClick();
        Intent intent = next();
        assertEquals(Search.class.getName(), intent.getComponent().getClassName());
        Search search = Robolectric.buildActivity(Search.class, intent).setup().get();
        ListView list = (ListView) search.findViewById(R.id.searchListView);
        // With the field empty, all six records are listed.
        assertEquals(6, list.getAdapter().getCount());

        EditText field = (EditText) search.getSupportActionBar().getCustomView().findViewById(R.id.searchfield);
        // "PATEL" matches "Patel" in the middle of the name, so the match is a substring match
        // that ignores case.
        field.setText("PATEL");
        assertEquals(Arrays.asList("Arjun Patel", "Bhavna Patel"), Arrays.asList(names(list)));
        // Of the six names, only "Asha Shah" contains "ash".
        field.setText("ash");
        assertEquals(Arrays.asList("Asha Shah"), Arrays.asList(names(list)));
        // Any main-thread work still queued is run before the click.
        shadowOf(search.getMainLooper()).idle();
        shadowOf(list).performItemClick(0);
        // Filtered position 0 has to map to Asha's id 2, not to the id of the unfiltered first
        // row.
        assertEquals(2, next().getIntExtra("ID", 0));
    }

    @Test
    public void leavingTheLauncherShowsTheAdForFiveSeconds() {
        Area area = Robolectric.buildActivity(Area.class).setup().get();
        area.onBackPressed();
        // Back finishes the launcher as well as starting the ad.
        assertTrue(area.isFinishing());
        Intent intent = next();
        assertEquals(LastPageAd.class.getName(), intent.getComponent().getClassName());
        LastPageAd ad = Robolectric.buildActivity(LastPageAd.class, intent).setup().get();
        assertTrue(((ImageView) ad.findViewById(R.id.adPageLast)).getDrawable() != null);
        // At 4900 ms the ad is still open; 100 ms more brings it to 5000 ms, when it finishes.
        shadowOf(ad.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(ad.isFinishing());
        shadowOf(ad.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ad.isFinishing());
    }
}
