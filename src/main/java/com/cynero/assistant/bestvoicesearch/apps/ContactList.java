/*
 * Adapts a list of Contacts into list rows: each row is inflated from listlayout, and its name and
 * phone text views are filled from the Contacts entry at that position.
 */
package com.cynero.assistant.bestvoicesearch.apps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ContactList extends ArrayAdapter<Contacts> {

    private Activity context;
    /**
     * The same list that is given to the superclass; getView reads each row's data from it by
     * position.
     */
    List<Contacts> contactlist;


    public ContactList(Activity context, List<Contacts> contactlist) {
        super(context, R.layout.listlayout, contactlist);
        this.context = context;
        this.contactlist = contactlist;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Passing null as parent means the row's root layout params from the XML are not applied
        // by the inflater.
        View listitem = inflater.inflate(R.layout.listlayout, null, true);
        TextView textViewname = (TextView) listitem.findViewById(R.id.name);
        TextView textViewphone = (TextView) listitem.findViewById(R.id.phoneNo);

        Contacts contacts = contactlist.get(position);
        textViewname.setText(contacts.getName());
        textViewphone.setText(contacts.getPhoneNo());
        return listitem;
    }
}
