/*
 * Drives the GrowthMetrics screen, which draws eight reference curves over 61 monthly points and
 * adds the child's measurement as a ninth data set at the child's age in months. Tests pick a
 * measure and birth date through dialogs, enter a value, press plot and read the chart data;
 * alerts are dialog fragments found by their message used as tag. Preferences set before sign-in
 * decide whether the one-time explanation appears and prefill gender and birth date. The quick
 * menu's send, share and exit items are checked through Robolectric's shadows of SmsManager and
 * started activities.
 */
package com.alvara.primeshots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class GrowthMetricsTest extends AppTestBase {

    /**
     * Tag and text of the alert for a value that is not a number.
     */
    private static final String LETTERS = "Values should be Numbers only, No Characters Allowed";

    /**
     * Today shifted back by whole months, keeping the day and time, so the expected age in months
     * is exactly that number.
     */
    static Calendar monthsAgo(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        return c;
    }

    private static LineChart chart(GrowthMetrics gm) {
        return (LineChart) gm.getView().findViewById(R.id.growthchart);
    }

    /** The 99th-percentile set comes first; it must hold exactly the asset file's values. */
    private static void assertCurves(GrowthMetrics gm, String file) {
        // Reference values are read straight from the asset file and compared with delta 0, so any
        // rescaling or reordering of the first data set fails.
        List<Entry> expected = FileUtils.loadEntriesFromAssets(gm.getActivity().getAssets(), "chartdata/" + file);
        List<Entry> shown = chart(gm).getData().getDataSetByIndex(0).getYVals();
        // Exactly 61 points are expected, one per month from 0 to 60.
        assertEquals(61, shown.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getVal(), shown.get(i).getVal(), 0f);
        }
    }

    private static void tap(GrowthMetrics gm, int id) {
        // Runs the main-looper work the click posted, so any dialog or chart update is done before
        // the next step.
        gm.getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void plotsTheChildAtItsAgeAndWarnsOnBadInput() throws Exception {
        MainActivity activity = signIn();
        GrowthMetrics gm = show(activity, new GrowthMetrics());
        FragmentManager fm = activity.getFragmentManager();
        LineData curves = chart(gm).getData();
        // Eight curves and 61 x labels are present before any input.
        assertEquals(8, curves.getDataSetCount());
        assertEquals(61, curves.getXValCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(61, curves.getDataSetByIndex(i).getYVals().size());
        }

        tap(gm, R.id.input_gm_choice);
        pickItem(fm, "Select Growth Measure", 1);
        // Item 1 is girls' weight; a weight measure disables the length field.
        assertEquals("Weight - Girls", field(gm, R.id.input_gm_choice).getText().toString());
        assertFalse(field(gm, R.id.input_growth_length).isEnabled());
        tap(gm, R.id.input_gm_dob);
        pickDate(monthsAgo(14));
        field(gm, R.id.input_growth_weight).setText("9.5");
        // A birth date 14 months back and a weight of 9.5 give a ninth data set with one entry at
        // x index 14 and value 9.5.
        tap(gm, R.id.input_growth_button);
        LineData data = chart(gm).getData();
        assertEquals(9, data.getDataSetCount());
        Entry point = data.getDataSetByIndex(8).getYVals().get(0);
        assertEquals(1, data.getDataSetByIndex(8).getYVals().size());
        assertEquals(14, point.getXIndex());
        assertEquals(9.5f, point.getVal(), 0f);
        // For weight the left axis starts at 1.
        assertEquals(1f, chart(gm).getAxisLeft().getAxisMinValue(), 0f);
        assertCurves(gm, "Weight-Girl-P99.txt");
        assertNull(fm.findFragmentByTag(LETTERS));

        tap(gm, R.id.input_gm_choice);
        pickItem(fm, "Select Growth Measure", 2);
        // The letter O in "7O cm" makes the value non-numeric, so the alert appears; item 2
        // switches curves and axis to boys' length, minimum 40, even though no point is added.
        field(gm, R.id.input_growth_length).setText("7O cm");
        tap(gm, R.id.input_growth_button);
        assertNotNull(fm.findFragmentByTag(LETTERS));
        assertEquals(40f, chart(gm).getAxisLeft().getAxisMinValue(), 0f);
        assertCurves(gm, "Length-Boy-P99.txt");

        tap(gm, R.id.input_gm_dob);
        // A birth date 61 months back is outside the 60-month range: choosing it warns at once,
        // and plotting warns again.
        pickDate(monthsAgo(61));
        assertNotNull(fm.findFragmentByTag("The Graph will only show the growth from Birth to 60 Months!!"));
        tap(gm, R.id.input_growth_button);
        assertNotNull(fm.findFragmentByTag("The chart will show the measure from Birth to 60 Months of Age"));
    }

    @Test
    public void firstVisitExplainsOnceAndChildCardPrefills() throws Exception {
        // A flag of "N" makes the first visit show the explanation; gm_gender and gm_dob are the
        // keys a child card's growth button fills.
        prefs.edit().putString("growthalertflag", "N").putString("gm_gender", "Boy")
                .putString("gm_dob", new SimpleDateFormat("dd-MMM-yyyy").format(monthsAgo(14).getTime()))
                .commit();
        MainActivity activity = signIn();
        FragmentManager fm = activity.getFragmentManager();
        String explanation = activity.getString(R.string.explanation_growth);
        GrowthMetrics gm = show(activity, new GrowthMetrics());
        // The explanation is tagged with its own text, and showing it sets the flag to "Y".
        DialogFragment shown = (DialogFragment) fm.findFragmentByTag(explanation);
        assertEquals(explanation, ((TextView) shown.getDialog().findViewById(R.id.dia_contents)).getText().toString());
        assertEquals("Y", prefs.getString("growthalertflag", null));
        assertEquals("Weight - Boys", field(gm, R.id.input_gm_choice).getText().toString());
        assertFalse(field(gm, R.id.input_growth_length).isEnabled());

        field(gm, R.id.input_growth_weight).setText("10");
        tap(gm, R.id.input_growth_button);
        // The prefilled date alone places the point at month 14, with no date picked.
        assertEquals(14, chart(gm).getData().getDataSetByIndex(8).getYVals().get(0).getXIndex());
        assertCurves(gm, "Weight-Boy-P99.txt");

        // Showing the screen again with the flag at "Y" opens nothing by itself, while the about
        // button still opens the explanation on demand.
        shown.dismiss();
        gm = show(activity, new GrowthMetrics());
        assertNull(fm.findFragmentByTag(explanation));
        tap(gm, R.id.input_growth_about);
        assertTrue(fm.findFragmentByTag(explanation) instanceof CommonFunctions.PrimeShotsCustomDialog);
        tap(gm, R.id.input_growth_how);
        DialogFragment how = (DialogFragment) fm.findFragmentByTag("Follow the steps as illustrated above");
        assertEquals("Follow the steps as illustrated above",
                ((TextView) how.getDialog().findViewById(R.id.dia_contents)).getText().toString());
    }

    /** Menu "Send", then the dialog filled in and its "Send" button pressed. */
    private static void sendSms(MainActivity activity, String number, String text) {
        shadowOf(activity).clickMenuItem(R.id.action_send);
        idle();
        // The SMS dialog is found by its tag, and its phone and message fields are filled before
        // the positive button is pressed.
        AlertDialog sms = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Send SMS")).getDialog();
        ((EditText) sms.findViewById(R.id.sms_phno)).setText(number);
        ((EditText) sms.findViewById(R.id.sms_msg)).setText(text);
        sms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void quickMenuSendsSharesAndExits() throws Exception {
        MainActivity activity = signIn();
        show(activity, new GrowthMetrics());
        // An empty message gives a toast and sends nothing.
        sendSms(activity, "5551234", "");
        assertEquals("No Phone Number OR Message Content to send SMS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        sendSms(activity, "5551234", "Ann is 9.5 kg");
        assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // Only the start of the text is checked, so text appended after the message still passes.
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().startsWith("Ann is 9.5 kg"));

        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs(); // a device has it; Robolectric's external storage starts empty
        shadowOf(activity).clickMenuItem(R.id.action_share);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File picture = new File(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring("file://".length()));
        assertEquals(pictures, picture.getParentFile());
        assertFalse(picture.getName(), picture.getName().matches(".*[: ].*"));
        assertTrue(picture.length() > 0);

        shadowOf(activity).clickMenuItem(R.id.action_exit);
        // Exit starts OpeningScreen with CLEAR_TOP and an "EXIT" extra set to true.
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpeningScreen.class.getName(), exit.getComponent().getClassName());
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(exit.getBooleanExtra("EXIT", false));
    }
}
