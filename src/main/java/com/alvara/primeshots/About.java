/*
 * Shows a help and support screen as a fragment: it retitles the host activity's toolbar, requests
 * font overrides, and fills an expandable list with nine fixed questions, each paired with a
 * one-item list holding its answer. The questions go into helpGroupList in display order. Each
 * answer list is stored in helpListMap under the question object at the matching index, so the
 * order of the adds and the get(i) indices below must stay in step. Both collections go to a
 * HelpAdapter for the ExpandableListView. The group arrow is then moved to the right edge using
 * the screen width and display density, and the whole view slides in.
 */
package com.alvara.primeshots;

import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Nothing is saved or restored: each call to onCreateView rebuilds both collections from scratch
 * and replaces whatever the public fields held before.
 */
public class About extends Fragment {

    /**
     * Maps each question to its answers; the keys are the very instances held in helpGroupList, so
     * an element taken from that list finds its entry.
     */
    public HashMap<HelpParent, List<AppHelpChild>> helpListMap;
    /**
     * The order of questions here is the order of the groups on screen.
     */
    public List<HelpParent> helpGroupList;
    /**
     * Assigned in onCreateView; setGroupIndicatorToRight reads it, so that method only works after
     * this has been set.
     */
    ExpandableListView expListView;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reaches into the host activity's layout rather than this fragment's, so the activity
        // must already be attached and its toolbar must contain toolbar_title; otherwise a null
        // view is dereferenced here.
        TextView tv = (TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title);
        tv.setText("HELP & SUPPORT");
        // These calls go to TypefaceUtil in this order; DEFAULT is requested twice, first with the
        // Poiret file and later with the Roboto file.
        TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/PoiretOne-Regular.ttf");
        TypefaceUtil.overrideFont(getActivity(), "MONOSPACE", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SERIF", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SANS_SERIF", "fonts/Roboto-Condensed.ttf");

        // Loaded first but only started at the end, once the list is built, so the slide-in plays
        // on the finished view.
        Animation animfadein = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);
        // attachToRoot is false: the container only supplies layout parameters, and the framework
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_infovacc, container, false);
        helpListMap = new HashMap<HelpParent, List<AppHelpChild>>();
        helpGroupList = new ArrayList<HelpParent>();
        // Each HelpParent gets a topic and an empty second string; the index at which a question
        // is added is the index used below to attach its answer.
        helpGroupList.add(new HelpParent("There are numerous apps in the market on vaccinations. Why this one again? ", ""));
        helpGroupList.add(new HelpParent("I see that this App is currently supports only US and India. I am from a different country. When can we expect this App to get extended to other countries?", ""));
        helpGroupList.add(new HelpParent("Why is there a difference between the date provided by the PrimeShots App and the one suggested by my paediatrician?", ""));
        helpGroupList.add(new HelpParent("I have missed few vaccinations and worried. What now?", ""));
        helpGroupList.add(new HelpParent("I have just checked growth metrics of my child and concerned on his current measurements. Please advise?", ""));
        helpGroupList.add(new HelpParent("I am looking at the date of vaccination in the App, but I still have couple more days/months to take the vaccine. Why?", ""));
        helpGroupList.add(new HelpParent("Why is the schedule getting recalculated whenever I change my country?", ""));
        helpGroupList.add(new HelpParent("I have entered my child details incorrect. How do I fix it?  ", ""));
        helpGroupList.add(new HelpParent("I have installed/about to install the App and have few questions/suggestions of improvement. Where should I reach?", ""));

        //===============================GROUP-1====================================
        List<AppHelpChild> tempChild = new ArrayList<AppHelpChild>();
        // Every answer is a single AppHelpChild whose first argument is the text and whose other
        // two arguments are empty.
        tempChild.add(new AppHelpChild("Yes. Our team has done extensive research on parent’s day to day issues related to vaccines and we understand that the Apps in the current market do not meet the needs. We have made every effort to make this “PrimeShots App” a strong guide to the parents with not just the vaccination information, but also few others key areas like growth metrics and education on vaccines. We will try our best to keep the information up to date and help the parents with latest information. We will continue to enhance our App with new and better features, as we progress through this journey.  This is just the beginning.", "", ""));
        // Keyed by the list element itself, so moving a question in the adds above changes which
        // answer it gets unless this index moves with it.
        helpListMap.put(helpGroupList.get(0), tempChild);

        //===============================GROUP-2===================================
        List<AppHelpChild> tempChild1 = new ArrayList<AppHelpChild>();
        tempChild1.add(new AppHelpChild("We are refraining to barge into too many things at once, but want to provide quality product. Hence, we have limited our scope to India and US for now. We are working on other country schedules and will soon add few more as we progress. If you would like to extend any help on the schedules from your country, please reach out to help@appsupport.example we will be glad to partner with you to launch for your country and make this world a healthy place.", "", ""));
        helpListMap.put(helpGroupList.get(1), tempChild1);

        //===============================GROUP-3==================================
        List<AppHelpChild> tempChild2 = new ArrayList<AppHelpChild>();
        tempChild2.add(new AppHelpChild("We have made all the efforts to provide the accurate schedules based on CDC and WHO recommendations. However, there could be slight difference in the way the calculation is being done in different regions and by medical practitioners. As mentioned, our App will help you to provide a general guidance on the vaccinations. In case of any discrepancies, we would strong recommend you to reach out to your local paediatrician and get this expert advice on the schedule. Once you have a recommended date, you can enter the date in “Date of administration”. This is provided for your convenience to update the schedule date as per the paediatrician’s recommendation. And, once your kid is administered with vaccination dose, please ensure to mark as “Completed” so that you have a record of it. ", "", ""));
        helpListMap.put(helpGroupList.get(2), tempChild2);

        //===============================GROUP-4==================================
        List<AppHelpChild> tempChild3 = new ArrayList<AppHelpChild>();
        tempChild3.add(new AppHelpChild("There is no need to panic. Better late than never! Please reach out to your paediatrician and ask them for catch up schedule on the vaccinations. ", "", ""));
        helpListMap.put(helpGroupList.get(3), tempChild3);

        //===============================GROUP-5==================================
        List<AppHelpChild> tempChild4 = new ArrayList<AppHelpChild>();
        tempChild4.add(new AppHelpChild("Growth metrics of child is general measure of the growth of the child. As long you do not see any negative trend of his growth, you shouldn’t be too much worried about it. As there is no “one size fits all” solution, we would strong recommend you reach out to paediatrician to discuss further on his growth trend and get expert advice.", "", ""));
        helpListMap.put(helpGroupList.get(4), tempChild4);

        //===============================GROUP-6==================================
        List<AppHelpChild> tempChild5 = new ArrayList<AppHelpChild>();
        tempChild5.add(new AppHelpChild("Wherever there is an option to take the vaccination within certain window period, we tried to pick up the first possible day as date of vaccination. This is in effort to get the protection for the child as early as possible and no child is left behind. If you have any further questions on the date, we strong suggest you to reach out to a paediatrician for expert advice. ", "", ""));
        helpListMap.put(helpGroupList.get(5), tempChild5);

        //===========================================GROUP-7==================================
        List<AppHelpChild> tempChild6 = new ArrayList<AppHelpChild>();
        tempChild6.add(new AppHelpChild("Vaccination schedule varies based on the country, so we recalculate the schedule accordingly.", "", ""));
        helpListMap.put(helpGroupList.get(6), tempChild6);

        //==============================================GROUP-8==================================
        List<AppHelpChild> tempChild7 = new ArrayList<AppHelpChild>();
        tempChild7.add(new AppHelpChild("It’s very simple. From the menu, go to “Vaccination Schedule” and click on “EDIT” for the child. Now, you will be taken to a screen where you can update your child details. Please note that the vaccination schedule of the child gets recalculated if there is any change to Date of Birth or Location to comply with age and region. ", "", ""));
        helpListMap.put(helpGroupList.get(7), tempChild7);

        //=============================================GROUP-9==================================
        List<AppHelpChild> tempChild8 = new ArrayList<AppHelpChild>();
        tempChild8.add(new AppHelpChild("Please sent a note to help@appsupport.example and we will be glad to extend our help/receive your valuable feedback. Thank you!", "", ""));
        helpListMap.put(helpGroupList.get(8), tempChild8);

        // Looked up in this fragment's own inflated layout, unlike the toolbar title.
        expListView = (ExpandableListView) rootView.findViewById(R.id.helpExpListView);
        // Hands both collections to HelpAdapter, which supplies the group and child rows for the
        // list.
        HelpAdapter expListAdapter = new HelpAdapter(getActivity(), helpGroupList, helpListMap);
        expListView.setAdapter(expListAdapter);

        // Must come after expListView is assigned above, since the method sets bounds on it.
        setGroupIndicatorToRight();
        rootView.startAnimation(animfadein);

        return rootView;
    }


    /* Group indicator to right */
    private void setGroupIndicatorToRight() {
        // Indicator bounds are measured from the left edge of the list, so the full display width
        // is read here to place the arrow between 35 and 5 dp in from the right; this relies on
        // the list spanning the whole screen width.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // widthPixels is the width of the whole display in pixels, not the width of this
        // fragment's view.
        int width = dm.widthPixels;
        // Despite its name, getDipsFromPixel turns dp into pixels: it multiplies by density and
        // adds 0.5 before the int cast, so results round to nearest. For a 1080-pixel-wide screen
        // at density 3.0, 35 gives (int)105.5 = 105 and 5 gives (int)15.5 = 15, so the bounds are
        // 975 to 1065.
        expListView.setIndicatorBounds(width - getDipsFromPixel(35), width - getDipsFromPixel(5));
    }

    // Convert dip to pixel
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }


}
