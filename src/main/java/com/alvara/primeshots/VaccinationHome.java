/*
 * Fetches the signed-in user's children from the web service and shows them as cards. onCreateView
 * reads email and source from the PrepMePref preferences, builds one ChildCardList per child in
 * the answer, and hands the list to a ChildListAdapter with this fragment as the click listener.
 * onItemClick stores what the next screen needs in the same preferences, then replaces the main
 * container with that screen.
 */
package com.alvara.primeshots;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's children as cards; a card's buttons open the child's edit screen, growth
 * chart or vaccination schedule.
 */
public class VaccinationHome extends Fragment implements ChildListAdapter.CustomClickListener {

    View rootView;
    /**
     * The same list backs the adapter, and onItemClick looks cards up in it by position.
     */
    List<ChildCardList> children = new ArrayList<ChildCardList>();
    CommonFunctions cf = new CommonFunctions();
    SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title)).setText("LIST OF CHILDREN");

        rootView = inflater.inflate(R.layout.fragment_child_list, container, false);
        pref = getActivity().getSharedPreferences("PrepMePref", getActivity().MODE_PRIVATE);

        // The fragment keeps this list while its view is rebuilt, as on return through the back
        // stack, so without clearing it every child would appear twice.
        children.clear();
        try {
            WSResponseHandler wsr = new WSResponseHandler();
            // A missing or non-JSON answer gives null here; the NullPointerException that follows
            // is caught below, and the list is shown empty.
            JSONObject jso = wsr.getData("getchildren/" + pref.getString("email", null) + "/" + pref.getString("source", null),
                    new RequestParams(), rootView);
            JSONArray list = jso.getJSONArray("CHILDREN");
            for (int i = 0; i < list.length(); i++) {
                JSONObject child = list.getJSONObject(i);
                // Month, day and year of the date of birth, e.g. "Mar", "05", "2015".
                String[] dob = cf.splitDate("yyyy-MM-dd", child.getString("DOB"), "MMM-dd-yyyy");
                String subtitle = child.getString("GENDER") + ", " + cf.getAge(child.getString("DOB"), "yyyy-MM-dd")
                        + " yrs, " + child.getString("COUNTRY_CODE");
                // The text "null" in PICTURE means the child has no picture, so the card gets a
                // null bitmap.
                children.add(new ChildCardList(child.getString("CHILD_ID"),
                        child.getString("FIRST_NAME") + " " + child.getString("LAST_NAME"),
                        dob[0], dob[1], dob[2], null, child.getString("GENDER"), subtitle,
                        "null".equals(child.getString("PICTURE")) ? null : cf.decodeBitmap(child.getString("PICTURE"))));
            }
        } catch (Exception e) {
            // A bad entry stops the loop, but the children added before it stay in the list.
            System.out.println("EXCEPTION OCCURED : " + e.toString());
        }

        RecyclerView cardList = (RecyclerView) rootView.findViewById(R.id.cardList);
        cardList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ChildListAdapter adapter = new ChildListAdapter(children);
        adapter.setOnItemClickListener(this);
        cardList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onItemClick(int position, View v, String functionality) {
        ChildCardList child = children.get(position);
        SharedPreferences.Editor editor = pref.edit();
        Fragment frag;
        // The growth branch leaves CHILDID as it was; the other two branches set it to this card's
        // child.
        if ("gm".equals(functionality)) {
            // GrowthMetrics reads the date of birth as dd-MMM-yyyy and the gender as Boy/Girl.
            editor.putString("gm_dob", child.dobDay + "-" + child.dobMon + "-" + child.dobYear);
            editor.putString("gm_gender", child.gender);
            frag = new GrowthMetrics();
        } else if ("schedule".equals(functionality)) {
            editor.putString("CHILDID", child.childid);
            frag = new VaccinationSchedule();
        } else {
            // "edit" and "profileimg"
            editor.putString("CHILDID", child.childid);
            frag = new UpdateChild();
        }
        // commit writes the preferences before the screen change, so the new screen finds the
        // values when it reads them.
        editor.commit();
        getFragmentManager().beginTransaction()
                .replace(R.id.maincontainer, frag)
                .addToBackStack("ps_history")
                .commit();
    }
}
