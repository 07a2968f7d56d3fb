/*
 * Loads the schedule of the child whose id is in the CHILDID preference and shows it in an
 * ExpandableListView. Each shot in the answer becomes a Shot group with a one-entry ShotDetails
 * list; shots and shotDetails hold them and are shared with the adapter. The adapter is subclassed
 * so that each setData call also runs storeShot, which posts that shot's date of administration
 * and completed mark to updateschedule.
 */
package com.alvara.primeshots;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The vaccination schedule of the child named by the CHILDID preference: one group per shot, its
 * details, date of administration and completed mark, each change stored on the web service.
 */
public class VaccinationSchedule extends Fragment {

    View rootView;
    List<Shot> shots = new ArrayList<Shot>();
    /**
     * Keyed by Shot object identity, since Shot overrides neither equals nor hashCode; lookups
     * must use the instances kept in shots.
     */
    Map<Shot, List<ShotDetails>> shotDetails = new HashMap<Shot, List<ShotDetails>>();
    ExpandableListAdapter adapter;
    SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title)).setText("VACCINATION SCHEDULE");

        rootView = inflater.inflate(R.layout.fragment_infovacc, container, false);
        pref = getActivity().getSharedPreferences("PrepMePref", getActivity().MODE_PRIVATE);

        // Both collections outlive the view, so they are emptied before reloading; otherwise every
        // group would appear twice.
        shots.clear();
        shotDetails.clear();
        try {
            WSResponseHandler wsr = new WSResponseHandler();
            // A null answer makes getJSONArray throw; the exception is caught below, and the
            // schedule shows empty.
            JSONObject jso = wsr.getData("getschedule/" + pref.getString("CHILDID", null), new RequestParams(), rootView);
            JSONArray list = jso.getJSONArray("SHOTS");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Shot shot = new Shot(item.getString("SHOT_ID"), item.getString("VACCINATION_NAME"),
                        item.getString("SHORT_DETAILS"), item.getString("VACCINATION_DATE"));
                List<ShotDetails> details = new ArrayList<ShotDetails>();
                // Each shot's list holds this one entry, so storeShot reads index 0.
                details.add(new ShotDetails(item.getString("DETAILS"), item.getString("ADMIN_DATE"), item.getString("COMPLETED")));
                shots.add(shot);
                shotDetails.put(shot, details);
            }
        } catch (Exception e) {
            System.out.println("EXCEPTION OCCURED : " + e.toString());
        }

        adapter = new ExpandableListAdapter(getActivity(), shots, shotDetails) {
            // The adapter reports each change of a shot's date or mark through setData.
            @Override
            public void setData(int groupPosition) {
                // The parent's handling runs first, so the shot is stored only after it has
                // finished.
                super.setData(groupPosition);
                storeShot(groupPosition);
            }
        };
        ((ExpandableListView) rootView.findViewById(R.id.helpExpListView)).setAdapter(adapter);
        return rootView;
    }

    /**
     * Sends the shot at groupPosition with the date and mark currently in its first details entry.
     * postData shows the answer's MESSAGE as a toast; a missing or non-JSON answer is only
     * printed.
     */
    void storeShot(int groupPosition) {
        Shot shot = shots.get(groupPosition);
        ShotDetails details = shotDetails.get(shot).get(0);
        RequestParams params = new RequestParams();
        params.add("CHILD_ID", pref.getString("CHILDID", null));
        params.add("SHOT_ID", shot.getShotId());
        params.add("ADMIN_DATE", details.getVaccinationAdmin());
        params.add("COMPLETED", details.getVaccinationCheck());
        try {
            WSResponseHandler wsr = new WSResponseHandler();
            wsr.postData("updateschedule", params, getActivity());
        } catch (JSONException jse) {
            System.out.println(jse.getMessage());
        }
    }
}
