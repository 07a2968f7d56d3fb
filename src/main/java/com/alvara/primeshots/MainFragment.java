/*
 * Builds the home screen: it sets the toolbar title, greets the user by the stored name and starts
 * SetHomeGraph. That task shows a blocking dialog, fetches the user's vaccination metrics in the
 * background into jso, then on the UI thread fills the pie chart through PieProgress and fills a
 * ViewPager with banner images before dismissing the dialog. jso is the state shared between the
 * background fetch and createChart, and onDestroy cancels the task so its UI steps do not run on a
 * finished fragment.
 */
package com.alvara.primeshots;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainFragment extends Fragment {

    View root;
    JSONObject jso;
    PieChart mchart;
    SharedPreferences mpref;

    static final int NUM_ITEMS = 5;
    /**
     * Drawable resource names shown as pager pages, in page order; ViewPagerAdapter resolves each
     * by name when the page is created.
     */
    public static final String[] IMAGE_NAME={"banner_4","banner_3","banner_2"};

    String od_perc;
    String tot_str;
    String od_str;

    ViewPager viewPager;
    SetHomeGraph homeGraph;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView toolbarTxt = (TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title);

        toolbarTxt.setText("Welcome to Prime Shots!!");

        TypefaceUtil.overrideFont(getActivity(), "MONOSPACE", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SERIF", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/Roboto-Condensed.ttf");
        TypefaceUtil.overrideFont(getActivity(), "SANS_SERIF", "fonts/Roboto-Condensed.ttf");

        mpref = getActivity().getSharedPreferences("PrepMePref", Context.MODE_PRIVATE);

        root = inflater.inflate(R.layout.mainfragment, container, false);

        //Set WelcomeText...
        TextView txtview = (TextView) root.findViewById(R.id.tv1);
        // A missing "name" key shows as "Welcome null !!", since string concatenation turns null
        // into "null".
        txtview.setText("Welcome " + mpref.getString("name", null) + " !!");

        //Asynch task to print the present data...
        homeGraph = new MainFragment.SetHomeGraph();
        // Kept in a field so onDestroy can cancel it and reach its dialog.
        homeGraph.execute();

        return root;
    }

    private class SetHomeGraph extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;

        public SetHomeGraph() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //this is where we can show the progress bar...
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            // Not cancelable, so the user waits until onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            //Append the user's email and sign-in source to the request path...
            String pars = "";
            // Builds "/<email>/<source>" from the preferences; email "x" and source "y" give the
            // request "getmetrics/x/y". A missing key puts the text "null" in the path.
            pars += "/" + mpref.getString("email", null) + "/" + mpref.getString("source", null);

            RequestParams parameters = new RequestParams();
            try {
                WSResponseHandler wsr = new WSResponseHandler();
                // Runs off the UI thread. Any exception, including one from printing a null jso,
                // is swallowed and leaves jso as it was, which is null after a first failed load;
                // createChart then copes through its own catch.
                jso = wsr.getData("getmetrics" + pars, parameters, root);
                System.out.println(jso.toString());
            } catch (Exception e) {
            }
            return null; //return is just needed for the sake of standard...
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after the fetch, whether or not it succeeded.
            mchart = (PieChart) root.findViewById(R.id.homechart);

            mchart.setCenterTextWordWrapEnabled(true);
            mchart.setDrawHoleEnabled(true);

            //Part 2 of the chart
            mchart.setHoleColorTransparent(true);
            mchart.setTransparentCircleColor(Color.WHITE);
            mchart.setTransparentCircleAlpha(110);
            mchart.setHoleRadius(58f);
            mchart.setTransparentCircleRadius(66f);

            mchart.setDrawCenterText(true);

            //Part3 of the chart
            mchart.setCenterText("Vaccination Progress View");

            mchart.setRotationAngle(0);
            // enable rotation of the chart by touch
            mchart.setRotationEnabled(true);

            // Percent mode shows each slice's share of the slice total, and PercentFormatter below
            // adds the % sign.
            mchart.setUsePercentValues(true);

            PieProgress pp = new PieProgress();
            // Reads jso, so it has to run here, after doInBackground has stored it.
            mchart.setData(pp.createChart());

            mchart.setDescription("");
            mchart.setDrawCenterText(true);
            mchart.setDrawSliceText(false);

            //Part5 of the chart
            mchart.getLegend().setEnabled(true);
            mchart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

            //Part6 of the chart
            mchart.highlightValues(null);

            // Redraws with the data and settings set above, after highlightValues(null) has
            // cleared any selected slice.
            mchart.invalidate();

            //Create a view pager...
            ViewPagerAdapter adapter = new ViewPagerAdapter(IMAGE_NAME);
            viewPager = (ViewPager) root.findViewById(R.id.pager);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);

            // Dismissed only once both chart and pager are ready.
            if (pDialog!=null)
                if (pDialog.isShowing())
                    pDialog.dismiss();
        }
    }

    private class PieProgress
    {
        PieProgress(){

        }

        public PieData createChart() {

            ArrayList<Entry > yVals = new ArrayList<Entry >();

            try{
                // Each slice value is a count over TOTAL, read as strings from nested objects
                // keyed by the same name. Example: COMPLETED "3", SCHEDULED "5", OVERDUE "2",
                // TOTAL "10" give 0.3, 0.5 and 0.2 at x indices 0, 1 and 2. Dividing every slice
                // by the same TOTAL leaves the shown percentages unchanged.
                yVals.add(new Entry(Float.parseFloat(jso.getJSONObject("COMPLETED").getString("COMPLETED"))/Float.parseFloat(jso.getJSONObject("TOTAL").getString("TOTAL")),0));
                yVals.add(new Entry(Float.parseFloat(jso.getJSONObject("SCHEDULED").getString("SCHEDULED"))/Float.parseFloat(jso.getJSONObject("TOTAL").getString("TOTAL")),1));
                yVals.add(new Entry(Float.parseFloat(jso.getJSONObject("OVERDUE").getString("OVERDUE"))/Float.parseFloat(jso.getJSONObject("TOTAL").getString("TOTAL")), 2));

                od_str = jso.getJSONObject("OVERDUE").getString("OVERDUE");
                tot_str = jso.getJSONObject("TOTAL").getString("TOTAL");

                // A TOTAL of "0" throws nothing: float division gives NaN or infinity, all three
                // entries are still added, and only the centre text changes to the no-data
                // message.
                if (Float.parseFloat(jso.getJSONObject("TOTAL").getString("TOTAL"))==0) {
                    mchart.setCenterText("Sorry, No Data Available Yet!!");
                }
            }
            catch(Exception e){
                // A missing key or a non-numeric value stops the block at that point; entries
                // added before it stay, and od_str and tot_str are set only when all three entries
                // were added. With jso null the entry list stays empty.
                System.out.println(e.toString());
            }


            PieDataSet dataSet = new PieDataSet(yVals, " ");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            // add a lot of colors
            int[] clrArray = {Color.parseColor("#4CAF50"),Color.parseColor("#FF9800"),Color.parseColor("#FF5722"),Color.parseColor("#FFEB3B"),Color.parseColor("#9E9E9E")};
            // Colors go to slices in order, so the first three belong to COMPLETE, SCHEDULED and
            // OVERDUE.
            dataSet.setColors(clrArray);

            dataSet.setValueFormatter(new PercentFormatter());

            dataSet.setValueTextSize(11f);
            dataSet.setValueTextColor(Color.WHITE);
            // Label i names the entry with x index i, so this order must match the entries built
            // above.
            String[] labels = { "COMPLETE", "SCHEDULED" , "OVERDUE"};
            return new PieData(labels, dataSet);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running ends with the fragment, and so does its dialog.
        if (homeGraph != null) {
            // If the task has not finished, cancel(true) may interrupt the fetch, and a cancelled
            // AsyncTask runs onCancelled instead of onPostExecute, so the chart and pager code is
            // skipped for this destroyed fragment.
            homeGraph.cancel(true);
            if (homeGraph.pDialog != null && homeGraph.pDialog.isShowing())
                homeGraph.pDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class ViewPagerAdapter extends PagerAdapter {

        // Declare Variables
        String[] imageArray;

        public ViewPagerAdapter(String[] imgArra) {
            this.imageArray=imgArra;
        }

        @Override
        public int getCount() {
            // Three pages for the IMAGE_NAME array passed in.
            return imageArray.length;
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            ImageView imageView = new ImageView(getActivity());
            int drawableId;
            // Resolves the drawable by name for this page; getIdentifier returns 0 for an unknown
            // name, and setImageResource(0) leaves the page blank.
            drawableId=getResources().getIdentifier(IMAGE_NAME[position], "drawable","com.alvara.primeshots");
            imageView.setImageResource(drawableId);
            ((ViewPager) collection).addView(imageView, 0);
            // The ImageView itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes the object as a view.
            return imageView;

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        /**
         * Returning null means the pager saves and restores no adapter state.
         */
        @Override public Parcelable saveState(){return null;}

    }


}
