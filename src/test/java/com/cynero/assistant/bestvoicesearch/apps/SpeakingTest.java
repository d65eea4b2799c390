/*
 * Robolectric tests for the voice screen. They cover the page each web function opens, the contact
 * search, and going back to the menu when nothing is heard. The speak helper sets the function
 * number and starts the screen. It checks that a free-form speech request was sent, then plays
 * back a chosen recognizer reply, so no real recognizer is involved.
 */
package com.cynero.assistant.bestvoicesearch.apps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.provider.ContactsContract.CommonDataKinds.Phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakingTest {

    /** Opens the voice screen for a function as the menu does, and answers its speech request. */
    private static Speaking speak(int function, int resultCode, String... heard) {
        // Speaking reads this static number when the reply arrives, so it must be set before
        // receiveResult.
        FunctionsActivity.flage = function;
        Speaking speaking = Robolectric.setupActivity(Speaking.class);
        // The first recorded start is the speech request that onCreate sent.
        Intent asked = shadowOf(speaking).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // The reply always carries a list; calling speak with no words gives an empty list.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard)));
        // receiveResult delivers the reply to onActivityResult under the request code of the asked
        // intent.
        shadowOf(speaking).receiveResult(asked, resultCode, result);
        return speaking;
    }

    @Test
    public void eachWebFunctionOpensItsPageForTheFirstPhrase() {
        // Each row pairs a function number with the page it must open; the space in the phrase
        // becomes %20.
        String[][] pages = {
                {"1", "https://www.google.com/search?q=new%20york"},
                {"2", "https://translate.google.com/?text=new%20york"},
                {"3", "https://www.youtube.com/results?search_query=new%20york"},
                {"5", "https://www.dictionary.com/browse/new%20york"},
                {"6", "https://en.wikipedia.org/wiki/new%20york"}};
        for (String[] page : pages) {
            // "newark" is a second guess that must be ignored, because only the first phrase is
            // used.
            Speaking speaking = speak(Integer.parseInt(page[0]), RESULT_OK, "new york", "newark");
            Intent opened = shadowOf(speaking).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(page[1], opened.getDataString());
            // Every web function must finish after opening its page.
            assertTrue(speaking.isFinishing());
        }
    }

    @Test
    public void contactsListsThoseWhoseNameHoldsThePhrase() {
        // The columns follow the projection that Speaking asks for, because it reads the name at
        // index 0 and the number at index 1.
        final MatrixCursor phones = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        phones.addRow(new Object[]{"Anna Bell", "111"});
        phones.addRow(new Object[]{"Bob Stone", "222"});
        phones.addRow(new Object[]{"JOHANNA", "333"});
        // Registering a provider for the contacts authority makes getContentResolver().query reach
        // this cursor.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                // Any other address gets null, which Speaking treats as having no contacts.
                return Phone.CONTENT_URI.equals(uri) ? phones : null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });

        // "anna" matches "Anna Bell" and "JOHANNA" regardless of case but not "Bob Stone", so two
        // rows remain in cursor order.
        Speaking speaking = speak(4, RESULT_OK, "anna");
        ListView list = (ListView) speaking.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        String[][] rows = {{"Anna Bell", "111"}, {"JOHANNA", "333"}};
        for (int i = 0; i < rows.length; i++) {
            // getView builds each row with ContactList's layout; the name and phoneNo views must
            // hold the contact's values.
            View row = adapter.getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.phoneNo)).getText().toString());
        }
        // The contact function keeps the screen open to show the list.
        assertFalse(speaking.isFinishing());
    }

    @Test
    public void noPhraseOpensNothingAndGoesBackToTheMenu() {
        // A cancelled reply and an OK reply with no phrase must both finish the screen. Neither
        // may start anything beyond the speech request that speak already took.
        for (Speaking speaking : new Speaking[]{speak(1, RESULT_CANCELED), speak(1, RESULT_OK)}) {
            assertNull(shadowOf(speaking).getNextStartedActivity());
            assertTrue(speaking.isFinishing());
        }
    }
}
