/*
 * Checks the home screen after sign-in: the welcome line with the user's name, a three-page
 * banner, and the progress pie, which is empty before any child exists and afterwards splits all
 * shots into complete, scheduled and overdue shares. Last, an activity is destroyed while its load
 * is still pending, and its progress dialog must close with it.
 */
package com.alvara.primeshots;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsWelcomeBannerAndProgressPie() throws Exception {
        MainActivity activity = signIn();
        assertEquals("Welcome Ann Lee !!", ((TextView) activity.findViewById(R.id.tv1)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertEquals("Sorry, No Data Available Yet!!", ((PieChart) activity.findViewById(R.id.homechart)).getCenterText());

        // born long ago: every shot overdue, one of them ticked; born today: every shot scheduled
        String old = registerChild(activity, "Old", "F", "01-Jan-2000", "IN");
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        String baby = registerChild(activity, "Baby", "M", today, "US");
        JSONArray oldShots = get("getschedule/" + old).getJSONArray("SHOTS");
        // Counts are floats so the expected shares divide without integer truncation; e.g. with 20
        // shots each and one ticked, COMPLETE is 1/40 = 0.025, SCHEDULED 20/40 = 0.5 and OVERDUE
        // 19/40 = 0.475.
        float o = oldShots.length(), n = get("getschedule/" + baby).getJSONArray("SHOTS").length();
        // Ticks the old child's first shot on the service, moving one shot from overdue to
        // complete.
        new WSResponseHandler().postData("updateschedule", new RequestParams("CHILD_ID", old,
                "SHOT_ID", oldShots.getJSONObject(0).getString("SHOT_ID"), "COMPLETED", "Y"), activity);

        show(activity, new MainFragment());
        PieChart chart = (PieChart) activity.findViewById(R.id.homechart);
        assertEquals("Vaccination Progress View", chart.getCenterText());
        Map<String, Float> slices = new HashMap<>(); // each slice by the label of its x index
        for (Entry e : chart.getData().getDataSetByIndex(0).getYVals()) {
            // Matching slices by label keeps the test independent of their order in the data set.
            slices.put(chart.getData().getXVals().get(e.getXIndex()), e.getVal());
        }
        assertEquals(3, slices.size());
        assertEquals(1 / (o + n), slices.get("COMPLETE"), 1e-6);
        assertEquals(n / (o + n), slices.get("SCHEDULED"), 1e-6);
        assertEquals((o - 1) / (o + n), slices.get("OVERDUE"), 1e-6);

        // the screen goes while the metrics are still loading: the load ends and its dialog goes
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityController<MainActivity> loading = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Pausing, stopping and destroying the activity must dismiss the dialog.
        loading.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }
}
