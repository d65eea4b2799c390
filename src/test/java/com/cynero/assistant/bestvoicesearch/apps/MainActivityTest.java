/*
 * Robolectric tests for the splash screen: its staged reveal animation, its permission request,
 * its navigation, its privacy link and its exit dialog. It also holds static helpers that the
 * package's other test classes use. They read logs by tag, take the next started activity, drive
 * the back-press dialog and make a view address resolvable.
 */
package com.cynero.assistant.bestvoicesearch.apps;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the tag's messages in the order they were written, for frequency and sequence
     * checks.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls look at two different
        // starts. If nothing was started, this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Presses back and answers the dialog that it opens. */
    static Dialog exitDialog(Activity activity) {
        // Back is pressed by calling onBackPressed directly, not by sending a key event.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Lets an app installed here take the given address. */
    static void installFor(Activity activity, String url) {
        // With checkActivities(true), startActivity fails unless some activity resolves the
        // intent. Registering this info makes the given address openable.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "viewer";
        app.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
    }

    @Test
    public void splashRevealsMicTextAndButtonInTurnAndLeavesThemScaledOnScreen() {
        // With the choreographer paused, animation frames move only as the test advances the
        // looper clock, so idleFor controls the timing.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // This also shows that the manifest's launcher entry is MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        View mic = activity.findViewById(R.id.mic), text = activity.findViewById(R.id.text), letsgo = activity.findViewById(R.id.letsgo);
        assertEquals(View.GONE, mic.getVisibility());
        // The waits add up. The mic shows by 500 ms, the text by 2000 ms and the button by 4500
        // ms, and the last 1500 ms let the scaling finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, mic.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, letsgo.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, letsgo.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));

        // The expected final scale of each view, as x then y, in the same order as the views.
        float[][] scales = {{4.5f, 4.5f}, {20f, 9f}, {17f, 4f}};
        View[] views = {mic, text, letsgo};
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            assertEquals(scales[i][0], view.getScaleX(), 0);
            assertEquals(scales[i][1], view.getScaleY(), 0);
            Rect shown = new Rect();
            assertTrue(view.getGlobalVisibleRect(shown));
            // Nothing of the scaled view is cut off by the screen.
            assertEquals(view.getWidth() * view.getScaleX(), shown.width(), 1);
            assertEquals(view.getHeight() * view.getScaleY(), shown.height(), 1);
        }
    }

    @Test
    public void asksBothPermissionsAtOnceAndLogsTheAnswer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Arrays.asList(READ_CONTACTS, RECORD_AUDIO), Arrays.asList(request.requestedPermissions));

        // An empty results array is what Android sends when the request is cancelled. Together,
        // the three answers must produce exactly the four messages below, in order.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(Arrays.asList("Permission to record denied", "Permission has been denied by user",
                "Permission has been denied by user", "Permission has been granted by user"), logged("PermissionDemo"));
    }

    @Test
    public void asksAgainWhileEitherPermissionIsMissingAndNothingOnceBothAreGranted() {
        // Granting only RECORD_AUDIO still leads to a request; once READ_CONTACTS is also granted,
        // a new splash asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        assertNotNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CONTACTS);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void letsGoOpensTheMenuAndShowsTheHeldInterstitial() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.letsgo).performClick();
        assertEquals(FunctionsActivity.class.getName(), started(activity));
        // The click must also show the interstitial the splash loaded.
        assertTrue(logged("log").contains("onOpened splash"));
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.privacyPolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy-policy.example/home", intent.getDataString());
    }

    @Test
    public void exitDialogClosesRatesInTheStoreOrOnTheWebAndQuits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = exitDialog(activity);
        // No only closes the dialog and leaves the splash running.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // From here, a start with nothing to resolve it fails, so the address that rate-us opens
        // depends on what installFor has registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        installFor(activity, web);
        // When only the web page resolves, rate-us opens the web address.
        exitDialog(activity).findViewById(R.id.rateus).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        String store = "market://details?id=" + activity.getPackageName();
        installFor(activity, store);
        dialog = exitDialog(activity);
        // Once the store address also resolves, rate-us prefers it and closes the dialog.
        dialog.findViewById(R.id.rateus).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // Yes finishes the splash.
        exitDialog(activity).findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
