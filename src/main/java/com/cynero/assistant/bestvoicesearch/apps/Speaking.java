/*
 * Turns one spoken phrase into an action picked by the static FunctionsActivity.flage, which must
 * be set before the recognizer answers. onCreate starts the platform speech recognizer right away,
 * and onActivityResult takes over when it replies. A web function URL-encodes the first phrase
 * onto a fixed address, opens it and finishes. Function 4 keeps the screen open and fills the list
 * with matching phone contacts through ContactList. With no usable phrase, the screen closes.
 */
package com.cynero.assistant.bestvoicesearch.apps;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice screen. It asks for speech at once and acts on the first phrase heard by
 * FunctionsActivity.flage: a web page for 1, 2, 3, 5 and 6, the matching phone contacts for 4.
 */
public class Speaking extends AppCompatActivity {
    /**
     * Ties the recognizer's reply to this request; onActivityResult finishes on any other code.
     */
    private static final int SPEECH_REQUEST_CODE = 100;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaking);
        listView = (ListView) findViewById(R.id.list);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognizer replies through onActivityResult, and the screen takes no other input.
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may be null, for example when recognition is cancelled, so the extra is read only
        // from a non-null intent.
        ArrayList<String> result = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Nothing heard: back to the menu.
        if (requestCode != SPEECH_REQUEST_CODE || resultCode != RESULT_OK || result == null || result.isEmpty()) {
            finish();
            return;
        }
        // Only the top-ranked guess is used: the results ["new york", "newark"] act on "new york".
        String phrase = result.get(0);
        String url;
        // Values 1 to 5 have their own cases; every other value, 0 included, falls to the default
        // address.
        switch (FunctionsActivity.flage) {
            case 1:
                url = "https://www.google.com/search?q=";
                break;
            case 2:
                url = "https://translate.google.com/?text=";
                break;
            case 3:
                url = "https://www.youtube.com/results?search_query=";
                break;
            case 4:
                // Returning here skips finish, so the contact list stays on screen.
                showContacts(phrase);
                return;
            case 5:
                url = "https://www.dictionary.com/browse/";
                break;
            default: // 6
                url = "https://en.wikipedia.org/wiki/";
                break;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + Uri.encode(phrase))));
        // The page opens in whatever app handles it, and this screen closes to go back to the
        // menu.
        finish();
    }

    /**
     * Lists the contacts whose name holds the phrase, in any case.
     */
    private void showContacts(String phrase) {
        List<Contacts> list = new ArrayList<>();
        // There is no selection, so every phone row is fetched and filtered below. Each phone
        // number is its own row, so a contact with two numbers can appear twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // query can return null; then the list stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Both sides are lowercased with the default locale. "anna" matches "Anna Bell"
                // and "JOHANNA" but not "Bob Stone", and rows with no name are skipped.
                if (name != null && name.toLowerCase().contains(phrase.toLowerCase())) {
                    list.add(new Contacts(name, cursor.getString(1)));
                }
            }
            cursor.close();
        }
        // With no matches the adapter is empty and the screen still stays open.
        listView.setAdapter(new ContactList(this, list));
    }
}
