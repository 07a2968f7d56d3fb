package com.alvara.primeshots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.facebook.FacebookSdk;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SignInTest extends AppTestBase {

    @After
    public void noAccounts() {
        Plus.setTestAccount(null, null);
        FacebookSdk.setTestAccount(null);
    }

    private OpeningScreen launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        OpeningScreen screen = Robolectric.buildActivity(OpeningScreen.class, launcher).setup().get();
        idle();
        return screen;
    }

    @Test
    public void launchShowsSignInAndExitCloses() {
        prefs.edit().remove("growthalertflag").commit();
        OpeningScreen screen = launch();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_button).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("N", prefs.getString("growthalertflag", null));

        prefs.edit().putString("signin", "google").commit();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());

        ActivityController<OpeningScreen> exit = Robolectric.buildActivity(OpeningScreen.class,
                new Intent().putExtra("EXIT", true)).create();
        assertTrue(exit.get().isFinishing());
    }
}
