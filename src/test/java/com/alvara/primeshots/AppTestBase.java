package com.alvara.primeshots;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.EditText;

import com.alvara.primeshots.server.WebService;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

/**
 * Shared set-up: the web service replacement on a free local port, the app pointed at it, and
 * AsyncTasks run where they are started so each screen has its data once the looper is idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static WebService service;
    static int users;
    protected SharedPreferences prefs;
    protected String email;

    @Before
    public void startService() {
        // One service runs for all tests in the JVM. Port 0 takes any free port, and later tests
        // reuse the same service.
        if (service == null) {
            service = WebService.start(0);
        }
        // This is set before every test, because the field is static and each call builds its
        // address from it.
        WSResponseHandler.BASE_URL = service.baseUrl();
        // AsyncTasks run at once on the thread that starts them, so the work they post is done by
        // the next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PrepMePref", Context.MODE_PRIVATE);
        // "Y" keeps GrowthMetrics from showing its explanation, which it shows while the flag is
        // "N".
        prefs.edit().putString("growthalertflag", "Y").commit();
        // The service stays up between tests, so a fresh email keeps each test's children apart.
        email = "parent" + (++users) + "@example.com";
    }

    /** MainActivity as a Google user who signed in before (a fresh email per test). */
    protected MainActivity signIn() throws Exception {
        prefs.edit().putString("name", "Ann Lee").putString("email", email).putString("source", "G")
                .putString("signin", "google").putString("userid", service.baseUrl() + "nopicture").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what start-up posted to the main looper, so the screen has its data before the test
        // looks at it.
        idle();
        return activity;
    }

    /** Ann Lee as the Google account chosen on the device. */
    protected void chooseGoogleAccount() {
        // The account uses this test's email, so signing in finds the children registered for it.
        Plus.setTestAccount(new Person("Ann Lee", "Ann", "Lee", "bogus:picture", null,
                Person.Gender.FEMALE, "Pune"), email);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list item of the app's dialog shown under that tag. */
    protected static void pickItem(FragmentManager fm, String tag, int which) {
        ListView list = ((AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog()).getListView();
        // performItemClick needs a row view; one is built from the adapter, because the list may
        // not be laid out yet.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        idle();
    }

    /** Sets the date in the DatePickerDialog just opened and presses its OK button. */
    protected static void pickDate(Calendar c) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, as updateDate expects.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static <T extends Fragment> T show(MainActivity activity, T fragment) {
        activity.getFragmentManager().beginTransaction().replace(R.id.maincontainer, fragment)
                .addToBackStack("ps_history").commit();
        // commit only schedules the transaction; idle() runs it, so the fragment has its view on
        // return.
        idle();
        return fragment;
    }

    protected static EditText field(Fragment fragment, int id) {
        return (EditText) fragment.getView().findViewById(id);
    }

    /** A child of the signed-in user, registered through the app's own web service client. */
    protected String registerChild(Context ctxt, String first, String gender, String dob, String country) throws Exception {
        RequestParams params = new RequestParams();
        params.add("EMAIL", email);
        params.add("SOURCE", "G");
        params.add("FIRST_NAME", first);
        params.add("LAST_NAME", "Lee");
        params.add("GENDER", gender);
        params.add("DOB", dob);
        params.add("COUNTRY_CODE", country);
        // This goes through postData, so a missing answer, MESSAGE or CHILD_ID throws and fails
        // the test.
        return new WSResponseHandler().postData("registerchild", params, ctxt).getString("CHILD_ID");
    }

    protected JSONObject get(String path) {
        return new WSResponseHandler().getData(path, new RequestParams(), null);
    }
}
