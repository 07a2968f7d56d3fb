/*
 * Robolectric tests of OpeningScreen's sign-in: where a launch leads, Google sign-in through the
 * Plus test account and the account chooser, Facebook sign-in through the stubbed SDK, and
 * OopsScreen when the web service answers with HTML. Each test launches the screen as the home
 * launcher would and lets posted work run. It then checks the session in prefs, the user record
 * fetched with get("getuserdetails/<email>/<source>") and the activities the screen started.
 */
package com.alvara.primeshots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.FacebookSdk;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

public class SignInTest extends AppTestBase {

    /**
     * The test accounts are set through static calls, so both are cleared for a later test's
     * launch to start with none set.
     */
    @After
    public void noAccounts() {
        Plus.setTestAccount(null, null);
        FacebookSdk.setTestAccount(null);
    }

    /**
     * setup() takes the screen through resume, and idle() lets any posted sign-in work finish
     * before the caller asserts.
     */
    private OpeningScreen launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        OpeningScreen screen = Robolectric.buildActivity(OpeningScreen.class, launcher).setup().get();
        idle();
        return screen;
    }

    @Test
    public void launchShowsSignInAndExitCloses() {
        // With the flag removed and no stored sign-in, the launch must show the Google button,
        // start nothing and write "N" into growthalertflag.
        prefs.edit().remove("growthalertflag").commit();
        OpeningScreen screen = launch();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_button).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("N", prefs.getString("growthalertflag", null));

        // A stored sign-in of "google" makes a launch go straight to MainActivity.
        prefs.edit().putString("signin", "google").commit();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());

        // An EXIT extra of true makes the screen finish during onCreate, so create() alone is
        // enough.
        ActivityController<OpeningScreen> exit = Robolectric.buildActivity(OpeningScreen.class,
                new Intent().putExtra("EXIT", true)).create();
        assertTrue(exit.get().isFinishing());
    }

    private Intent next(OpeningScreen screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Hides the Google button, taps button and lets the sign-in answer; true if it shows again. */
    private boolean tapShowsGoogleButton(OpeningScreen screen, int button) {
        View google = screen.findViewById(R.id.sign_in_button);
        // Hiding the button first means a true result shows that the tap or its answer made it
        // visible again, not that it was visible all along.
        google.setVisibility(View.GONE);
        screen.findViewById(button).performClick();
        idle();
        return google.getVisibility() == View.VISIBLE;
    }

    @Test
    public void googleSignInStoresUserAndOpensMain() throws Exception {
        chooseGoogleAccount();
        // With a Google account chosen, the launch itself signs in, with no tap.
        OpeningScreen screen = launch();
        assertEquals("Ann Lee", prefs.getString("name", null));
        assertEquals(email, prefs.getString("email", null));
        // For Google, userid holds the profile's image value; the second case below has no image
        // and stores null.
        assertEquals("bogus:picture", prefs.getString("userid", null));
        assertEquals("google", prefs.getString("signin", null));
        assertEquals("G", prefs.getString("source", null));
        JSONObject user = get("getuserdetails/" + email + "/G");
        assertEquals("Ann", user.getString("FIRST_NAME"));
        assertEquals("2010-10-10", user.getString("DOB"));
        assertEquals("F", user.getString("GENDER"));
        assertEquals("User created", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());

        // a profile with no structured name and no image
        prefs.edit().remove("signin").commit();
        Plus.setTestAccount(new Person("Bo", null, null, null, null, Person.Gender.MALE, null), "bo." + email);
        // Because signin was removed, this launch signs in again with the "Bo" account rather than
        // going straight to MainActivity.
        screen = launch();
        assertEquals("bo." + email, prefs.getString("email", null));
        assertNull(prefs.getString("userid", null));
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void googleButtonChoosesAccountThenSignsIn() throws Exception {
        OpeningScreen screen = launch();
        // With no account chosen the launch shows no dialog; the tap then brings the Google button
        // back and starts the account chooser for request code 9000, with nothing stored yet.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(tapShowsGoogleButton(screen, R.id.sign_in_button));
        ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(9000, choose.requestCode);
        assertNull(prefs.getString("signin", null));

        // cancelled: not asked again until a tap; ended with still no account: asked again
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(tapShowsGoogleButton(screen, R.id.sign_in_button));
        choose = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, null);
        idle();
        choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(9000, choose.requestCode);

        chooseGoogleAccount();
        // A RESULT_OK with an account now chosen completes the sign-in, creates the server record
        // and opens MainActivity.
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("google", prefs.getString("signin", null));
        assertEquals("Lee", get("getuserdetails/" + email + "/G").getString("LAST_NAME"));
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void facebookSignInStoresUserAndOpensMain() throws Exception {
        FacebookSdk.setTestAccount(new JSONObject().put("id", "4711").put("name", "Bo Ray")
                .put("email", email).put("first_name", "Bo").put("last_name", "Ray")
                .put("birthday", "03/15/1990").put("gender", "male"));
        OpeningScreen screen = launch();
        // The stub LoginButton answers on the main Looper, so nothing is stored until idle() runs
        // the posted work.
        screen.findViewById(R.id.fb_login_button).performClick();
        idle();
        assertEquals("Bo Ray", prefs.getString("name", null));
        assertEquals(email, prefs.getString("email", null));
        assertEquals("4711", prefs.getString("userid", null));
        assertEquals("fb", prefs.getString("signin", null));
        assertEquals("F", prefs.getString("source", null));
        JSONObject user = get("getuserdetails/" + email + "/F");
        assertEquals("Ray", user.getString("LAST_NAME"));
        // The account's birthday 03/15/1990 is stored as 1990-03-15, and gender "male" as "M".
        assertEquals("1990-03-15", user.getString("DOB"));
        assertEquals("M", user.getString("GENDER"));
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Bo Ray", main.getStringExtra("name"));
        assertEquals(email, main.getStringExtra("email"));
        assertEquals("4711", main.getStringExtra("userid"));
    }

    /** The activities the screen started, by class name. */
    private String started(OpeningScreen screen) {
        // Drains the queue, so a second call returns "" until more activities start; each name is
        // followed by one space.
        String names = "";
        for (Intent started = next(screen); started != null; started = next(screen)) {
            names += started.getComponent().getClassName() + " ";
        }
        return names;
    }

    @Test
    public void signInFailuresShowButtonOrOops() throws Exception {
        OpeningScreen screen = launch();
        // With no Facebook account set, the stub login fails through onError; the Google button
        // must show again and nothing may start.
        assertTrue(tapShowsGoogleButton(screen, R.id.fb_login_button));
        assertNull(next(screen));

        FacebookSdk.setTestAccount(new JSONObject().put("id", "1").put("name", "Cy Fox").put("email", email)
                .put("first_name", "Cy").put("last_name", "Fox").put("birthday", "01/02/1980").put("gender", "female"));
        // Port 0 lets the system pick a free port; every path is answered with status 200 and the
        // body "<html>", which is not JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        try {
            // Points the app's web service at the local server, so both sign-ins below get that
            // HTML reply and must start exactly one activity, OopsScreen.
            WSResponseHandler.BASE_URL = "http://localhost:" + html.getAddress().getPort() + "/";
            screen.findViewById(R.id.fb_login_button).performClick();
            idle();
            assertEquals(OopsScreen.class.getName() + " ", started(screen));

            // Removing signin again makes the next launch try the Google sign-in against the same
            // server.
            prefs.edit().remove("signin").commit();
            chooseGoogleAccount();
            assertEquals(OopsScreen.class.getName() + " ", started(launch()));
        } finally {
            html.stop(0);
        }
    }
}
