/*
 * Exercises the child screens end to end against the service reached through the inherited
 * helpers: registering children, the card list on VaccinationHome and its buttons, editing in
 * UpdateChild, and dating and ticking shots in VaccinationSchedule. Each test signs in, drives
 * fragments by taps, dialog picks and date pickers, then checks both the views and the service's
 * JSON read back through get. The preference "CHILDID" carries the chosen child between screens,
 * so tests either set it before showing a screen or check that a card button set it. Helpers that
 * show a fragment afresh give each check a new view instead of one left from earlier navigation.
 */
package com.alvara.primeshots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ChildrenTest extends AppTestBase {

    /**
     * Returns whichever fragment fills the main container now, so a test can tell which screen a
     * tap led to.
     */
    private static Fragment current(MainActivity a) {
        return a.getFragmentManager().findFragmentById(R.id.maincontainer);
    }

    /**
     * The id must name a TextView inside v; otherwise the cast or the null lookup ends the test
     * with an exception.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the field, then picks item `item` in the dialog fragment tagged `tag`. */
    private static void pick(MainActivity a, View field, String tag, int item) {
        field.performClick();
        // Fragment transactions run later on the main looper, so the dialog opened by the click is
        // only findable by its tag after this idle.
        idle();
        pickItem(a.getFragmentManager(), tag, item);
    }

    /** Taps the field and sets the date in the date picker it opens (month from 0). */
    private static void date(View field, int year, int month, int day) {
        field.performClick();
        // GregorianCalendar counts months from 0, so date(field, 2015, 2, 5) sets 5 March 2015,
        // which the service returns as "2015-03-05".
        pickDate(new GregorianCalendar(year, month, day));
    }

    /**
     * Reads the signed-in user's children from the service; the assertions below expect them in
     * registration order.
     */
    private JSONArray children() throws Exception {
        return get("getchildren/" + email + "/G").getJSONArray("CHILDREN");
    }

    /**
     * Joins the five stored fields with spaces so a whole child is checked in one assertEquals,
     * e.g. "Mia Lee Girl 2015-03-05 US".
     */
    private static String child(JSONObject c) throws Exception {
        return c.getString("FIRST_NAME") + " " + c.getString("LAST_NAME") + " " + c.getString("GENDER") + " "
                + c.getString("DOB") + " " + c.getString("COUNTRY_CODE");
    }

    /**
     * Fills a fresh Register screen and taps its register button; gender and country are item
     * indexes in the pick dialogs (here gender 0 gives "Girl", 1 "Boy"; country 0 gives "IN", 1
     * "US").
     */
    private void register(MainActivity a, String first, int gender, int country, int y, int m, int d) {
        Register r = show(a, new Register());
        field(r, R.id.input_child_upd_fname).setText(first);
        field(r, R.id.input_child_upd_lname).setText("Lee");
        pick(a, field(r, R.id.input_child_upd_gender), "Pick Gender", gender);
        pick(a, field(r, R.id.input_child_upd_ctry), "Pick Country", country);
        // A year of 0 skips the date picker and leaves the birth date empty, which is how the
        // incomplete-form alert is reached.
        if (y > 0) date(field(r, R.id.input_child_upd_dob), y, m, d);
        r.getView().findViewById(R.id.input_child_regbutton).performClick();
        // Runs the main-looper work the tap posted, so the screen change or alert it caused is in
        // place before the caller asserts.
        idle();
    }

    @Test
    public void registerStoresChildrenAndEmptyFieldAlerts() throws Exception {
        MainActivity a = signIn();
        register(a, "Mia", 0, 1, 2015, 2, 5);
        // A successful registration moves on to the list of children.
        assertTrue(current(a) instanceof VaccinationHome);
        assertEquals("Child registered", ShadowToast.getTextOfLatestToast());
        register(a, "Leo", 1, 0, 2023, 9, 10);
        JSONArray kids = children();
        assertEquals(2, kids.length());
        // Month index 2 passed to register becomes "03" in the stored date; gender pick 0 is
        // stored as "Girl" and country pick 1 as "US".
        assertEquals("Mia Lee Girl 2015-03-05 US", child(kids.getJSONObject(0)));
        assertEquals("Leo Lee Boy 2023-10-10 IN", child(kids.getJSONObject(1)));
        // Registering also gives the new child a non-empty shot schedule on the service.
        assertTrue(get("getschedule/" + kids.getJSONObject(1).getString("CHILD_ID")).getJSONArray("SHOTS").length() > 0);

        register(a, "Zoe", 0, 0, 0, 0, 0); // no date of birth
        // The alert is a dialog fragment tagged with its own message, so finding the tag proves it
        // was shown; the screen stays on Register and no third child is stored.
        assertNotNull(a.getFragmentManager().findFragmentByTag("Please fill in all the details of your child"));
        assertTrue(current(a) instanceof Register);
        assertEquals(2, children().length());
    }

    /** The list of children shown afresh, and its card at `position`. */
    private static View card(MainActivity a, int position) {
        // Showing VaccinationHome again rebuilds the list, so a card is never taken from a screen
        // an earlier tap navigated away from; position is a view index and only valid while that
        // card is laid out.
        show(a, new VaccinationHome());
        return ((RecyclerView) a.findViewById(R.id.cardList)).getChildAt(position);
    }

    /**
     * Joins title, the three birth-date parts and subtitle, e.g. "Mia Lee Mar 05 2015 Girl, N yrs,
     * US".
     */
    private static String cardText(View c) {
        return text(c, R.id.card_title) + " " + text(c, R.id.childDOBMon) + " " + text(c, R.id.childDOBDay) + " "
                + text(c, R.id.childDOBYear) + " " + text(c, R.id.card_subtitle);
    }

    @Test
    public void cardsShowChildrenAndButtonsOpenTheirScreens() throws Exception {
        MainActivity a = signIn();
        // Children are created here with single-letter genders and "dd-MMM-yyyy" dates; the cards
        // below show them as "Girl" or "Boy" with a month name.
        String mia = registerChild(a, "Mia", "F", "05-Mar-2015", "US");
        String leo = registerChild(a, "Leo", "M", "10-Oct-2023", "IN");
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // Gives Mia a 60 by 60 picture by posting an encoded bitmap to "updatechild", so only Leo
        // is left without one.
        new WSResponseHandler().postData("updatechild", new RequestParams("CHILD_ID", mia, "FIRST_NAME", "Mia",
                "LAST_NAME", "Lee", "GENDER", "F", "DOB", "05-Mar-2015", "COUNTRY_CODE", "US",
                "PICTURE", new CommonFunctions().encodeBitmap(picture)), a);
        // The expected age is the plain difference of calendar years, e.g. the current year minus
        // 2015.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("Mia Lee Mar 05 2015 Girl, " + (year - 2015) + " yrs, US", cardText(card(a, 0)));
        RecyclerView cards = (RecyclerView) a.findViewById(R.id.cardList);
        // card(a, 0) left the list on screen, so Leo's card is read from the same RecyclerView
        // without rebuilding it.
        assertEquals("Leo Lee Oct 10 2023 Boy, " + (year - 2023) + " yrs, IN", cardText(cards.getChildAt(1)));
        // Mia's card reused for Leo, who has no picture, shows the placeholder again
        ChildListAdapter.ChildListViewHolder reused = (ChildListAdapter.ChildListViewHolder) cards.findViewHolderForAdapterPosition(0);
        ((ChildListAdapter) cards.getAdapter()).bindViewHolder(reused, 1);
        // Drawables loaded from the same resource share a ConstantState, so comparing states
        // checks for the placeholder without comparing pixels; Mia's picture left on the reused
        // view would fail it.
        assertSame(a.getDrawable(R.drawable.ic_action_profile).getConstantState(),
                ((ImageView) reused.itemView.findViewById(R.id.profileimg)).getDrawable().getConstantState());

        // The edit button stores this card's child id under "CHILDID" before opening UpdateChild,
        // which then loads that child's name.
        card(a, 0).findViewById(R.id.input_child_vacc_edit_btn).performClick();
        idle();
        assertEquals(mia, prefs.getString("CHILDID", null));
        assertEquals(UpdateChild.class, current(a).getClass());
        assertEquals("Mia", field(current(a), R.id.input_child_upd_fname).getText().toString());

        // Tapping the picture also opens UpdateChild, this time for Leo.
        card(a, 1).findViewById(R.id.profileimg).performClick();
        idle();
        assertEquals(leo, prefs.getString("CHILDID", null));
        assertEquals("Leo", field(current(a), R.id.input_child_upd_fname).getText().toString());

        card(a, 1).findViewById(R.id.input_child_vacc_growth_btn).performClick();
        idle();
        // The growth button hands the birth date and the spelled-out gender to GrowthMetrics
        // through prefs, which then preselects "Weight - Boys".
        assertEquals("10-Oct-2023 Boy", prefs.getString("gm_dob", null) + " " + prefs.getString("gm_gender", null));
        assertTrue(current(a) instanceof GrowthMetrics);
        assertEquals("10-Oct-2023", field(current(a), R.id.input_gm_dob).getText().toString());
        assertEquals("Weight - Boys", field(current(a), R.id.input_gm_choice).getText().toString());

        card(a, 0).findViewById(R.id.input_child_vacc_sch_btn).performClick();
        idle();
        assertEquals(mia, prefs.getString("CHILDID", null));
        assertTrue(current(a) instanceof VaccinationSchedule);
        // The first shot in the schedule is expected on the birth date itself.
        assertEquals("05-Mar-2015", text(shots(a).getChildAt(0), R.id.vacc_date));
    }

    /**
     * The schedule's expandable list, looked up in the activity, so that screen must be showing.
     */
    private static ExpandableListView shots(MainActivity a) {
        return (ExpandableListView) a.findViewById(R.id.helpExpListView);
    }

    @Test
    public void updateChildLoadsEditsSavesAndReschedules() throws Exception {
        MainActivity a = signIn();
        String id = registerChild(a, "Mia", "F", "05-Mar-2015", "IN");
        // UpdateChild reads the child to edit from "CHILDID", so it is set before the screen is
        // shown.
        prefs.edit().putString("CHILDID", id).commit();
        UpdateChild u = show(a, new UpdateChild());
        // The form shows stored values in display form: gender as "Girl" and the date as
        // "05-Mar-2015".
        assertEquals("Mia Lee Girl 05-Mar-2015 IN", field(u, R.id.input_child_upd_fname).getText() + " "
                + field(u, R.id.input_child_upd_lname).getText() + " " + field(u, R.id.input_child_upd_gender).getText() + " "
                + field(u, R.id.input_child_upd_dob).getText() + " " + field(u, R.id.input_child_upd_ctry).getText());

        field(u, R.id.input_child_upd_fname).setText("Maya");
        pick(a, field(u, R.id.input_child_upd_gender), "Pick Gender", 1);
        pick(a, field(u, R.id.input_child_upd_ctry), "Pick Country", 1);
        // January is month 0, shown here as "10-Jan-2016" and stored as "2016-01-10".
        date(field(u, R.id.input_child_upd_dob), 2016, 0, 10);
        assertEquals("10-Jan-2016", field(u, R.id.input_child_upd_dob).getText().toString());
        u.getView().findViewById(R.id.profileimg).performClick();
        // The picture tap starts a chooser for a result, not an activity directly.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Delivers a red 120 by 120 bitmap in the "data" extra as the picker's result; the save
        // below must send it.
        u.onActivityResult(UpdateChild.GALLERY, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        u.getView().findViewById(R.id.input_child_regbutton).performClick();
        idle();

        JSONObject stored = get("getchilddetails/" + id);
        // Country pick 1 replaced "IN" with "US", and gender pick 1 gave "Boy".
        assertEquals("Maya Lee Boy 2016-01-10 US", child(stored));
        // The service reports a missing picture as the text "null", so anything else means one was
        // stored.
        assertNotEquals("null", stored.getString("PICTURE"));
        show(a, new VaccinationSchedule());
        View first = shots(a).getChildAt(0);
        // Changing the birth date reschedules: the first shot now falls on the new date.
        assertEquals("Hepatitis B - Dose 1 10-Jan-2016", text(first, R.id.vaccine) + " " + text(first, R.id.vacc_date));

        // another child, without a picture, saved next keeps none; a third gender stays as picked
        String leo = registerChild(a, "Leo", "M", "10-Oct-2023", "IN");
        prefs.edit().putString("CHILDID", leo).commit();
        u = show(a, new UpdateChild());
        // Gender item 2 is stored as the words "Third Gender", not as a letter.
        pick(a, field(u, R.id.input_child_upd_gender), "Pick Gender", 2);
        u.getView().findViewById(R.id.input_child_regbutton).performClick();
        idle();
        // Nothing was picked on this new form, so no picture is stored even though the previous
        // form had one.
        assertEquals("null", get("getchilddetails/" + leo).getString("PICTURE"));
        assertEquals("Third Gender", get("getchilddetails/" + leo).getString("GENDER"));

        // a gallery that returns the picture's address and no "data" extra
        Uri address = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver is registered to answer the address with the PNG bytes of the red
        // picture, for the screen to open.
        shadowOf(a.getContentResolver()).registerInputStream(address, new ByteArrayInputStream(png.toByteArray()));
        u = show(a, new UpdateChild());
        // This result carries only the address, so the screen has to read the picture through the
        // content resolver.
        u.onActivityResult(UpdateChild.GALLERY, Activity.RESULT_OK, new Intent().setData(address));
        u.getView().findViewById(R.id.input_child_regbutton).performClick();
        idle();
        assertNotEquals("null", get("getchilddetails/" + leo).getString("PICTURE"));

        // a child the service does not know: nothing loaded, an alert, and no saving over it
        prefs.edit().putString("CHILDID", "404").commit();
        // With an id the service has no child for, the screen shows the load alert and leaves the
        // save button without a listener, so nothing can be written over it.
        u = show(a, new UpdateChild());
        assertNotNull(a.getFragmentManager().findFragmentByTag("The details of your child could not be loaded. Please try again."));
        assertFalse(u.getView().findViewById(R.id.input_child_regbutton).hasOnClickListeners());
    }

    /**
     * Reads a solid background colour; the view's background must be a ColorDrawable or the cast
     * fails.
     */
    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** The schedule shown afresh, with the given groups expanded by tapping them. */
    private static ExpandableListView schedule(MainActivity a, int... groups) {
        show(a, new VaccinationSchedule());
        ExpandableListView list = shots(a);
        for (int g : groups) {
            // Header flat positions shift as groups open: with group 0 expanded and its one detail
            // row below it, group 1 sits at flat 2.
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
            // getChildAt(flat) treats the flat position as a view index, which holds only while
            // the list is unscrolled.
            list.performItemClick(list.getChildAt(flat), flat, g);
            // Each expansion is laid out before the next group's position is computed.
            idle();
        }
        return list;
    }

    /** ADMIN_DATE and COMPLETED of the child's shot at `position`, as stored. */
    private String stored(String id, int position) throws Exception {
        // A shot with no admin date comes back with an empty ADMIN_DATE, so a tick alone reads "
        // Y".
        JSONObject shot = get("getschedule/" + id).getJSONArray("SHOTS").getJSONObject(position);
        return shot.getString("ADMIN_DATE") + " " + shot.getString("COMPLETED");
    }

    @Test
    @Config(qualifiers = "h1000dp") // two open groups fit on the screen
    public void scheduleColoursShotsAndStoresDateAndTick() throws Exception {
        MainActivity a = signIn();
        // Birth is set relative to today so the asserted colours do not depend on when the test
        // runs.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.WEEK_OF_YEAR, -12);
        // Locale.ENGLISH keeps month abbreviations such as "Mar" whatever the device locale, as
        // the expected strings need.
        SimpleDateFormat dmy = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String id = registerChild(a, "Mia", "F", dmy.format(born.getTime()), "IN");
        prefs.edit().putString("CHILDID", id).commit();
        ExpandableListView list = schedule(a, 0, 1); // rows: shot 0, its details, shot 1, its details
        int groups = list.getExpandableListAdapter().getGroupCount();
        // Before any change the first shot's row is ColorCard12, while the last shot's row is
        // ColorCard10.
        assertEquals(a.getResources().getColor(R.color.ColorCard12), background(list.getChildAt(0)));
        assertEquals(a.getResources().getColor(R.color.ColorCard10), // the last shot, built by the list's adapter
                background(list.getExpandableListAdapter().getGroupView(groups - 1, false, null, list)));

        // Row 3 is shot 1's detail row: ticking it marks that shot complete without any admin
        // date.
        list.getChildAt(3).findViewById(R.id.input_child_vacc_check).performClick();
        idle();
        // The admin date is two days after birth; born is moved in place and its fields feed the
        // picker.
        born.add(Calendar.DAY_OF_MONTH, 2);
        String given = dmy.format(born.getTime());
        date(list.getChildAt(1).findViewById(R.id.input_child_vacc_admin), born.get(Calendar.YEAR),
                born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        // Setting the date alone stores it with COMPLETED still "N".
        assertEquals(given + " N", stored(id, 0));
        list.getChildAt(1).findViewById(R.id.input_child_vacc_check).performClick();
        idle();
        // Ticking shot 0 keeps its date, and shot 1 keeps its tick with no date.
        assertEquals(given + " Y", stored(id, 0));
        assertEquals(" Y", stored(id, 1));

        // Showing the schedule afresh checks that the date and tick are reloaded, not kept only in
        // the old views.
        View row = schedule(a, 0).getChildAt(1);
        assertEquals(given, text(row, R.id.input_child_vacc_admin));
        assertTrue(((CheckBox) row.findViewById(R.id.input_child_vacc_check)).isChecked());
        // A completed shot's row turns ColorCard11.
        assertEquals(a.getResources().getColor(R.color.ColorCard11), background(shots(a).getChildAt(0)));

        show(a, new MainFragment());
        PieChart chart = (PieChart) a.findViewById(R.id.homechart);
        // Two shots are ticked, so the home pie's first value is 2 over the shot count, e.g. 2/20
        // = 0.1 with 20 shots.
        assertEquals(2f / groups, chart.getData().getDataSetByIndex(0).getYVals().get(0).getVal(), 1e-6);
    }
}
