/*
 * Pulls phone book changes from a server in a background IntentService and applies them to the
 * local database. For each intent, when the network is available, it sends the highest stored
 * record id to one endpoint to get newer records, and asks a second endpoint for ids to remove. It
 * adds each returned record and then deletes each listed id. The outcome is kept in the static
 * SERVICE_STATUS and broadcast under ACTION_UpdateDatabaseIntentService with a "status" extra.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDatabase extends IntentService{
	/**
	 * A receiver's filter must include the default category to match, because the broadcast adds
	 * CATEGORY_DEFAULT.
	 */
	public static final String ACTION_UpdateDatabaseIntentService = "com.aldevio.kiritsavla.patriphonebook.RESPONSE";
	// The server's address is the setting patri.server (host or host:port), by default the live server.
	private final String server = System.getProperty("patri.server", "203.0.113.10");
	private final String url_getLatestRecords = "http://" + server + "/patrivillage/get_updated_records.php";
	private final String url_getOldIDForDelete = "http://" + server + "/patrivillage/get_old_id_for_delete.php";

	/**
	 * Static so other code can read the last outcome; it is null until a run finishes parsing, and
	 * it is not reset between runs.
	 */
	public static String SERVICE_STATUS = null;
	DatabaseHandler db = new DatabaseHandler(this);
	private String lastRecordID;

	// Tag for logging
	private static final String TAG = "Update Database";
	public UpdateDatabase () {
		super(UpdateDatabase.class.getName()); // this string is just the name used
	} 

	@Override
	protected void onHandleIntent(Intent intent) {
		if (!TextUtils.isEmpty(url_getLatestRecords)) 
		{
			MyNetwork mn = new MyNetwork(getApplicationContext());
			// With no network nothing is broadcast, and SERVICE_STATUS keeps its previous value.
			if(mn.isNetworkAvailable()){
				String response = "";
				String responseForDel = "";
				try {
					// Sending the last stored id lets the server return only newer records; for
					// example, an id of 120 is sent as lastRecordID=120.
					lastRecordID = Integer.toString(db.getLastID());
					String data = URLEncoder.encode("lastRecordID", "UTF-8") + "=" + URLEncoder.encode(lastRecordID, "UTF-8");
					MyNetwork myNetwork = new MyNetwork(this);
					response = myNetwork.serverRequest(url_getLatestRecords, data);
					responseForDel = myNetwork.serverRequest(url_getOldIDForDelete, "");
				} catch (Exception e) {
					// If a request fails, its response stays empty, so the parsing below throws
					// and the status becomes Error.
					Log.d("Exception getMessage", e.getMessage());
				}

				try {
					try {  
						JSONArray jArray = new JSONArray(response);
						// Both responses are parsed before any write, so a malformed delete list
						// also stops the additions.
						JSONArray jArrayDel = new JSONArray(responseForDel);
						for(int i=0;i<jArray.length();i++){  
							JSONObject json_data = jArray.getJSONObject(i);
							PhoneBookRecord mPhoneBookRecord = new PhoneBookRecord();
							mPhoneBookRecord.setId(json_data.getInt("id"));
							mPhoneBookRecord.setFamilyNo(json_data.getInt("familyno"));
							mPhoneBookRecord.setName(json_data.getString("name"));
							mPhoneBookRecord.setAddress(json_data.getString("address"));
							mPhoneBookRecord.setAreas(json_data.getString("areas"));
							mPhoneBookRecord.setPin(json_data.getString("pin"));
							mPhoneBookRecord.setPhone(json_data.getString("phone"));
							mPhoneBookRecord.setRelation(json_data.getString("relation"));
							mPhoneBookRecord.setMobile(json_data.getString("mobile"));
							mPhoneBookRecord.setDob(json_data.getString("dob"));
							mPhoneBookRecord.setRelationNo(json_data.getInt("relationNo"));
							db.addRecord(mPhoneBookRecord);
						} 
						for(int i=0;i<jArrayDel.length();i++){  
							JSONObject json_data = jArrayDel.getJSONObject(i);
							db.deleteByID(json_data.getInt("oldID"));
						} 
						SERVICE_STATUS = "Success";
					} catch (JSONException e) {
						Log.e("log_tag", "Error parsing data " + e.toString());
						SERVICE_STATUS = "Error";
					}
				} finally {
					// The status is broadcast even when the update fails unexpectedly
					Intent intentResponse = new Intent();
					intentResponse.setAction(ACTION_UpdateDatabaseIntentService);
					intentResponse.addCategory(Intent.CATEGORY_DEFAULT);
					intentResponse.putExtra("status", SERVICE_STATUS);
					sendBroadcast(intentResponse);
				}
			}
		}
	}
}
