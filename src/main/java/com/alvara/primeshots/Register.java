/*
 * Extends UpdateChild's child form so it adds a child instead of changing one. onCreateView reuses
 * the parent's layout and fields, retitles the toolbar and points the date and country fields
 * straight at their pickers. onViewCreated wires the register button, which checks the five fields
 * and posts them with the user's email and source to registerchild. When an answer comes back, the
 * screen moves to the list of children.
 */
package com.alvara.primeshots;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;

/**
 * Registers a child of the signed-in user with UpdateChild's form, gender and country dialogs and
 * date picker, then shows the list of children.
 */
public class Register extends UpdateChild {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds rootView and the form fields that the lines below and onViewCreated rely on, so
        // it must run first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title)).setText("CHILD REGISTRATION");

        // A new child has no schedule yet, so the pickers open without UpdateChild's warnings.
        editTextCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        editTextCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChildCntryDialog().show(getFragmentManager(), "Pick Country");
            }
        });
        return view;
    }

    /**
     * Nothing is loaded: the form starts empty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Because super.onViewCreated is not called, UpdateChild's own onViewCreated does not run
        // for this screen.
        rootView.findViewById(R.id.input_child_regbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fname = fieldText(R.id.input_child_upd_fname);
                String lname = fieldText(R.id.input_child_upd_lname);
                String gender = fieldText(R.id.input_child_upd_gender);
                String dob = fieldText(R.id.input_child_upd_dob);
                String ctry = fieldText(R.id.input_child_upd_ctry);
                // Values are trimmed first, so a field holding only spaces counts as empty and no
                // request is sent.
                if (fname.isEmpty() || lname.isEmpty() || gender.isEmpty() || dob.isEmpty() || ctry.isEmpty()) {
                    cf.showAlert(getFragmentManager(), "Please fill in all the details of your child");
                    return;
                }

                SharedPreferences pref = getActivity().getSharedPreferences("PrepMePref", getActivity().MODE_PRIVATE);
                RequestParams params = new RequestParams();
                params.add("EMAIL", pref.getString("email", null));
                params.add("SOURCE", pref.getString("source", null));
                params.add("FIRST_NAME", fname);
                params.add("LAST_NAME", lname);
                // genderCode converts the gender shown in the field before it is sent.
                params.add("GENDER", genderCode(gender));
                params.add("DOB", dob);
                params.add("COUNTRY_CODE", ctry);
                try {
                    WSResponseHandler wsr = new WSResponseHandler();
                    // postData throws JSONException when the service gives no answer or an answer
                    // that is not JSON; the screen change below is then skipped, and the form
                    // stays as filled in.
                    wsr.postData("registerchild", params, getActivity());
                    // The screen change is added to the back stack, so Back from the list of
                    // children returns to this form.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.maincontainer, new VaccinationHome())
                            .addToBackStack("ps_history")
                            .commit();
                } catch (JSONException jse) {
                    System.out.println(jse.getMessage());
                }
            }
        });
    }

    private String fieldText(int id) {
        return ((EditText) rootView.findViewById(id)).getText().toString().trim();
    }
}
