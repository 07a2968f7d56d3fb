/*
 * Plots a child's length or weight against percentile curves (10% to 99%) in a line chart for
 * birth to 60 months. onCreateView builds the chart and wires three controls: a measure picker
 * dialog, a birth-date picker and a plot button. onViewCreated then prefills the birth date and
 * measure from shared preferences. Pressing the button turns the birth date into months of age and
 * the typed value into a single point in yVals, then calls createLengthChart or createWeightChart.
 * Those methods load eight percentile curves from asset files and add the point only when it is
 * nonzero.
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.FileUtils;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Chart state lives in plain fields and is rebuilt from scratch on each plot, so nothing carries
 * over between presses except yVals, currentpos, currentval and choice.
 */
public class GrowthMetrics extends Fragment {
	Context context;
	int mYear, mMonth, mDay;
	Calendar mcurrentDate;
	EditText dob;
	EditText gender;
	private LineChart mChart;
	/**
	 * Palette filled from CommonFunctions; the chart code reads indexes 0 to 7 for the curves and
	 * 9 for the user's point, so it must hold at least ten resource ids.
	 */
	public int[] colors;

	public GrowthMetrics() {

	}

	private SeekBar mSeekBarX, mSeekBarY;
	View rootView;
	/**
	 * Holds the user's own measurement as one Entry whose value is the measure and whose x index
	 * is the age in months; it is cleared before every plot so only one point is ever shown.
	 */
	ArrayList<Entry> yVals = new ArrayList<Entry>();
	/**
	 * Age in months computed from the birth date, used directly as the x index of the user's
	 * point.
	 */
	int currentpos = 0;
	/**
	 * Last parsed measurement; zero doubles as "no value", which keeps the user's series off the
	 * chart.
	 */
	float currentval = 0;
	CommonFunctions cf = new CommonFunctions();
	/**
	 * Measure label read from the choice field at plot time; the chart builders branch on it
	 * case-insensitively.
	 */
	String choice ="";

	AdRequest adRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Each call maps one system typeface name to the same condensed asset font, so the four
		// families render alike.
		TypefaceUtil.overrideFont(getActivity(), "MONOSPACE", "fonts/Roboto-Condensed.ttf");
		TypefaceUtil.overrideFont(getActivity(), "SERIF", "fonts/Roboto-Condensed.ttf");
		TypefaceUtil.overrideFont(getActivity(), "DEFAULT", "fonts/Roboto-Condensed.ttf");
		TypefaceUtil.overrideFont(getActivity(), "SANS_SERIF", "fonts/Roboto-Condensed.ttf");
		
		
		((TextView) getActivity().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_title)).setText("GROWTH METRICS");
		
		// Loaded before any chart is built because both chart builders index into it.
		colors = cf.getColors();
		
		// Needed for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
		rootView = inflater.inflate(R.layout.fragment_growth_metrics,
				container, false);

		mChart = (LineChart) rootView.findViewById(R.id.growthchart);
		// Only sets interaction and appearance flags; data is attached later by the chart
		// builders.
		decorateLineChart();
		yVals.clear();
		// On the first creation both fields are zero, so this placeholder point is filtered out of
		// the chart by the currentval check.
		yVals.add(new Entry(currentval, currentpos));

		
		// Not focusable in touch mode, so a tap runs the click listener and opens the picker
		// instead of the keyboard.
		rootView.findViewById(R.id.input_gm_choice).setFocusableInTouchMode(false);
		rootView.findViewById(R.id.input_gm_choice).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						GrowthMeasureSelect measureSelect = new GrowthMeasureSelect();
						measureSelect.show(getFragmentManager(),"Select Growth Measure");
						
					}
				});

		rootView.findViewById(R.id.input_growth_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						choice = ((EditText) getActivity().findViewById(R.id.input_gm_choice)).getText().toString();
						// The age is derived from the birth-date text in dd-MMM-yyyy form, the
						// same format the date picker writes.
						currentpos = cf.getMonths(((EditText) rootView.findViewById(R.id.input_gm_dob)).getText().toString(), "dd-MMM-yyyy");
						
						// The warning only informs; currentpos is still used as the x index even
						// past 60.
						if (currentpos > 60) {
							cf.showAlert(getFragmentManager(), "The chart will show the measure from Birth to 60 Months of Age");
						}
						
						// Cleared before either branch, so a choice matching neither label leaves
						// yVals empty and the chart unchanged.
						yVals.clear();
						
						if ( choice.equalsIgnoreCase("Length - Girls") || choice.equalsIgnoreCase("Length - Boys")) {
							mChart.setDescription("Length Measure in Percentile");
							// If parsing fails, currentval is 0, which the chart code leaves out, so only
							// the curves are drawn.
							try{
								currentval = Float
										.parseFloat(((EditText) rootView
												.findViewById(R.id.input_growth_length))
												.getText().toString());
							}
							catch ( Exception e){
								cf.showAlert(getFragmentManager(), "Values should be Numbers only, No Characters Allowed");
								currentval = 0;
							}
							yVals.add(new Entry(currentval, currentpos));
							createLengthChart();
						}

						if (choice.equalsIgnoreCase("Weight - Girls")||choice.equalsIgnoreCase("Weight - Boys") ) {
							mChart.setDescription("Weight Measure in Percentile");
							try{
								currentval = Float.parseFloat(((EditText) rootView
									.findViewById(R.id.input_growth_weight))
									.getText().toString());
							}
							catch ( Exception e){
								cf.showAlert(getFragmentManager(), "Values should be Numbers only, No Characters Allowed");
								currentval = 0;
							}
							yVals.add(new Entry(currentval, currentpos));
							createWeightChart();
						}

					}
				});

		// Draws the curves before any input; with choice still empty the else branch loads the
		// boys' length curves.
		createLengthChart();
		dob = (EditText) rootView.findViewById(R.id.input_gm_dob);
		// Same reason as the choice field: taps open the date picker rather than the keyboard.
		dob.setFocusableInTouchMode(false);

		dob.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mcurrentDate = Calendar.getInstance();
				// Seeds the picker with today's date each time it opens.
				mYear = mcurrentDate.get(Calendar.YEAR);
				mMonth = mcurrentDate.get(Calendar.MONTH);
				mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {
								mYear = selectedyear;
								mMonth = selectedmonth;
								
								System.out.println("SELECTED MONTH : " + mMonth);
								mDay = selectedday;
								// DatePicker months are zero-based, hence mMonth+1; for example
								// selectedmonth 0, day 9, year Y builds "1/9/Y" before
								// reformatting.
								String fDate = cf.convertDate("MM/dd/yyyy", mMonth+1 +"/"+mDay+"/"+mYear, "dd-MMM-yyyy");
								dob.setText(fDate);
								
								// Re-derives the age from the new text so the user is warned right
								// away, before pressing plot.
								if (cf.getMonths(fDate, "dd-MMM-yyyy") > 60) {
									cf.showAlert(getFragmentManager(), "The Graph will only show the growth from Birth to 60 Months!!");
								}

							}
						}, mYear, mMonth, mDay);
				// Theme and calendar-view flags must be applied before show so the first layout
				// uses them.
				mDatePicker.getContext().setTheme(R.style.CustomThemeDialog);
				mDatePicker.getDatePicker().setCalendarViewShown(false);
				mDatePicker.setTitle("Select Date of Birth");
				
				mDatePicker.show();
				// The divider lookups run after show because the dialog's views exist only once it
				// is shown.
				@SuppressWarnings("deprecation")
				
				int DividerId = getResources().getIdentifier("titleDivider",
						"id", "android");
				System.out.println(DividerId);
				View divider = mDatePicker.findViewById(DividerId);
				System.out.println(divider);
				if (divider != null)
					divider.setBackgroundColor(getResources().getColor(R.color.ColorPrimaryDark)); // Or any other color you want

				   // Getting the day / month dividers
				   DividerId = getResources().getIdentifier(
				     "divider", "id", "android");
				   System.out.println(DividerId);
				   divider = mDatePicker.getDatePicker().findViewById(
				     DividerId);
				   System.out.println(divider);
				   if (divider != null)
				    divider.setBackgroundColor(getResources().getColor(R.color.ColorPrimaryDark)); // Or any other color you want

				  }

			});
		
		// Slide-in animation runs on the whole inflated view each time it is created.
		Animation anim =  AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.push_left_in);
		rootView.startAnimation(anim);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reads the same preference file elsewhere used as "PrepMePref"; missing keys come back as
		// null and leave the fields as they are.
		SharedPreferences pref = getActivity().getSharedPreferences("PrepMePref", Activity.MODE_PRIVATE);
		// Fills the birth date from a stored value so the age can be computed without opening the
		// picker.
		if(pref.getString("gm_dob", null) != null) {
			((EditText) rootView.findViewById(R.id.input_gm_dob)).setText(pref.getString("gm_dob", null));
		}
		if(pref.getString("gm_gender", null) != null) {
			// Any stored gender containing "Boy" selects the boys' weight chart, anything else the
			// girls'; length input is then cleared and disabled to match a weight choice.
			if(pref.getString("gm_gender", null).contains("Boy")) {
				((EditText) rootView.findViewById(R.id.input_gm_choice)).setText("Weight - Boys");
			} else {
				((EditText) rootView.findViewById(R.id.input_gm_choice)).setText("Weight - Girls");
			}
			((EditText) rootView.findViewById(R.id.input_growth_length)).setText("");
			((EditText) rootView.findViewById(R.id.input_growth_length)).setEnabled(false);
		}
		
		// Shows the explanation once, then stores "Y" so later visits skip it.
		if(pref.getString("growthalertflag", null).equalsIgnoreCase("N")) {
			cf.showCustomAlert(getFragmentManager(), getResources().getString(R.string.explanation_growth),"Information");
			pref.edit().putString("growthalertflag", "Y").commit();
		}
		// Lets the user reopen the same explanation at any time.
		rootView.findViewById(R.id.input_growth_about).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cf.showCustomAlert(getFragmentManager(), getResources().getString(R.string.explanation_growth), "Information");
				
			}
		});
		
		rootView.findViewById(R.id.input_growth_how).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cf.showCustomHowAlert(getFragmentManager(), "Follow the steps as illustrated above", "Information");
				
			}
		});

	}

	/**
	 * Builds the length chart from the current choice: girls' curves when choice is "Length -
	 * Girls", boys' curves otherwise.
	 */
	private void createLengthChart() {

		mChart.getXAxis().setEnabled(true);
		YAxis y = mChart.getAxisLeft();
		y.setEnabled(true);
		// Turning off the zero start is needed for the minimum of 40 to take effect on the length
		// axis.
		y.setStartAtZero(false);
		y.setAxisMinValue(40f);
		y.setLabelCount(10, false);
		
		mChart.getAxisRight().setEnabled(false);

		// The user's series wraps yVals, which the plot button has already filled with the single
		// point.
		LineDataSet set1 = new LineDataSet(yVals, "Yours");

		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();

		// Each curve is read from a text asset under chartdata; ds1 is the 10% curve and ds8 the
		// 99% curve.
		LineDataSet ds1 = null, ds2 = null, ds3 = null, ds4 = null, ds5 = null, ds6 = null, ds7 = null, ds8 = null;
		if (choice.equalsIgnoreCase("Length - Girls")) {
			ds1 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P10.txt"), "Length 10%");
			ds2 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P15.txt"), "Length 15%");
			ds3 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P25.txt"), "Length 25%");
			ds4 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P50.txt"), "Length 50%");
			ds5 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P75.txt"), "Length 75%");
			ds6 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P90.txt"), "Length 90%");
			ds7 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P95.txt"), "Length 95%");
			ds8 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Girl-P99.txt"), "Length 99%");

		} else {
			
			ds1 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P10.txt"), "Length 10%");
			ds2 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P15.txt"), "Length 15%");
			ds3 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P25.txt"), "Length 25%");
			ds4 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P50.txt"), "Length 50%");
			ds5 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P75.txt"), "Length 75%");
			ds6 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P90.txt"), "Length 90%");
			ds7 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P95.txt"), "Length 95%");
			ds8 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Length-Boy-P99.txt"), "Length 99%");

		}

		
		

		
			
			ds1.setLabel("10%");
			ds2.setLabel("15%");
			ds3.setLabel("25%");
			ds4.setLabel("50%");
			ds5.setLabel("75%");
			ds6.setLabel("90%");
			ds7.setLabel("95%");
			ds8.setLabel("99%");

			// These colors are set again in the loop below with the same values, because sets is
			// filled in reverse.
			ds1.setColor(getResources().getColor(colors[7]));
			ds2.setColor(getResources().getColor(colors[6]));
			ds3.setColor(getResources().getColor(colors[5]));
			ds4.setColor(getResources().getColor(colors[4]));
			ds5.setColor(getResources().getColor(colors[3]));
			ds6.setColor(getResources().getColor(colors[2]));
			ds7.setColor(getResources().getColor(colors[1]));
			ds8.setColor(getResources().getColor(colors[0]));

		// Added from 99% down to 10%, so loop index 0 is the 99% curve and index 7 the 10% curve.
		sets.add(ds8);
		sets.add(ds7);
		sets.add(ds6);
		sets.add(ds5);
		sets.add(ds4);
		sets.add(ds3);
		sets.add(ds2);
		sets.add(ds1);

		
			// Styles all eight curves alike; of the two cubic-intensity calls, the later 0.9 is
			// the value that stays.
			for (int i = 0; i < sets.size(); i++) {
				
				sets.get(i).setDrawCubic(true);
				sets.get(i).setCubicIntensity(0.2f);
				sets.get(i).setDrawFilled(true);
				sets.get(i).setDrawCircles(false);
				sets.get(i).setLineWidth(2f);
				sets.get(i).setCircleSize(5f);
				sets.get(i).setHighLightColor(getResources().getColor(colors[i]));
				sets.get(i).setColor(getResources().getColor(colors[i]));
				sets.get(i).setFillColor(getResources().getColor(colors[i]));
				sets.get(i).setDrawHorizontalHighlightIndicator(false);
				
				
				sets.get(i).setCubicIntensity(0.9f);
				
			}

		

		// X labels are generated from the 10% curve's entry count, so all curves and the user's
		// point share that index range.
		LineData d = new LineData(ChartData.generateXVals(
				0, ds1.getEntryCount()), sets);
		// colors[9] and a larger circle make the user's point stand apart from the curve colors 0
		// to 7.
		set1.setCircleColor(getResources().getColor(colors[9]));
		set1.setCircleSize(10f);
		set1.setColor(getResources().getColor(colors[9]));
		// A measured value of exactly 0 is treated the same as no input.
		if (currentval != 0)
			d.addDataSet(set1);

		// set data
		d.setDrawValues(false);
		mChart.setData(d);

		mChart.getLegend().setEnabled(true);

		// Animates both axes over 2000 ms each time a chart is rebuilt.
		mChart.animateXY(2000, 2000);

		// don't forget to refresh the drawing
		mChart.invalidate();

	}

	/**
	 * Called once per view creation, before any data is attached.
	 */
	public void decorateLineChart() {
		mChart.setDescription("");

		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);
		mChart.setHighlightEnabled(true);

		mChart.setDrawGridBackground(false);

		mChart.setTouchEnabled(true);

		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);

		mChart.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
	}

	/**
	 * Mirror of createLengthChart for weight: girls' curves when choice is "Weight - Girls", boys'
	 * otherwise, and a y-axis minimum of 1 instead of 40.
	 */
	private void createWeightChart() {

		mChart.getXAxis().setEnabled(true);
		YAxis y = mChart.getAxisLeft();
		y.setEnabled(true);
		y.setStartAtZero(false);
		// As with length, the zero start is switched off so this minimum is used.
		y.setAxisMinValue(1f);
		y.setLabelCount(10, false);
	
		mChart.getAxisRight().setEnabled(false);

		// Same single-point series from yVals, drawn only when currentval is nonzero.
		LineDataSet set1 = new LineDataSet(yVals, "Yours");

		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();

		LineDataSet ds1 = null, ds2 = null, ds3 = null, ds4 = null, ds5 = null, ds6 = null, ds7 = null, ds8 = null;
		if (choice.equalsIgnoreCase("Weight - Girls")) {
			ds1 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P10.txt"), "Weight 10%");
			ds2 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P15.txt"), "Weight 15%");
			ds3 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P25.txt"), "Weight 25%");
			ds4 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P50.txt"), "Weight 50%");
			ds5 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P75.txt"), "Weight 75%");
			ds6 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P90.txt"), "Weight 90%");
			ds7 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P95.txt"), "Weight 95%");
			ds8 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Girl-P99.txt"), "Weight 99%");

		} else {
			
			ds1 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P10.txt"), "Weight 10%");
			ds2 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P15.txt"), "Weight 15%");
			ds3 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P25.txt"), "Weight 25%");
			ds4 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P50.txt"), "Weight 50%");
			ds5 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P75.txt"), "Weight 75%");
			ds6 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P90.txt"), "Weight 90%");
			ds7 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P95.txt"), "Weight 95%");
			ds8 = new LineDataSet(
					FileUtils.loadEntriesFromAssets(getActivity().getAssets(),
							"chartdata/Weight-Boy-P99.txt"), "Weight 99%");

		}

		
	ds1.setLabel("10%");
	ds2.setLabel("15%");
	ds3.setLabel("25%");
	ds4.setLabel("50%");
	ds5.setLabel("75%");
	ds6.setLabel("90%");
	ds7.setLabel("95%");
	ds8.setLabel("99%");

	// Overwritten in the loop with matching colors, since index i there counts from the 99% curve.
	ds1.setColor(getResources().getColor(colors[7]));
	ds2.setColor(getResources().getColor(colors[6]));
	ds3.setColor(getResources().getColor(colors[5]));
	ds4.setColor(getResources().getColor(colors[4]));
	ds5.setColor(getResources().getColor(colors[3]));
	ds6.setColor(getResources().getColor(colors[2]));
	ds7.setColor(getResources().getColor(colors[1]));
	ds8.setColor(getResources().getColor(colors[0]));

		// Reverse order again, so colors[0] goes to 99% and colors[7] to 10%.
		sets.add(ds8);
		sets.add(ds7);
		sets.add(ds6);
		sets.add(ds5);
		sets.add(ds4);
		sets.add(ds3);
		sets.add(ds2);
		sets.add(ds1);

		for (int i = 0; i < sets.size(); i++) {
			sets.get(i).setDrawCubic(true);
			sets.get(i).setCubicIntensity(0.2f);
			sets.get(i).setDrawFilled(true);
			sets.get(i).setDrawCircles(false); // For no Value
			sets.get(i).setLineWidth(2f);
			sets.get(i).setCircleSize(5f);
			sets.get(i).setHighLightColor(
					getResources().getColor(colors[i]));
			sets.get(i).setColor(getResources().getColor(colors[i]));
			sets.get(i).setFillColor(getResources().getColor(colors[i]));
			sets.get(i).setCubicIntensity(0.9f);
			sets.get(i).setDrawHorizontalHighlightIndicator(false);

		}
		

		// Shares the 10% curve's entry count for the x labels, as in the length chart.
		LineData d = new LineData(ChartData.generateXVals(
				0, ds1.getEntryCount()), sets);
		set1.setCircleColor(getResources().getColor(colors[9]));
		set1.setCircleSize(10f);
		set1.setColor(getResources().getColor(colors[9]));
		if (currentval != 0)
			d.addDataSet(set1);

		// set data
		d.setDrawValues(false);
		mChart.setData(d);

		mChart.getLegend().setEnabled(true);

		mChart.animateXY(2000, 2000);

		// don't forget to refresh the drawing
		mChart.invalidate();

	}
	
	/**
	 * Lists the entries of R.array.growthmeasure and maps the tapped position to a fixed label;
	 * the array order must stay Length-Girls, Weight-Girls, Length-Boys, Weight-Boys for the
	 * mapping to hold.
	 */
	public static class GrowthMeasureSelect extends DialogFragment {
		@Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
			
	        // Use the Builder class for convenient dialog construction
			android.support.v7.app.AlertDialog.Builder builder = 
					new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.CustomRadioDialog);
			builder.setTitle("Select Growth Measure");
			builder.setItems(R.array.growthmeasure, new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CharSequence selectedItem = "";
					
					// Each case clears and disables the field of the other measure, so only the
					// matching input can hold a value when plot is pressed.
					switch (which) {
					case 0:
						selectedItem = "Length - Girls";
						((EditText) getActivity().findViewById(R.id.input_growth_weight)).setText("");
						getActivity().findViewById(R.id.input_growth_weight).setEnabled(false);
						getActivity().findViewById(R.id.input_growth_length).setEnabled(true);
						break;
						
					case 1:
						selectedItem = "Weight - Girls";
						((EditText) getActivity().findViewById(R.id.input_growth_length)).setText("");
						getActivity().findViewById(R.id.input_growth_length).setEnabled(false);
						getActivity().findViewById(R.id.input_growth_weight).setEnabled(true);
						break;
					
					case 2:
						selectedItem = "Length - Boys";
						((EditText) getActivity().findViewById(R.id.input_growth_weight)).setText("");
						getActivity().findViewById(R.id.input_growth_weight).setEnabled(false);
						getActivity().findViewById(R.id.input_growth_length).setEnabled(true);
						break;
						
					case 3:
						selectedItem = "Weight - Boys";
						((EditText) getActivity().findViewById(R.id.input_growth_length)).setText("");
						getActivity().findViewById(R.id.input_growth_length).setEnabled(false);
						getActivity().findViewById(R.id.input_growth_weight).setEnabled(true);
						break;
					}
					
					// The label is written into the host activity's choice field, which the plot
					// button reads back into choice.
					EditText ed = (EditText) getActivity().findViewById(R.id.input_gm_choice);
					ed.setText(selectedItem);
				}
			});
			
	        return builder.create();
	    }
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

			super.onCreateOptionsMenu(menu, inflater);
			// Clearing first replaces any items already in the menu, so only quick_menu's items
			// appear.
			menu.clear();
			inflater.inflate(R.menu.quick_menu, menu);	

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_send:
			cf.sendSMS(getFragmentManager());
			return true;
		case R.id.action_share:
			// Passes the activity's root decor view, so the whole screen, chart included, is what
			// gets shared.
			cf.shareSocial(getActivity(), getActivity().getWindow().getDecorView().getRootView());
			return true;
			
		case R.id.action_exit:
			Intent intent = new Intent(getActivity().getApplicationContext(), OpeningScreen.class);
			// CLEAR_TOP finishes the activities above an existing OpeningScreen in the task, and
			// the EXIT extra is passed along to it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);
			return true;
				
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	

	/**
	 * The three lifecycle overrides only call the superclass; chart state is rebuilt from the
	 * fields and inputs on the next plot.
	 */
	@Override
	public void onPause() {

		super.onPause();
		
		
	}

	@Override
	  public void onDestroy() {
	    super.onDestroy();
		
	  }
	
	@Override
	  public void onResume() {
	    super.onResume();
	    

	  }

}
