/*
 * Turns a list of PersonName objects into list rows inflated from list_row, each showing the icon
 * resource and the name. The list is held by reference, and row ids are the row positions.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each PersonName as a row with its icon and name.
 */
public class CustomAdapter extends BaseAdapter {

    private ArrayList<PersonName> nameList;
    private Context context;

    public CustomAdapter(ArrayList<PersonName> nameList, Context context) {
        this.nameList = nameList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        return nameList.get(position);
    }

    // Name and Search index their id arrays with this, so it must be the position.
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when ListView has no recycled row to hand back; false
            // leaves attaching the row to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // Both views are set on every call, so a recycled row never keeps the previous person's
        // icon or name.
        icon.setImageResource(nameList.get(position).getIcon());
        name.setText(nameList.get(position).getName());
        return convertView;
    }
}
