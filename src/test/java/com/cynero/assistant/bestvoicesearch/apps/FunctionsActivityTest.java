/*
 * Robolectric tests for the menu screen and for the ads that the splash and the menu share. Each
 * test reaches the menu the way a user does, through the splash's lets-go button. The tests read
 * ad events from the "log" tag through MainActivityTest.logged. AdColony answers each request by
 * posting to the main looper, so a test idles the looper before it checks a filled view or a new
 * interstitial.
 */
package com.cynero.assistant.bestvoicesearch.apps;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunctionsActivityTest {

    /** The menu as the splash's lets go button opens it. */
    private static FunctionsActivity menu() {
        // setupActivity runs the splash through create, start and resume before the click.
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        splash.findViewById(R.id.letsgo).performClick();
        // Robolectric records a started intent but does not launch it, so the intent is replayed
        // here to build the menu.
        return Robolectric.buildActivity(FunctionsActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachButtonSetsItsFunctionAndOpensTheVoiceScreen() {
        FunctionsActivity menu = menu();
        // The order matches the function numbers 1 to 6 that Speaking's switch reads.
        int[] buttons = {R.id.gogal, R.id.translat, R.id.youtub, R.id.contact, R.id.dictionary, R.id.wiki};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(i + 1, FunctionsActivity.flage);
            // started() takes the next recorded intent off the queue, so each pass checks only its
            // own click.
            assertEquals(Speaking.class.getName(), MainActivityTest.started(menu));
        }
        // The held interstitial is shown once; after that it has expired.
        assertEquals(1, Collections.frequency(MainActivityTest.logged("log"), "onOpened "));
        assertEquals(5, Collections.frequency(MainActivityTest.logged("log"), "expire"));
    }

    @Test
    public void backOnTheMenuAsksBeforeQuitting() {
        FunctionsActivity menu = menu();
        // Answering yes in the back-press dialog must finish the menu.
        MainActivityTest.exitDialog(menu).findViewById(R.id.yes).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void bannersFillTheirContainersAndInterstitialsAreAskedAgainOnResume() {
        // The controller is kept so the same splash can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity splash = controller.get();
        ViewGroup container = (ViewGroup) splash.findViewById(R.id.ad_container1);
        assertEquals(1, container.getChildCount());
        AdColonyAdView first = (AdColonyAdView) container.getChildAt(0);
        // A second banner request must replace the child, not add one. The idle lets the posted
        // fill arrive before the count is checked.
        splash.loadBanner();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));

        splash.findViewById(R.id.letsgo).performClick();
        // The second click shows nothing new, because the held interstitial expired on the first.
        splash.findViewById(R.id.letsgo).performClick();
        assertEquals(1, Collections.frequency(MainActivityTest.logged("log"), "onOpened splash"));
        // Pause then resume must request a new interstitial. After idling lets it fill, a third
        // click shows it, which makes two opens.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        splash.findViewById(R.id.letsgo).performClick();
        assertEquals(2, Collections.frequency(MainActivityTest.logged("log"), "onOpened splash"));

        // The menu has its own banner container, which also gets an ad view.
        ViewGroup menuContainer = (ViewGroup) menu().findViewById(R.id.ad_container);
        assertTrue(menuContainer.getChildAt(0) instanceof AdColonyAdView);
    }
}
