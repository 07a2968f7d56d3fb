/*
 * Shows an editable form for one child's record, fills it from a details request keyed by the
 * child id kept in shared preferences, and posts the edited fields back as an "updatechild"
 * request. onCreateView inflates the form and wires the date, gender and country fields to pickers
 * that write their choices straight into those fields. onViewCreated then loads the record and,
 * only if the load succeeds, wires the picture and save buttons. The picture travels through the
 * static image field: it is decoded from the loaded record, replaced in onActivityResult after a
 * gallery pick, and encoded into the save request while it is still usable. The save reads every
 * value back from the fields at the moment of the tap, so the pickers and the load only need to
 * leave their text there.
 */
package com.alvara.primeshots;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChild extends Fragment {

    /**
     * Helper used here for date text conversion, alerts, and encoding and decoding the picture.
     */
    public CommonFunctions cf = new CommonFunctions();
    /**
     * Static, so it is shared by every instance; onViewCreated clears it, so a child without a
     * picture is not saved with the previous child's. The click handler recycles it before a new
     * pick, so any other holder of the same bitmap loses it too.
     */
    protected static Bitmap image;
    /**
     * Set only by the picture click handler and onActivityResult; onViewCreated uses a local of
     * the same name instead.
     */
    protected CircleImageView profileimg;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    protected static final int GALLERY = 1;
    EditText editTextCal;
    EditText editTextCon, editTextGen;
    Context context;
    /**
     * These hold the picker's starting date and then the last picked date; showDatePicker resets
     * them to today each time it opens.
     */
    Calendar mcurrentDate;
    int mYear, mDay, mMonth;
    View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TypefaceUtil.overrideFont(getActivity(), "MONOSPACE", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SERIF", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SANS_SERIF", "fonts/Roboto-Condensed.ttf");

        // The title view belongs to the activity's toolbar, not to this fragment's layout, so it
        // is found through getActivity().
        TextView mTitle = (TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title);
        mTitle.setText("UPDATE CHILD");

        rootView = inflater.inflate(R.layout.fragment_edit_child, container, false);

        context = getActivity();

        editTextCal = (EditText) rootView.findViewById(R.id.input_child_upd_dob);
        // With touch focus off, a tap does not place a cursor or open the keyboard; it reaches the
        // click listener, so the picker is the way this field gets its text.
        editTextCal.setFocusableInTouchMode(false);

        editTextCal.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               showDatePicker();
                                               // The warning appears with every tap, whether or not
                                               // a new date is then picked.
                                               cf.showAlert(getFragmentManager(),"DOB change will refresh your existing Vaccination Schedule & Data and a new schedule will be applied");
                                           }
                                       }
        );


        editTextGen = (EditText) rootView.findViewById(R.id.input_child_upd_gender);
        editTextGen.setFocusableInTouchMode(false);

        editTextGen.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // The dialog writes its choice into the gender field
                                               // itself, so nothing is returned here.
                                               ChildUpdDialog pmd = new ChildUpdDialog();
                                               pmd.show(getFragmentManager(), "Pick Gender");
                                           }
                                       }
        );

        editTextCon = (EditText) rootView.findViewById(R.id.input_child_upd_ctry);
        editTextCon.setFocusableInTouchMode(false);

        editTextCon.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               ChildCntryDialog pmd = new ChildCntryDialog();
                                               pmd.show(getFragmentManager(), "Pick Country");
                                               // As with the date, the warning is shown on every
                                               // tap, even if the choice is left unchanged.
                                               cf.showAlert(getFragmentManager(),"Country change will refresh your existing Vaccination Schedule & Data and a new schedule will be applied");


                                           }
                                       }
        );


        Animation animfadein = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);
        rootView.startAnimation(animfadein);
        return rootView;
    }



    /**
     * The date of birth picker; the picked date goes into the DOB field as dd-MMM-yyyy.
     */
    void showDatePicker() {
        // A fresh Calendar is read on each call, so the picker always opens at today's date rather
        // than at the previous pick.
        mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {

                mYear = selectedyear;
                mMonth = selectedmonth;
                mDay = selectedday;
                // DatePicker months count from 0, so 1 is added before building the MM/dd/yyyy
                // text: 5 March 2015 arrives as month 2 and becomes "3/5/2015", which convertDate
                // rewrites as dd-MMM-yyyy.
                String fDate = cf.convertDate("MM/dd/yyyy", (mMonth + 1) + "/" + mDay + "/" + mYear, "dd-MMM-yyyy");
                editTextCal.setText(fDate);
            }
        }, mYear, mMonth, mDay);

        mDatePicker.getContext().setTheme(R.style.CustomThemeDialog);
        // Hides the calendar grid so only the spinners are shown.
        mDatePicker.getDatePicker().setCalendarViewShown(false);
        mDatePicker.setTitle("Select Date of Birth");
        mDatePicker.show();
        /******SETTING DIVIDER COLOR **********************/
        int titleDividerId = getResources().getIdentifier("titleDivider", "id", "android");
        // The divider is looked up by its platform name after show(), once the dialog's views
        // exist; getIdentifier gives 0 for an unknown name, nothing is found, and the null check
        // skips the recolouring.
        View titleDivider = mDatePicker.findViewById(titleDividerId);

        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getResources().getColor(R.color.ColorPrimaryDark));
        }

        int itemDividerId = getResources().getIdentifier("divider", "id", "android");
        // The same lookup inside the DatePicker's own views, with the same fallback when the name
        // is absent.
        View itemDivider = mDatePicker.getDatePicker().findViewById(itemDividerId);

        if (itemDivider != null) {
            itemDivider.setBackgroundColor(getResources().getColor(R.color.ColorPrimaryDark));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The child id is read from the same "PrepMePref" preferences that the save handler uses,
        // so the load and the save address the same child.
        SharedPreferences pref = getActivity().getSharedPreferences("PrepMePref", getActivity().MODE_PRIVATE);
        String params = "";
        RequestParams pars = new RequestParams();


        // The path becomes "getchilddetails/" plus the id, for example "getchilddetails/42"; a
        // missing id gives "getchilddetails/null".
        params = params + "/" + pref.getString("CHILDID", null);
        image = null;
        try {

            WSResponseHandler wsr = new WSResponseHandler();
            // The result is used right away, so getData must hand back the parsed record before
            // the fields are filled; a null result or a missing key throws and ends in the catch
            // below.
            JSONObject jso = wsr.getData("getchilddetails" + params, pars, rootView);



            EditText fname = (EditText) rootView.findViewById(R.id.input_child_upd_fname);
            EditText lname = (EditText) rootView.findViewById(R.id.input_child_upd_lname);
            EditText gender = (EditText) rootView.findViewById(R.id.input_child_upd_gender);
            EditText dob = (EditText) rootView.findViewById(R.id.input_child_upd_dob);
            EditText ctry = (EditText) rootView.findViewById(R.id.input_child_upd_ctry);



            fname.setText(jso.getString("FIRST_NAME"));

            lname.setText(jso.getString("LAST_NAME"));
            // DOB arrives as yyyy-MM-dd and is shown as dd-MMM-yyyy, the same form the picker
            // writes, so the save sends one format whichever way the field was filled.
            dob.setText(cf.convertDate("yyyy-MM-dd",jso.getString("DOB"),"dd-MMM-yyyy"));
            gender.setText(jso.getString("GENDER"));
            ctry.setText(jso.getString("COUNTRY_CODE"));

            // The JSON literal null can arrive as the string "null", so both cases are skipped and
            // the child has no picture.
            if(jso.getString("PICTURE")!=null && !"null".equals(jso.getString("PICTURE"))){
                // The decoded bitmap is kept in the static field as well as shown, so a save
                // re-sends it unless a new pick replaces it.
                image = cf.decodeBitmap(jso.getString("PICTURE"));
                CircleImageView profileimg = (CircleImageView) rootView.findViewById(R.id.profileimg);
                profileimg.setImageBitmap(image);
            }

        }catch(Exception jse){
            // Catching Exception covers a null response as well as a missing JSON key.
            System.out.println("EXCEPTION OCCURED : "+jse.toString());
            // Nothing was loaded, so the form is not offered for saving over the stored child.
            cf.showAlert(getFragmentManager(), "The details of your child could not be loaded. Please try again.");
            return;
        }


        rootView.findViewById(R.id.profileimg)
                .setOnClickListener(new View.OnClickListener() {


                    public void onClick(View v) {
                        // v is the tapped image itself, and a view's findViewById also matches the
                        // view it is called on, so this returns v.
                        profileimg = (CircleImageView) v.findViewById(R.id.profileimg);
                        // The view is cleared before the bitmap is recycled, so it never draws a
                        // recycled bitmap.
                        profileimg.setImageBitmap(null);

                        if (image != null) {

                            // If the pick is then cancelled, image stays recycled, and the save
                            // leaves PICTURE out.
                            image.recycle();
                        }

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // The crop extras ask for a 300x300 result that comes back in the "data"
                        // extra; a gallery that ignores them returns the picture's address.
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 0);
                        intent.putExtra("aspectY", 0);
                        intent.putExtra("outputX", 300);
                        intent.putExtra("outputY", 300);
                        // The result comes back to this fragment's onActivityResult under the
                        // GALLERY code.
                        startActivityForResult(
                                Intent.createChooser(intent, "Select Picture"),GALLERY);

                    };
                });


        rootView.findViewById(R.id.input_child_regbutton)

                .setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Each value is read at tap time, so picks made after the load are
                        // included.
                        RequestParams params = new RequestParams();

                        params.add("FIRST_NAME",((EditText) rootView.findViewById(R.id.input_child_upd_fname)).getText().toString());
                        params.add("LAST_NAME", ((EditText) rootView.findViewById(R.id.input_child_upd_lname)).getText().toString());

                        // The label in the field is sent as a one-letter code through genderCode.
                        params.add("GENDER", genderCode(((EditText) rootView.findViewById(R.id.input_child_upd_gender)).getText().toString()));

                        // DOB is sent as the dd-MMM-yyyy text the field shows.
                        params.add("DOB", ((EditText) rootView.findViewById(R.id.input_child_upd_dob)).getText().toString());

                        SharedPreferences pref = getActivity().getSharedPreferences("PrepMePref", getActivity().MODE_PRIVATE);

                        // The same stored child id that the load used; null if none was stored.
                        params.add("CHILD_ID", pref.getString("CHILDID", null));

                        params.add("COUNTRY_CODE",((EditText) rootView.findViewById(R.id.input_child_upd_ctry)).getText().toString());



                        // PICTURE is sent only while a usable bitmap exists; after a recycled
                        // image with a cancelled pick it is omitted.
                        if(image!= null && !image.isRecycled()){
                            params.add("PICTURE",cf.encodeBitmap(image));
                        }

                  try {

                    WSResponseHandler wsr = new WSResponseHandler();
                    wsr.postData("updatechild", params, getActivity());
                }

                      catch(JSONException jse){
                      System.out.println(jse.getMessage());
                        }



                    };

                });
        }



    /**
     * The code stored for a gender label picked or loaded: "Girl" is F, "Third Gender" is T and
     * "Boy" is M.
     */
    static String genderCode(String label) {
        // The comparison ignores case, so "girl" also gives F; "Boy", an empty string and any
        // other text all fall through to M, and a null label throws.
        if (label.equalsIgnoreCase("Girl"))
            return "F";
        if (label.equalsIgnoreCase("Third Gender"))
            return "T";
        return "M";
    }

    /**
     * Gender picker whose label goes into the gender field; genderCode turns that label into a
     * code only when the form is saved.
     */
    public static class ChildUpdDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomRadioDialog);

            builder.setTitle("Select Gender");
            builder.setItems(R.array.gender, new Dialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    CharSequence selectedItem = "";

                    // Labels are matched by position, so their order has to follow R.array.gender;
                    // an index past 2 leaves the field empty.
                    switch (which) {
                        case 0:
                            selectedItem = "Girl";
                            break;
                        case 1:
                            selectedItem = "Boy";
                            break;
                        case 2:
                            selectedItem = "Third Gender";
                            break;
                    }

                    // The field is found through the activity's view tree, as the dialog holds no
                    // reference to the form.
                    EditText ed = (EditText) getActivity().findViewById(R.id.input_child_upd_gender);
                    ed.setText(selectedItem);

                }
            });

            return builder.create();
        }
    }



    /**
     * Country picker that writes a two-letter code, not the displayed name, into the country
     * field.
     */
    public static class ChildCntryDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomRadioDialog);

            builder.setTitle("Select Country");

            builder.setItems(R.array.countrylist, new Dialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    CharSequence selectedItem = "";

                    // Position 0 gives IN and 1 gives US, so the order of R.array.countrylist must
                    // match; any other index leaves the field empty.
                    switch (which) {
                        case 0:
                            selectedItem = "IN";
                            break;
                        case 1:
                            selectedItem = "US";
                            break;

                    }

                    EditText ed = (EditText) getActivity().findViewById(R.id.input_child_upd_ctry);
                    ed.setText(selectedItem);

                }
            });

            return builder.create();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a completed pick is handled.
        if (requestCode == UpdateChild.GALLERY && resultCode != Activity.RESULT_CANCELED) {
            try {
                // Without a "data" extra the picture is read from the address the gallery
                // returned; a failure is caught and printed, and the picture stays empty.
                Bundle extras = data.getExtras();
                // A missing extras bundle is treated the same way as a bundle without "data".
                image = extras == null ? null : (Bitmap) extras.getParcelable("data");
                if (image == null && data.getData() != null)
                    image = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(data.getData()));
                // The isRecycled check skips a bitmap that can no longer be drawn.
                if (image != null && !image.isRecycled()) {

                    // Whatever size came back is scaled to 60x60 with filtering, and that smaller
                    // bitmap is what the save encodes and sends.
                    image = Bitmap.createScaledBitmap(image, 60, 60, true);
                    // Looked up here, as the field is unset in a view created anew since the tap.
                    profileimg = (CircleImageView) rootView.findViewById(R.id.profileimg);
                    profileimg.setImageBitmap(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
