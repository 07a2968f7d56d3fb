/*
 * Shows the signed-in user's profile form, fills it from a "getuserdetails" request run in a
 * background task, and posts edits as an "updateuser" request. onCreateView builds the request
 * suffix from the email and source kept in preferences, starts SetUserProfile, and wires the save
 * button, the date of birth picker and the gender picker. The task shows a progress dialog in
 * onPreExecute, fetches on a worker thread, then fills the fields and closes the dialog on the
 * main thread. onDestroy cancels a task still running and closes its dialog. The save reads every
 * field at the moment of the tap and adds fixed membership and status values.
 */
package com.alvara.primeshots;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends Fragment {

    public View root;
    SharedPreferences pref;
    /**
     * Fields because both the click listeners and the task's onPostExecute use them; onPostExecute
     * looks them up again from the same root.
     */
    EditText dob, gender;
    int mYear, mDay, mMonth;
    Calendar mcurrentDate;
    CommonFunctions cf = new CommonFunctions();
    /**
     * The "/email/source" suffix of the details request, built afresh on every onCreateView.
     */
    public String getparams = "";
    /**
     * An empty parameter set passed along with the details request.
     */
    public RequestParams pars = new RequestParams();
    /**
     * Kept so onDestroy can cancel a load still in progress.
     */
    SetUserProfile userProfile;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TextView mTitle = (TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title);
        mTitle.setText("YOUR PROFILE");

        TypefaceUtil.overrideFont(getActivity(), "MONOSPACE", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SERIF", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SANS_SERIF", "fonts/Roboto-Condensed.ttf");

        root = inflater.inflate(R.layout.fragment_profile, container, false);
        pref = getActivity().getSharedPreferences("PrepMePref", getActivity().MODE_PRIVATE);


        // For email x and source y this gives "/x/y"; a missing preference puts "null" in its
        // place.
        getparams = "/" + pref.getString("email", null) + "/" + pref.getString("source", null);

        /*************** CREATE ASYC TASK TO FILL THE USER DETAILS ***************/
        System.out.println("Before calling the WSRH" + getparams);
        userProfile = new SetUserProfile();
        // An AsyncTask instance runs only once, so each new view starts a new one.
        userProfile.execute();


        Button btn = (Button) root.findViewById(R.id.input_profile_button);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RequestParams params = new RequestParams();
                // EMAIL comes from preferences, not from the email field, which the load disables.
                params.add("EMAIL", pref.getString("email", null));
                params.add("LAST_NAME", ((EditText) root.findViewById(R.id.input_profile_lname)).getText().toString());
                params.add("FIRST_NAME", ((EditText) root.findViewById(R.id.input_profile_fname)).getText().toString());
                params.add("MOBILE_NUMBER", ((EditText) root.findViewById(R.id.input_profile_phone)).getText().toString());
                params.add("DOB", ((EditText) root.findViewById(R.id.input_profile_dob)).getText().toString());
                // Sent as the field's text: a code written by GenDialog, or the stored value
                // written by the load.
                params.add("GENDER", ((EditText) root.findViewById(R.id.input_profile_gender)).getText().toString());
                // Membership type and user status are fixed values sent with every save.
                params.add("MEMBERSHIP_TYP", "F");
                params.add("SOURCE", pref.getString("source", null));
                params.add("USER_STATUS", "A");


                System.out.println("Before calling the WSRHBTNCLICK" + params);
                try {
                    WSResponseHandler wsr = new WSResponseHandler();

                    System.out.println("EMAIL IS : : " + pref.getString("email", null));
                    wsr.postData("updateuser", params, getActivity());

                } catch (JSONException jse) {

                    System.out.println(jse.getMessage());

                }


            }
        });

        dob = (EditText) root.findViewById(R.id.input_profile_dob);
        dob.setFocusableInTouchMode(false);

        dob.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       // Reset on each tap, so the picker always opens at today.
                                       mcurrentDate = Calendar.getInstance();
                                       mYear = mcurrentDate.get(Calendar.YEAR);
                                       mMonth = mcurrentDate.get(Calendar.MONTH);
                                       mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                                       DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                           public void onDateSet(DatePicker datepicker, int selectedyear,
                                                                 int selectedmonth, int selectedday) {

                                               mYear = selectedyear;
                                               mMonth = selectedmonth;
                                               System.out.println("SELECTED MONTH : " + mMonth);
                                               mDay = selectedday;

                                               // DatePicker months count from 0; picking month 11
                                               // (December) on day 3 of 1990 builds "12/3/1990"
                                               // before convertDate rewrites it as dd-MMM-yyyy.
                                               String fDate = cf.convertDate("MM/dd/yyyy", (mMonth + 1) + "/" + mDay + "/" + mYear, "dd-MMM-yyyy");
                                               dob.setText(fDate);

                                           }
                                       }, mYear, mMonth, mDay);

                                       System.out.println("executed this");
                                       mDatePicker.getContext().setTheme(R.style.CustomThemeDialog);
                                       mDatePicker.getDatePicker().setCalendarViewShown(false);
                                       mDatePicker.setTitle("Select Date of Birth");
                                       mDatePicker.show();
                                       /******SETTING DIVIDER COLOR **********************/

                                       int titleDividerId = getResources().getIdentifier("titleDivider", "id", "android");
                                       System.out.println(titleDividerId);
                                       // The divider is found by its platform name after show();
                                       // if the name is unknown, the id is 0, nothing is found,
                                       // and the null check skips the colour.
                                       View titleDivider = mDatePicker.findViewById(titleDividerId);
                                       System.out.println(titleDivider);

                                       if (titleDivider != null) {
                                           titleDivider.setBackgroundColor(getResources().getColor(R.color.ColorPrimaryDark));
                                       }

                                       int itemDividerId = getResources().getIdentifier("divider", "id", "android");
                                       System.out.println(itemDividerId);
                                       // The same name lookup within the DatePicker's views,
                                       // skipped when nothing matches.
                                       View itemDivider = mDatePicker.getDatePicker().findViewById(itemDividerId);
                                       System.out.println(itemDivider);

                                       if (itemDivider != null) {
                                           itemDivider.setBackgroundColor(getResources().getColor(R.color.ColorPrimaryDark));
                                       }
                                   }
                               }
        );

        gender = (EditText) root.findViewById(R.id.input_profile_gender);
        // Taps go to the click listener rather than placing a cursor, so GenDialog is the way this
        // field is set.
        gender.setFocusableInTouchMode(false);
        gender.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          GenDialog pmd = new GenDialog();
                                          pmd.show(getFragmentManager(), "Pick Gender");
                                      }
                                  }
        );

        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);

        root.startAnimation(anim);

        return root;
    }


    /**
     * A non-static inner task, so it reads root, getparams and pars from the fragment that started
     * it.
     */
    private class SetUserProfile extends AsyncTask<Void, Void, Void> {

        JSONObject jso;
        ProgressDialog pDialog;

        public SetUserProfile() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            // Not cancelable, so only onPostExecute or onDestroy closes it.
            pDialog.show();

        }


        @Override
        protected Void doInBackground(Void... params) {

            try {
                WSResponseHandler wsr = new WSResponseHandler();

                // Runs on a worker thread; on failure jso stays null and the error is printed, so
                // reading it in onPostExecute throws and shows the alert.
                jso = wsr.getData("getuserdetails" + getparams, pars, root);
                System.out.println(jso);
            } catch (Exception jse) {
                System.out.println(jse.getMessage());
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, and only for a task that was not cancelled.
            super.onPostExecute(aVoid);


            try {
                EditText email = (EditText) root.findViewById(R.id.input_profile_email);
                dob = (EditText) root.findViewById(R.id.input_profile_dob);
                gender = (EditText) root.findViewById(R.id.input_profile_gender);
                EditText lname = (EditText) root.findViewById(R.id.input_profile_lname);
                EditText fname = (EditText) root.findViewById(R.id.input_profile_fname);
                EditText phone = (EditText) root.findViewById(R.id.input_profile_phone);

                email.setText(jso.getString("EMAIL"));
                // Disabled because the save takes the email from preferences, not from this field.
                email.setEnabled(false);


                // The stored yyyy-MM-dd date is shown as dd-MMM-yyyy, the form the picker writes.
                dob.setText(cf.convertDate("yyyy-MM-dd", jso.getString("DOB"), "dd-MMM-yyyy"));
                fname.setText(jso.getString("FIRST_NAME"));
                lname.setText(jso.getString("LAST_NAME"));
                gender.setText(jso.getString("GENDER"));
                phone.setText(jso.getString("MOBILE_NUMBER"));

            } catch (Exception e) {
                System.out.println("PLEASE SEE EXCEPTION OCCURED" + e.toString());
                cf.showAlert(getFragmentManager(), "Your profile could not be loaded. Please try again.");
            }


            // Placed after the try, so the dialog closes whether or not the fields were filled.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

        }

    }

    /**
     * Gender picker that writes a one-letter code straight into the profile's gender field.
     */
    public static class GenDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomRadioDialog);

            builder.setTitle("Select Gender");
            builder.setItems(R.array.user_gender, new Dialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    CharSequence selectedItem = "";

                    // Labels are matched by position, so their order has to follow
                    // R.array.user_gender.
                    switch (which) {
                        case 0:
                            selectedItem = "Female";
                            break;
                        case 1:
                            selectedItem = "Male";
                            break;
                        case 2:
                            selectedItem = "Third Gender";
                            break;
                    }

                    // Found through the activity's view tree, as the dialog holds no reference to
                    // the fragment.
                    EditText ed = (EditText) getActivity().findViewById(R.id.input_profile_gender);
                    // This compares references, which holds here because both sides are the same
                    // string literal. "Third Gender" is stored as T, and any index outside the
                    // switch as M.
                    if (selectedItem == "Female") {
                        ed.setText("F");
                    } else if (selectedItem == "Third Gender") {
                        ed.setText("T");
                    } else {
                        ed.setText("M");
                    }

                }
            });

            return builder.create();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // As on the home screen, a load still running ends with the fragment, and so does its
        // dialog.
        if (userProfile != null) {
            // cancel(true) also interrupts the worker; a cancelled task never reaches
            // onPostExecute, so its dialog has to be closed here.
            userProfile.cancel(true);
            if (userProfile.pDialog != null && userProfile.pDialog.isShowing())
                userProfile.pDialog.dismiss();
        }
    }
}
