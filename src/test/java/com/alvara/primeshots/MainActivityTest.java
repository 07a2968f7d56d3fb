/*
 * Robolectric tests of the signed-in main screen. They cover the navigation drawer's header and
 * rows, opening and closing the drawer, and the banner ad's loading state through the activity
 * life cycle. They also cover the Rate Us intents and the session reset that Sign Out does. Most
 * tests start from signIn() of the shared base class and read the outcome from the fragment in
 * R.id.maincontainer, the toolbar title, the preferences or the shadow's queue of started
 * activities. idle() follows each action so that work posted to the main Looper has run before
 * anything is asserted.
 */
package com.alvara.primeshots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A screen 1200dp tall lets all ten list items be laid out at once, so
 * findViewHolderForAdapterPosition finds a view holder for each of them.
 */
@Config(qualifiers = "h1200dp")
public class MainActivityTest extends AppTestBase {

    /**
     * One entry per drawer row in list order: the row's label, the fragment class a tap must show,
     * and the toolbar title expected then, or null where the title is not checked. Entry i sits at
     * adapter position i + 1, behind the header.
     */
    private static final Object[][] ROWS = {
            {"Register a child", Register.class, "CHILD REGISTRATION"},
            {"Vaccination Schedule", VaccinationHome.class, "LIST OF CHILDREN"},
            {"All About Vaccinations", InfoVaccines.class, "ALL ABOUT VACCINES"},
            {"Generic Growth Metrics", GrowthMetrics.class, "GROWTH METRICS"},
            {"Profile", UserProfile.class, "YOUR PROFILE"},
            {"Help", About.class, "HELP & SUPPORT"},
            {"Rate Us", RateUs.class, null},
            {"Sign Out", SignOut.class, null},
            {"Privacy & Terms", LegalCompliance.class, "TERMS & CONDITIONS"}};

    /**
     * Sends one event, with equal down and event times, straight to the list; a DOWN then an UP at
     * the same point makes a tap. The event comes from a pool, so it is recycled once dispatched.
     */
    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.maincontainer);
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void drawerShowsUserAndRowsOpenTheirScreens() throws Exception {
        MainActivity activity = signIn();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Ten items: the header at position 0 plus the nine ROWS.
        assertEquals(10, list.getAdapter().getItemCount());
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann Lee", ((TextView) header.findViewById(R.id.name)).getText().toString());
        assertEquals(email, ((TextView) header.findViewById(R.id.email)).getText().toString());
        // Each getDrawable call builds a new Drawable, so the header icon is matched through the
        // ConstantState it shares with the profile drawable, not by identity.
        assertSame(activity.getDrawable(R.drawable.ic_action_profile).getConstantState(),
                ((ImageView) header.findViewById(R.id.circleView)).getDrawable().getConstantState());

        for (int row = 1; row <= ROWS.length; row++) {
            Object[] expected = ROWS[row - 1];
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(expected[0], ((TextView) item.findViewById(R.id.rowText)).getText().toString());
            // Centre of the row in the list's own coordinates, since the item's bounds are
            // relative to its parent RecyclerView.
            float x = (item.getLeft() + item.getRight()) / 2f;
            float y = (item.getTop() + item.getBottom()) / 2f;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
            touch(list, MotionEvent.ACTION_DOWN, x, y);
            touch(list, MotionEvent.ACTION_UP, x, y);
            idle();
            assertEquals(expected[1], shown(activity).getClass());
            if (expected[2] != null) {
                assertEquals(expected[2], title(activity));
            }
            // Back must return to MainFragment and its welcome title, so every pass of the loop
            // taps from the main screen.
            activity.onBackPressed();
            idle();
            assertEquals(MainFragment.class, shown(activity).getClass());
            assertEquals("Welcome to Prime Shots!!", title(activity));
        }
    }

    @Test
    public void drawerOpensAndClosesWithNothingFocused() throws Exception {
        MainActivity activity = signIn();
        assertNull(activity.getCurrentFocus());
        // false skips the animation, so the drawer's state is final once posted work has run.
        activity.drawerLayout.openDrawer(Gravity.START, false);
        idle();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        activity.drawerLayout.closeDrawer(Gravity.START, false);
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void adLoadsOnResumeAndGoesOnPause() throws Exception {
        signIn();
        // A second MainActivity with its own controller, so the test can drive pause, stop,
        // restart and destroy; setup() has already taken it through resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdView ad = (AdView) controller.get().findViewById(R.id.adView);
        assertTrue(ad.isLoading());
        controller.pause();
        assertFalse(ad.isLoading());
        controller.resume();
        assertTrue(ad.isLoading());
        controller.pause().stop().restart().resume();
        assertTrue(ad.isLoading());
        controller.pause().stop().destroy();
        assertFalse(ad.isLoading());
    }

    @Test
    public void rateUsOpensMarketElseWebPage() throws Exception {
        MainActivity activity = signIn();
        show(activity, new RateUs());
        // The Play Store market link is started first; getNextStartedActivity also takes it off
        // the queue.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.alvara.primeshots", market.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.alvara.primeshots"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // Only the web URL resolves to an activity, and with checkActivities on, starting an
        // unresolved intent throws ActivityNotFoundException, so the market link now fails and
        // RateUs must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        show(activity, new RateUs());
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void signOutClearsSessionAndOpensSignIn() throws Exception {
        chooseGoogleAccount();
        MainActivity activity = signIn();
        show(activity, new SignOut());
        // Every session key must be gone, while growthalertflag reads "Y" afterwards.
        for (String key : new String[] {"name", "email", "userid", "signin", "source"}) {
            assertFalse(key, prefs.contains(key));
        }
        assertEquals("Y", prefs.getString("growthalertflag", null));
        Intent opening = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpeningScreen.class.getName(), opening.getComponent().getClassName());
        assertTrue((opening.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        OpeningScreen screen = Robolectric.buildActivity(OpeningScreen.class, opening).setup().get();
        idle();
        // The new opening screen starts nothing and leaves signin empty, although the Google
        // account chosen at the start is still set.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(prefs.getString("signin", null));
    }
}
