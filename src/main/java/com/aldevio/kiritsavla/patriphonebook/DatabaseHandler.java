/*
 * Reads and writes phone-book entries in the "phonebook" table of the SQLite file patri.db for the
 * app's screens. The area, name, person, family, all-names and last-id readers each run one query,
 * copy the rows into plain objects or lists and return them. The insert and delete methods change
 * rows. Each method opens its own database handle and closes it before returning, so no cursor or
 * connection stays open between calls.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version

    private static final int DATABASE_VERSION = 1;

    // Database Name

    private static final String DATABASE_NAME = "patri.db";

    // Phonebook table name

    private static final String DATABASE_TABLE = "phonebook";

    // Phonebook Table Columns names

    private static final String KEY_ID = "id";
    /**
     * Each key names a column in the phonebook table. Several queries below spell the same columns
     * as literal text, so renaming a column means changing both the constant and the SQL strings.
     */
    private static final String KEY_FAMILY_NO = "familyno";
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_AREA = "areas";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_RELATION = "relation";
    private static final String KEY_DOB = "dob";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_RELATION_NO = "relationNo";

    /**
     * Opens or creates patri.db at version 1; the helper compares this number with the version
     * stored in the file to decide whether onUpgrade runs.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //Get areas name

    public List<String> getArea() {
        // DISTINCT collapses repeated areas, so three rows in the same area give one list entry,
        // and the list is sorted by area text.
        String selectQuery = "select distinct areas from phonebook order by areas";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list

        List<String> areaList = new ArrayList<String>();
        // moveToFirst is false on an empty result, which leaves the list empty; the do-while reads
        // the first row before advancing.
        if (cursor.moveToFirst()) {
            do {
                areaList.add(cursor.getString(cursor.getColumnIndex(KEY_AREA)));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database it reads from, and nothing is held open after
        // the method returns.
        cursor.close();
        db.close();
        return areaList;
    }

    //Get Names / ID
    public List<NameIDPair> getNameByArea(String areas) {
        // The area is bound through the ? placeholder and must match the stored text exactly.
        String selectQuery = "select id,name from phonebook where areas=? order by name";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(areas)});

        // looping through all rows and adding to list

        List<NameIDPair> nameIDPair = new ArrayList<>() ;
        if (cursor.moveToFirst()) {
            do {
                NameIDPair nidp = new NameIDPair();
                // The id comes back as text and is parsed, so a non-numeric id value throws
                // NumberFormatException.
                nidp.setID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                nidp.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                nameIDPair.add(nidp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return nameIDPair;
    }

    //Get person detail
    public PersonDetail getPersonDetail(int id) {

        // The int id is concatenated directly into the SQL text.
        String selectQuery = "select id,familyno,name,address,areas,pin,phone,mobile,dob from phonebook where id=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        PersonDetail pd = new PersonDetail();
        // With no matching row, a blank PersonDetail is returned. If several rows share the id,
        // each pass overwrites the fields, so the last row wins.
        if (cursor.moveToFirst()) {
            do {
                pd.setID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                pd.setFamilyNo(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_FAMILY_NO))));
                pd.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                pd.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
                pd.setArea(cursor.getString(cursor.getColumnIndex(KEY_AREA)));
                pd.setPin(cursor.getString(cursor.getColumnIndex(KEY_PIN)));
                pd.setResidence(cursor.getString(cursor.getColumnIndex(KEY_PHONE)));
                pd.setMobile(cursor.getString(cursor.getColumnIndex(KEY_MOBILE)));
                pd.setDob(cursor.getString(cursor.getColumnIndex(KEY_DOB)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pd;
    }

    //Get name and relation
    public List<NameRelation> getNameRelation(int familyNo) {
        // ORDER BY relationNo sets the order in which family members are listed.
        String selectQuery = "select name,relation,mobile from " + DATABASE_TABLE + " where familyno = " + familyNo + " order by relationNo";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        List<NameRelation> nameRelation = new ArrayList<>() ;
        if (cursor.moveToFirst()) {
            do {
                NameRelation nr = new NameRelation();
                nr.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                nr.setRelation(cursor.getString(cursor.getColumnIndex(KEY_RELATION)));
                nr.setMobile(cursor.getString(cursor.getColumnIndex(KEY_MOBILE)));
                nameRelation.add(nr);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return nameRelation;
    }

    /**
     * Same mapping as getNameByArea, but over every row, sorted by name.
     */
    public List<NameIDPair> getAllNames(){
        String selectQuery = "select id,name from phonebook order by name";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        List<NameIDPair> nameIDPair = new ArrayList<>() ;
        if (cursor.moveToFirst()) {
            do {
                NameIDPair nidp = new NameIDPair();
                nidp.setID(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                nidp.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                nameIDPair.add(nidp);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return nameIDPair;
    }

    /**
     * Every column, including id, is taken from the record, so the caller chooses the id of the
     * new row.
     */
    public void addRecord(PhoneBookRecord mPhoneBookRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, mPhoneBookRecord.getId());
        values.put(KEY_FAMILY_NO, mPhoneBookRecord.getFamilyNo());
        values.put(KEY_NAME, mPhoneBookRecord.getName());
        values.put(KEY_ADDRESS, mPhoneBookRecord.getAddress());
        values.put(KEY_AREA, mPhoneBookRecord.getAreas());
        values.put(KEY_PIN, mPhoneBookRecord.getPin());
        values.put(KEY_PHONE, mPhoneBookRecord.getPhone());
        values.put(KEY_RELATION, mPhoneBookRecord.getRelation());
        values.put(KEY_DOB, mPhoneBookRecord.getDob());
        values.put(KEY_MOBILE, mPhoneBookRecord.getMobile());
        values.put(KEY_RELATION_NO, mPhoneBookRecord.getRelationNo());

        // Inserting Row
        db.insert(DATABASE_TABLE, null, values);
        db.close(); // Closing database connection
    }

    public void deleteByID(int oldID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose id equals oldID; no row matching is not an error.
        db.execSQL("delete from " + DATABASE_TABLE + " where id=" + oldID);
        db.close();
    }

    public int getLastID(){
        String selectQuery = "select max(id) from phonebook";
        SQLiteDatabase db = this.getReadableDatabase();
        // An aggregate MAX query returns exactly one row. Its expression column has no plain name,
        // so it is read by index 0.
        Cursor cursor = db.rawQuery(selectQuery, null);
        int lastID = 0;
        if (cursor.moveToFirst()) {
            lastID = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return lastID;
    }


}
