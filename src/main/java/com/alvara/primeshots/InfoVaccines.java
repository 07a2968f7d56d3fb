/*
 * Fragment that shows a fixed list about vaccines: it builds twelve topic groups, maps each to a
 * short list of HelpChild entries pairing text with a video identifier, and gives both to
 * AboutVaccListAdapter on an ExpandableListView. Before inflating, it points four system font
 * families at one asset font and sets the hosting activity's toolbar title. The root view slides
 * in with an animation, and the group indicator is moved to the right edge using the screen width.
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

public class InfoVaccines extends Fragment {

    public List<HelpParent> helpGroupList;
    public HashMap<HelpParent, List<HelpChild>> helpListMap;
    View rootView;
    ExpandableListView expListView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // All four family names are pointed at the same condensed asset font file.
        TypefaceUtil.overrideFont(getActivity(), "MONOSPACE", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SERIF", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SANS_SERIF", "fonts/Roboto-Condensed.ttf");


        // The toolbar is looked up in the activity, not in rootView, so the hosting layout must
        // contain tool_bar with a toolbar_title inside it.
        View tb = getActivity().findViewById(R.id.tool_bar);
        TextView t = (TextView) tb.findViewById(R.id.toolbar_title);
        t.setText("ALL ABOUT VACCINES");

        // Loaded with the application context; it is started on rootView only after the adapter is
        // set.
        final Animation animfadein = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.push_left_in);

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_infovacc, container, false);

        // HelpParent does not override equals or hashCode, so entries can be found only through
        // the exact objects added to helpGroupList.
        helpListMap = new HashMap<HelpParent, List<HelpChild>>();
        helpGroupList = new ArrayList<HelpParent>();

        // The order of these adds matters: the puts below fetch groups by index 0 to 11.
        helpGroupList.add(new HelpParent("Inspiration", ""));
        helpGroupList.add(new HelpParent("How will I explain my kid on vaccines?", ""));
        helpGroupList.add(new HelpParent("I dont have time, Can I get a quick overview on Vaccination?", ""));
        helpGroupList.add(new HelpParent("Hey!  I hear a lot of fuss about vaccines and side effects?", ""));
        helpGroupList.add(new HelpParent("About : Hepatitis B Vaccine", ""));
        helpGroupList.add(new HelpParent("About : DTAP Vaccine ", ""));
        helpGroupList.add(new HelpParent("About : Hib Vaccine", ""));
        helpGroupList.add(new HelpParent("About : PCV Vaccine", ""));
        helpGroupList.add(new HelpParent("About : Polio Vaccine (IPV)", ""));
        helpGroupList.add(new HelpParent("About : MMR vaccine", ""));
        helpGroupList.add(new HelpParent("About : Varicella (Chickenpox) Vaccine", ""));
        helpGroupList.add(new HelpParent("About : Rotavirus Vaccine", ""));


        // Group 0 gets two entries; every other group gets exactly one.
        List<HelpChild> tempChild = new ArrayList<HelpChild>();
        tempChild.add(new HelpChild("Thank you Bill & Melinda Gates Foundation for inspiring us!", "JZvpF6gaGH4"));
        tempChild.add(new HelpChild("Mission Indradhanush by Govt. of India. Thank you PM of India \u2013 Narendra Modi!.", "VQhd3b2YT4g"));
        helpListMap.put(helpGroupList.get(0), tempChild);


        List<HelpChild> tempChild1 = new ArrayList<HelpChild>();
        tempChild1.add(new HelpChild("It\u2019s very simple. Show this video!.", "rb7TVW77ZCs"));

        helpListMap.put(helpGroupList.get(1), tempChild1);

        List<HelpChild> tempChild2 = new ArrayList<HelpChild>();
        tempChild2.add(new HelpChild("Yes, Watch this 2 min Video.", "tDyHXAvLVT8"));

        helpListMap.put(helpGroupList.get(2), tempChild2);

        List<HelpChild> tempChild3 = new ArrayList<HelpChild>();
        tempChild3.add(new HelpChild("Measles are contagious. Unfortunately, intelligence isn't.  Please watch this video", "nDjz5qHIzsc" ));

        helpListMap.put(helpGroupList.get(3), tempChild3);

        List<HelpChild> tempChild4 = new ArrayList<HelpChild>();
        tempChild4.add(new HelpChild("About : Hepatitis B Vaccine", "unr1DYsh3lA"));

        helpListMap.put(helpGroupList.get(4), tempChild4);


        List<HelpChild> tempChild5 = new ArrayList<HelpChild>();
        tempChild5.add(new HelpChild("About : DTAP Vaccine", "3vUoXfBxlOs"));

        helpListMap.put(helpGroupList.get(5), tempChild5);

        List<HelpChild> tempChild6 = new ArrayList<HelpChild>();
        tempChild6.add(new HelpChild("About : Hib Vaccine", "-CXcoKU8j28"));

        helpListMap.put(helpGroupList.get(6), tempChild6);

        List<HelpChild> tempChild7 = new ArrayList<HelpChild>();
        tempChild7.add(new HelpChild("About : PCV Vaccine", "92zXydlbPE0"));

        helpListMap.put(helpGroupList.get(7), tempChild7);

        List<HelpChild> tempChild8 = new ArrayList<HelpChild>();
        tempChild8.add(new HelpChild("About : Polio Vaccine (IPV)", "jX0P8GskFpQ"));

        helpListMap.put(helpGroupList.get(8), tempChild8);

        List<HelpChild> tempChild9 = new ArrayList<HelpChild>();
        tempChild9.add(new HelpChild("About : MMR vaccine", "CbhX3zAXYlU"));

        helpListMap.put(helpGroupList.get(9), tempChild9);

        List<HelpChild> tempChild10 = new ArrayList<HelpChild>();
        tempChild10.add(new HelpChild("About : Varicella (Chickenpox) Vaccine", "ZTJ-sWC9rJs"));

        helpListMap.put(helpGroupList.get(10), tempChild10);

        List<HelpChild> tempChild11 = new ArrayList<HelpChild>();
        tempChild11.add(new HelpChild("About : Rotavirus Vaccine", "HTYQ4JlEP1M"));

        helpListMap.put(helpGroupList.get(11), tempChild11);

        // Prints 12 here, one map entry per group.
        System.out.println("TEST" + helpListMap.size() + "::");

        expListView = (ExpandableListView) rootView
                .findViewById(R.id.helpExpListView);

        // The adapter receives the same list and map objects built above.
        AboutVaccListAdapter expListAdapter = new AboutVaccListAdapter(
                getActivity(), helpGroupList, helpListMap);
        expListView.setAdapter(expListAdapter);
        // Called after setAdapter and needs the fragment attached, since it reads the activity's
        // display.
        setGroupIndicatorToRight();
        rootView.startAnimation(animfadein);

        return rootView;
    }

    /**
     * Method to set the group indicator icon to right
     */
    private void setGroupIndicatorToRight() {
        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The indicator sits between 35 and 5 scaled units from the right edge; on a
        // 1080-pixel-wide screen with density 2.0, getDipsFromPixel(35) is (int)(70 + 0.5) = 70
        // and getDipsFromPixel(5) is 10, so the bounds are 1010 to 1070.
        expListView.setIndicatorBounds(width - getDipsFromPixel(35), width
                - getDipsFromPixel(5));
    }

    // Convert dips to pixels
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }
}
