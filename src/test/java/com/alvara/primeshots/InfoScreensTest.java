/*
 * Covers the information screens: vaccine topics with their text and embedded video, the help
 * questions and answers, the user profile that loads, saves and reloads from the service, and the
 * terms page whose progress dialog closes when the page finishes or the screen is destroyed.
 * Expandable lists are driven as a user would, by scrolling to a group, tapping its header and
 * reading the first row beneath it, with the main looper advanced between steps.
 */
package com.alvara.primeshots;

import static com.alvara.primeshots.GrowthMetricsTest.pickDate;
import static com.alvara.primeshots.GrowthMetricsTest.pickItem;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.GregorianCalendar;

public class InfoScreensTest extends AppTestBase {

    /** Scrolls to a group header, taps it and returns the first answer row shown under it. */
    private static View expand(android.app.Fragment screen, int group) {
        ExpandableListView list = (ExpandableListView) screen.getView().findViewById(R.id.helpExpListView);
        // setSelectedGroup scrolls the header into view, and settle lets that scroll lay out
        // before positions are read.
        list.setSelectedGroup(group);
        settle();
        int header = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // getChildAt counts only the views on screen, so the first visible position is subtracted,
        // e.g. a header at flat 6 with row 4 first visible is view 2.
        list.performItemClick(list.getChildAt(header - list.getFirstVisiblePosition()), header, group);
        settle();
        assertTrue(list.isGroupExpanded(group));
        // The answer row is found the same way once its group is open.
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    private static void settle() {
        // Advances the main looper's clock by 100 ms, running work posted with delays up to that
        // time, not only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void vaccineTopicShowsItsTextAndVideo() throws Exception {
        MainActivity activity = signIn();
        InfoVaccines info = show(activity, new InfoVaccines());
        ExpandableListView list = (ExpandableListView) info.getView().findViewById(R.id.helpExpListView);
        // Twelve topics; topic 3 is measles.
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());

        View row = expand(info, 3);
        assertTrue(((TextView) row.findViewById(R.id.help_details)).getText().toString().startsWith("Measles are contagious"));
        WebView video = (WebView) row.findViewById(R.id.help_video);
        // the whole page, body colour and iframe, goes to the view as it is, not as a data URL
        String page = shadowOf(video).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("bgcolor=\"#000000\"") && page.contains("https://www.youtube.com/embed/nDjz5qHIzsc"));
    }

    @Test
    public void helpAnswersEveryQuestion() throws Exception {
        MainActivity activity = signIn();
        About about = show(activity, new About());
        ExpandableListAdapter adapter = ((ExpandableListView) about.getView().findViewById(R.id.helpExpListView))
                .getExpandableListAdapter();
        assertEquals(9, adapter.getGroupCount());
        // Each of the nine questions has exactly one answer, with non-empty top text.
        for (int g = 0; g < 9; g++) {
            assertEquals(1, adapter.getChildrenCount(g));
            assertFalse(((AppHelpChild) adapter.getChild(g, 0)).getDetailsTop().isEmpty());
        }
        View row = expand(about, 6);
        assertEquals("Vaccination schedule varies based on the country, so we recalculate the schedule accordingly.",
                ((TextView) row.findViewById(R.id.help_details_sectiontop)).getText().toString());
    }

    @Test
    public void profileLoadsSavesAndReloadsOnBack() throws Exception {
        MainActivity activity = signIn();
        // Stores the profile on the service first, dating it "1990-05-17", which the screen shows
        // as "17-May-1990".
        new WSResponseHandler().postData("createnewuser", new RequestParams("EMAIL", email, "SOURCE", "G",
                "FIRST_NAME", "Ann", "LAST_NAME", "Lee", "DOB", "1990-05-17", "GENDER", "M", "MOBILE_NUMBER", "5550001"),
                RuntimeEnvironment.getApplication());
        UserProfile profile = show(activity, new UserProfile());
        assertEquals(email, field(profile, R.id.input_profile_email).getText().toString());
        assertEquals("Ann", field(profile, R.id.input_profile_fname).getText().toString());
        assertEquals("17-May-1990", field(profile, R.id.input_profile_dob).getText().toString());
        assertEquals("5550001", field(profile, R.id.input_profile_phone).getText().toString());

        field(profile, R.id.input_profile_gender).performClick();
        idle();
        pickItem(activity.getFragmentManager(), "Pick Gender", 2);
        // Gender item 2 shows as "T" and item 0 as "F", single letters unlike the child screens.
        assertEquals("T", field(profile, R.id.input_profile_gender).getText().toString());
        field(profile, R.id.input_profile_gender).performClick();
        idle();
        pickItem(activity.getFragmentManager(), "Pick Gender", 0);
        assertEquals("F", field(profile, R.id.input_profile_gender).getText().toString());
        field(profile, R.id.input_profile_dob).performClick();
        // Month 2 is March: shown as "02-Mar-1985", stored as "1985-03-02".
        pickDate(new GregorianCalendar(1985, 2, 2));
        assertEquals("02-Mar-1985", field(profile, R.id.input_profile_dob).getText().toString());
        field(profile, R.id.input_profile_fname).setText("Anna");
        profile.getView().findViewById(R.id.input_profile_button).performClick();
        JSONObject stored = get("getuserdetails/" + email + "/G");
        assertEquals("Anna", stored.getString("FIRST_NAME"));
        assertEquals("1985-03-02", stored.getString("DOB"));
        assertEquals("F", stored.getString("GENDER"));

        // Changed on the service while away, so restored field text cannot pass for a reload.
        show(activity, new About());
        new WSResponseHandler().postData("updateuser", new RequestParams("EMAIL", email, "SOURCE", "G",
                "FIRST_NAME", "Annie"), RuntimeEnvironment.getApplication());
        // Popping the back stack returns to the profile, which must reload from the service to
        // show "Annie".
        activity.getFragmentManager().popBackStack();
        idle();
        assertEquals("Annie", field(profile, R.id.input_profile_fname).getText().toString());
    }

    @Test
    public void termsPageLoadsAndClosesProgress() throws Exception {
        MainActivity activity = signIn();
        LegalCompliance terms = show(activity, new LegalCompliance());
        WebView web = (WebView) terms.getView().findViewById(R.id.webView);
        // The terms page is loaded by URL, and a ProgressDialog stays up until the page finishes.
        assertEquals("https://www.terms-host.example/tc", shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Calls the screen's WebViewClient as the WebView would when loading ends.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.terms-host.example/tc");
        assertFalse(progress.isShowing());

        // the screen goes while the page is still loading: its dialog goes with it
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        show(again.get(), new LegalCompliance());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the activity before the page finishes must also dismiss its dialog.
        again.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
