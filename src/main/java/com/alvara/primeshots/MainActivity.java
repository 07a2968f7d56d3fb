/*
 * Hosts the navigation drawer and swaps screens into R.id.maincontainer. onCreate reads the
 * signed-in user's name, email and profile value from the "PrepMePref" preferences, builds the
 * drawer list from NAVLINKS and ICONS, shows MainFragment as the first screen, and installs a
 * touch listener that maps a tapped drawer row to a fragment. Each drawer pick is pushed on
 * fragmentStack and added to the FragmentManager back stack, which onBackPressed unwinds before
 * leaving. The AdView follows the activity lifecycle: resumed and reloaded on resume, paused on
 * pause and stop, destroyed on destroy.
 */
package com.alvara.primeshots;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;
import java.util.Stack;

import org.apache.http.NameValuePair;

public class MainActivity extends ActionBarActivity {

    private RecyclerView left_drawer;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    private Toolbar toolbar;
    private String mActivityTitle;
    SharedPreferences mpref;
    SharedPreferences.Editor editor;
    String NAME = "";
    String EMAIL = "";
    String PROFILE = "";
    int countClicks = 0;
    Bundle bdl;
    List<NameValuePair> list;
    /**
     * Every fragment opened from the drawer is pushed here and handed out by
     * getFragmentHistoryStack; this class only pushes, while back presses pop the
     * FragmentManager's own back stack.
     */
    public Stack<Fragment> fragmentStack;

    /**
     * NAVLINKS and ICONS pair up by index, nine entries each, so a row added or moved must change
     * both arrays in the same place.
     */
    String NAVLINKS[] = {"Register a child", "Vaccination Schedule", "All About Vaccinations", "Generic Growth Metrics", "Profile", "Help", "Rate Us","Sign Out", "Privacy & Terms"};
    int ICONS[] = {R.drawable.ic_action_register, R.drawable.ic_action_schedule, R.drawable.ic_book_open, R.drawable.ic_action_growth2, R.drawable.ic_action_profile, R.drawable.ic_action_helpfeedback, R.drawable.ic_star, R.drawable.ic_action_signout, R.drawable.ic_verified};

    @Override
    protected void onResume() {
        super.onResume();
        //Launch ads
        CommonFunctions cmf = new CommonFunctions();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.resume();
        cmf.displayAd(mAdView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the drawer listener is installed, so the first tap can already push to
        // it; each onCreate starts a fresh stack.
        fragmentStack = new Stack<>();

        // Permits every operation on the main thread, so disk or network work done there is
        // neither reported nor blocked by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // When "signin" is "fb", PROFILE becomes a Graph API picture address built from "userid";
        // otherwise "userid" itself is the profile value. A missing key gives null, and in the
        // "fb" case the text "null" ends up in the address. These values are read here because
        // they are passed to RecycleAdapter below.
        mpref = getSharedPreferences("PrepMePref", MODE_PRIVATE);
        editor = mpref.edit();

        //Get User details to populate the navigation drawer..
        if ("fb".equals(mpref.getString("signin", null)))
            PROFILE = "http://graph.facebook.com/" + mpref.getString("userid", null) + "/picture?type=large";
        else
            PROFILE = mpref.getString("userid", null);
        NAME = mpref.getString("name", null);
        EMAIL = mpref.getString("email", null);

        TypefaceUtil.overrideFont(this, "MONOSPACE", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(this, "SERIF", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(this, "DEFAULT", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(this, "SANS_SERIF", "fonts/Roboto-Condensed.ttf");

        setContentView(R.layout.activity_main);
        //***********************************************  Support for Translucent Android Activity   *********************************************
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status flag exists only from KitKat on, so older devices keep their
            // window flags unchanged.
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.StatusBar);
        //************************************************************************************************************************************

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Pushes the toolbar's contents down by the status bar height so they are not drawn under
        // a translucent status bar; when the height resource is not found the top padding is 0.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        setTitleColor(500);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);

        left_drawer = (RecyclerView) findViewById(R.id.recyclerview);

        left_drawer.setHasFixedSize(true);

        System.out.println("This is before setting the Recyclers");
        mAdapter = new RecycleAdapter(NAVLINKS, ICONS, NAME, EMAIL, PROFILE,getBaseContext());
        left_drawer.setAdapter(mAdapter);

        /*******Fragment attachment onCreate call********/
        Fragment frag = new MainFragment();
        FragmentManager fgMgr = getFragmentManager();
        android.app.FragmentTransaction addFm = fgMgr.beginTransaction();
        frag.setArguments(getIntent().getExtras());
        // The first screen is placed without addToBackStack, so it sits at the bottom of
        // navigation: with no back stack entries, onBackPressed falls through to the default and
        // leaves the activity.
        addFm.replace(R.id.maincontainer, frag).commit();

        // The listener returns true only from onSingleTapUp, so onTouchEvent reports true on the
        // up event that ends a tap; drags, scrolls and long presses report false and stay with the
        // RecyclerView.
        final GestureDetector mGestureDetector = new GestureDetector(MainActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        left_drawer.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Null when the touch lands outside any row, and such touches are ignored.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    drawerLayout.closeDrawers();
                    Fragment frag = new MainFragment();
                    // Rows are matched by adapter position starting at 1; position 0, and any
                    // position without a case, keep the default MainFragment. Example: a tap on
                    // position 3 opens InfoVaccines with the title "About Vaccinations".
                    switch (recyclerView.getChildPosition(child)) {
                        case 1: frag = new Register();
                            mActivityTitle = "Child Registration";
                            break;
                        case 2: frag = new VaccinationHome();
                            mActivityTitle = "List of Children";
                            break;
                        case 3: frag = new InfoVaccines();
                            mActivityTitle = "About Vaccinations";
                            break;
                        case 4: frag = new GrowthMetrics();
                            //SharePreferences are stored for the GM values...hence cleared here...
                            SharedPreferences spref = getSharedPreferences("PrepMePref", MODE_PRIVATE);
                            // commit() writes synchronously, so both keys are gone before the
                            // transaction below lets GrowthMetrics build its view.
                            spref.edit().remove("gm_dob").remove("gm_gender").commit();
                            mActivityTitle = "Growth Charts";
                            break;
                        case 5: frag = new UserProfile();
                            mActivityTitle = "User Profile";
                            break;
                        case 6: frag = new About();
                            mActivityTitle = "Help & Support";
                            break;
                        case 7: frag = new RateUs();
                            mActivityTitle = "Please Rate Us";
                            break;
                        case 8: frag = new SignOut();
                            break;
                        case 9: frag = new LegalCompliance();
                            mActivityTitle = "Terms & Conditions";
                            break;
                    }
                    FragmentManager fgMgr = getFragmentManager();
                    // Every picked fragment gets the activity's launch extras, which are null when
                    // the activity was started without any.
                    frag.setArguments(getIntent().getExtras());
                    fragmentStack.push(frag);
                    // Each pick adds one entry under "ps_history". Example: home, then Profile,
                    // then Help leaves two entries; back shows Profile, back again shows home, and
                    // a third back leaves the activity.
                    fgMgr.beginTransaction()
                            .replace(R.id.maincontainer, frag)
                            .addToBackStack("ps_history")
                            .commit();
                    // Consuming the tap keeps the RecyclerView from acting on it too; any later
                    // events of the gesture go to the empty onTouchEvent below.
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        mLayoutManager = new LinearLayoutManager(this);


        left_drawer.setLayoutManager(mLayoutManager);
        setupDrawer();
    }
    /**
     * Runs after drawerLayout is found, since the toggle is bound to it; the toggle both listens
     * to drawer slides and drives the toolbar's drawer icon.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer is opened */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window's token comes from the decor view, as getCurrentFocus() is null when
                // no view has focus. The same applies in onDrawerClosed.
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                invalidateOptionsMenu();
            }

            /** Called when drawer is closed */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Clears the action bar title; screen titles are shown in the toolbar_title view,
                // set by fragments such as MainFragment.
                getSupportActionBar().setTitle("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(mDrawerToggle);
        // Aligns the icon with the drawer's current state right after setup; onPostCreate repeats
        // this once saved state has been restored.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = null;

        FragmentManager fgMgr = getFragmentManager();

        if (fragment != null) {
            fragment.setArguments(getIntent().getExtras());
            fgMgr.beginTransaction().replace(R.id.maincontainer, fragment).commit();
        }

        // The toggle gets the item first and opens or closes the drawer when the home button is
        // tapped; anything else goes to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name; getIdentifier returns 0 when it
     * does not exist, and the method then returns 0 rather than failing. A value of 24dp at
     * density 3.0 returns 72 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * OR sets the translucent status bit and AND with its complement clears it, leaving every
     * other window flag as it was; setAttributes applies the change.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onBackPressed() {
        // Pops one drawer pick per back press; only when no entries remain does the default
        // behaviour close the activity. fragmentStack is not touched here.
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0)
        {
            fm.popBackStack();
        }
        else
            super.onBackPressed();
    }

    /**
     * Returns the field itself, so callers see and change the same stack this activity pushes to.
     */
    public Stack<Fragment> getFragmentHistoryStack()
    {
        return fragmentStack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad view is paused on pause and stop, resumed on resume, and destroyed only on
        // destroy. onResume and onPostResume both reload an ad, so each resume calls displayAd
        // twice.
        mAdView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.pause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        CommonFunctions cmf = new CommonFunctions();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        cmf.displayAd(mAdView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.destroy();
    }
}
