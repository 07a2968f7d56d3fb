/*
 * Shared helpers for the app's screens: date parsing and arithmetic with SimpleDateFormat, Base64
 * bitmap encoding, a network check, chart color ids, ad loading, and launching dialogs, SMS,
 * sharing and store pages. convertDate, pastdueCheck and splitDate leave their last formatter and
 * parsed date in instance fields. The dialog fragments get their message text from the fragment
 * tag, which the show methods set to the message string. One ad request is built by the first
 * constructor call and reused for every ad view.
 */
package com.alvara.primeshots;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CommonFunctions {
	
	Date d;
	SimpleDateFormat sdf;
	String convertedDate;
	boolean pastdue;
	String[] datearray;
	int[] colors;
	/**
	 * Static, so the request is built once, by the first constructor call, and every instance's
	 * displayAd reuses it; it marks the emulator as a test device.
	 */
	static AdRequest adRequest = null;
	/**
	 * showCustomAlert and showCustomHowAlert fill these two fields, while the dialogs themselves
	 * read their text from the fragment tag.
	 */
	public String custom_dialog_title = "";
	public String custom_dialog_message = "";
	
	public CommonFunctions()
	{
		if (adRequest == null)
	    	adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	}
	
	/**
	 * Parses value with the currentformat pattern and re-formats it with needformat; the list
	 * adapter, for instance, passes month/day/year text and gets dd-MMM-yyyy back. On a parse
	 * failure the error is printed and an empty string is returned.
	 */
	public String convertDate(String currentformat,String value, String needformat)
	{
		try {
			sdf = new SimpleDateFormat(currentformat);
			d = sdf.parse(value);
			sdf = new SimpleDateFormat(needformat);
			convertedDate = sdf.format(d);
			
		} catch (ParseException pe) {
			System.out.println(pe.toString());
			convertedDate = "";
		} 
		return convertedDate;
	}

	/**
	 * Returns true only when the parsed moment is strictly before now. A pattern without a time
	 * parses to midnight, so today's date already counts as past due; unparseable text gives
	 * false.
	 */
	public boolean pastdueCheck(String value,String currentformat)
	{
		try
		{
			sdf = new SimpleDateFormat(currentformat);
			d = sdf.parse(value);
			Date d2 = new Date();
			if(d.before(d2))
			{
				pastdue = true;
			}
			else
			{
				pastdue = false;
			}
		}
		catch (ParseException pe) {
			System.out.println(pe.toString());
			pastdue = false;
		} 
		
		return pastdue;
	}
	
	
	/**
	 * Same conversion as convertDate, then the result is split on '-', so needformat should use
	 * hyphens; dd-MM-yyyy, for example, yields three parts: day, month, year.
	 */
	public String[] splitDate(String currentformat,String value, String needformat)
	{
		try {
			sdf = new SimpleDateFormat(currentformat);
			d = sdf.parse(value);
			sdf = new SimpleDateFormat(needformat);
			convertedDate = sdf.format(d);
			
			datearray = convertedDate.split("-");
		} catch (ParseException pe) {
			System.out.println(pe.toString());
		} 
		return datearray;
	}
	
	/**
	 * Age in whole years from the calendar years alone, ignoring month and day; any parse or other
	 * failure is printed and 0 is returned.
	 */
	public int getAge(String currentdate, String format)
	{
		int yourage = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		
		try 
		{
			Date dateOfYourBirth = sdf.parse(currentdate);
			Calendar today = new GregorianCalendar();
			Date d2 = today.getTime();
		  	// getYear counts from 1900 on both dates, so the offset cancels; a date in December of
		  	// the previous year still gives 1.
		  	yourage = d2.getYear() - dateOfYourBirth.getYear();
		  	
		} 
		catch (Exception e) 
		{
			System.out.println(e.toString());
		}
		
		return yourage;
	}
	
	/**
	 * Calendar months from the date's month to the current one (the day is ignored), so
	 * Dec-2019 to Jan-2020 gives 1 and Nov-2018 to Jan-2020 gives 14. In the same year it gives
	 * the month difference, which is negative for a future month.
	 */
	public int getMonths(String currentdate, String format)
	{
		int yourage = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		 
		try 
		{
			Date dateOfYourBirth = sdf.parse(currentdate);
			Calendar today = new GregorianCalendar();
			Date d2 = today.getTime();
		  	yourage = d2.getYear() - dateOfYourBirth.getYear();
		  	System.out.println(d2.getMonth()+" ::::: "+dateOfYourBirth.getMonth()+"AGE : ");
		  	if(yourage != 0)
		  	{
		  		yourage = yourage*12 + d2.getMonth() - dateOfYourBirth.getMonth();
		  	}
		  	else
		  	{
		  		// Adding 1 to each zero-based month cancels out, so this is the plain month
		  		// difference.
		  		yourage = (d2.getMonth()+1)-(dateOfYourBirth.getMonth()+1);
		  	}
		  	
		} 
		catch (Exception e) 
		{
			System.out.println(e.toString());
		}
		
		return yourage;
	}
	
	/**
	 * Eleven color resource ids, the ten chart colors then one card color; a fresh array is built
	 * on each call and also kept in colors.
	 */
	public int[] getColors()
	{
		colors = new int[] {R.color.chartcolor1, 
				R.color.chartcolor2, R.color.chartcolor3, 
				R.color.chartcolor4, R.color.chartcolor5, 
				R.color.chartcolor6, R.color.chartcolor7, 
				R.color.chartcolor8, R.color.chartcolor9,
				R.color.chartcolor10, R.color.ColorCard10};

		return colors;
	}
	
	/**
	 * Lossless PNG bytes turned into a Base64 string with default flags; decodeBitmap reverses
	 * this.
	 */
	public String encodeBitmap(Bitmap bitmap)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}
	
	/**
	 * Returns null when the string is not valid Base64 (decode throws) or when the bytes are not
	 * an image BitmapFactory can read.
	 */
	public Bitmap decodeBitmap(String str)
	{
		Bitmap bitmap = null;
		try 
		{
			byte[] encodeByte = Base64.decode(str, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		}
		catch(Exception e)
		{
			e.getMessage();
			bitmap = null;
		}
		
		return bitmap;
	}
	
	/**
	 * True as soon as any network the system reports is in the CONNECTED state; false when the
	 * service or the list is missing or none is connected.
	 */
	public boolean isConnectingToInternet(Context ctxt)
	{
		ConnectivityManager connectivity = (ConnectivityManager) ctxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) 
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) 
					{
						return true;
					}

		}
		return false;
	}
	
	/**
	 * Plain notice dialog whose message is the fragment tag, which showAlert sets to the message
	 * text.
	 */
	public static class PrimeShotsSelectDialog extends DialogFragment 
	{
	    	@Override
	    	public Dialog onCreateDialog(Bundle savedInstanceState) 
	    	{
	    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomAlertDialog);
	    		builder.setIcon(R.drawable.ic_alert);
	    		builder.setTitle("Please Note !!");
	    		
	    		// Empty handler: the button still closes the dialog when tapped.
	    		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) 
	    			{
	    	  
	    			}
	    		});
	    	
	    		builder.setMessage(getTag());
	    		
	    		return builder.create();
	    	}
	 }
	
	public void showAlert(FragmentManager fgmgr, String message)
	{
		PrimeShotsSelectDialog psdialog = new PrimeShotsSelectDialog();
		psdialog.show(fgmgr, message);
	}
	
	/**
	 * The dialog body comes from the tag, so the message is passed as the tag to show.
	 */
	public void showCustomAlert(FragmentManager fgmgr, String message, String title)
	{
		custom_dialog_title = title;
		custom_dialog_message = message;
		PrimeShotsCustomDialog customDialog =  new PrimeShotsCustomDialog();
		customDialog.show(fgmgr, message);
	}
	
	public void showCustomHowAlert(FragmentManager fgmgr, String message, String title )
	{
		custom_dialog_title = title;
		custom_dialog_message = message;
		PSCustomHowDialog customDialog =  new PSCustomHowDialog();
		customDialog.show(fgmgr, message);
	}
	
	/**
	 * Advice dialog built from the dialog layout; its dia_contents text view shows the tag.
	 */
	public static class PrimeShotsCustomDialog extends DialogFragment
	{
		Dialog dialog;
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomAlertDialog);
			builder.setIcon(R.drawable.ic_alert);
			builder.setTitle("Prime Shots Advice !!!");
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View customView = inflater.inflate(R.layout.dialog, null);
			builder.setView(customView).setPositiveButton("Close", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int id) 
				{
				}
			});
			
			TextView cusstext =(TextView) customView.findViewById(R.id.dia_contents);
			cusstext.setText(getTag());
			return builder.create();
		}
	}
	
	
	
	/**
	 * Same as PrimeShotsCustomDialog but inflates dialog_how, which must also contain a
	 * dia_contents text view.
	 */
	public static class PSCustomHowDialog extends DialogFragment
	{
		Dialog dialog;
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomAlertDialog);
			builder.setIcon(R.drawable.ic_alert);
			builder.setTitle("Prime Shots Advice !!!");
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View customView = inflater.inflate(R.layout.dialog_how, null);
			builder.setView(customView).setPositiveButton("Close", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int id) 
				{
				}
			});
			
			TextView cusstext =(TextView) customView.findViewById(R.id.dia_contents);
			cusstext.setText(getTag());
			return builder.create();
		}
	}
	
	/**
	 * Collects a phone number and a message and sends them as one SMS through the default
	 * SmsManager.
	 */
	public static class PrimeShotsSendSMS extends DialogFragment
	{
		Dialog dialog;
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomAlertDialog);
			builder.setIcon(R.drawable.ic_action_send);
			builder.setTitle("Prime Shots Messaging Service !!!");
			
			LayoutInflater inflater = getActivity().getLayoutInflater();
			final View customView = inflater.inflate(R.layout.dialog_sendsms, null);
			builder.setView(customView).setPositiveButton("Send", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int id) 
				{
					// Both fields must be non-empty; otherwise a toast explains and nothing is
					// sent, though the dialog still closes.
					if(((EditText)customView.findViewById(R.id.sms_phno)).getText().toString().equals("") 
							|| ((EditText)customView.findViewById(R.id.sms_msg)).getText().toString().equals(""))
					{
						Toast.makeText(getActivity(), "No Phone Number"
						+" OR Message Content "+"to send SMS", Toast.LENGTH_LONG).show();
					}
					else
					{
						SmsManager smsManager = SmsManager.getDefault();
						String sms = " - Sent from Prime Shots Application. Thank you ";
						// The typed message comes first, then a space, a newline and a space, then
						// the fixed signature.
						sms = ((EditText) customView.findViewById(R.id.sms_msg)).getText().toString()+ " \n " + sms;
						// Null sent and delivery intents mean no result callback reaches the app.
						smsManager.sendTextMessage(((EditText) customView.findViewById(R.id.sms_phno)).getText().toString(), null, sms, null, null);
					}
				}
			});
			
			builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) 
    			{
    				dialog.dismiss();
    			}
    		});
			
			
			return builder.create();
		}
	}
	
	/**
	 * A fixed tag is used because this dialog shows no message.
	 */
	public void sendSMS(FragmentManager fgmgr)
	{
		PrimeShotsSendSMS smsdialog = new PrimeShotsSendSMS();
		smsdialog.show(fgmgr, "Send SMS");
	}
	
	/**
	 * The view's drawing cache supplies the screenshot; it is saved and shared before caching is
	 * turned off, because the cached bitmap belongs to the view.
	 */
	public void shareSocial(Context ctxt, View rootview)
	{
		rootview.setDrawingCacheEnabled(true);
		Bitmap myBitmap = rootview.getDrawingCache();
		saveBitmap(myBitmap, ctxt);
		rootview.setDrawingCacheEnabled(false);
	}
	
	/**
	 * Writes the bitmap under Pictures in external storage with a timestamp name (hh is the
	 * 12-hour hour), then opens a share chooser pointing at that file.
	 */
	public void saveBitmap(Bitmap bitmap, Context ctxt)
	{
		Date now = new Date();
		// The file name holds no spaces or colons, which shared storage refuses.
		CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
		
		String filePath = Environment.getExternalStorageDirectory()+ File.separator
				+ "Pictures/"+stamp+".jpg";
		File imagePath = new File(filePath);
		
		try 
		{
			// If the folder cannot be written, FileNotFoundException is logged below and no share
			// starts.
			FileOutputStream fos = new FileOutputStream(imagePath);
			try
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}
			finally
			{
				// close runs even when compress or flush throws.
				fos.close();
			}
			
			final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("image/jpeg");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n THANK YOU,"
					+" This is an auto share from Prime Shots App");
			// The share points at the saved file through a file URI built from the same path.
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
			ctxt.startActivity(Intent.createChooser(sharingIntent, "Share via"));

		}
		 catch (FileNotFoundException e) 
		{
			Log.e("PrimeShots", e.getMessage(), e);
		} 
		catch (IOException e)
		{
			Log.e("PrimeShots", e.getMessage(), e);
		}
	}
	
	/**
	 * Loads the shared request built in the constructor.
	 */
	public void displayAd(AdView view)
	{
		view.loadAd(adRequest);
	}
	
	/**
	 * Opens this package's store listing through the market scheme, falling back to the web
	 * listing when no app handles that scheme.
	 */
	public void rateUs(Context ctxt)
	{
		Uri uri = Uri.parse("market://details?id=" + ctxt.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// To count with Play market backstack, After pressing back button, 
		// to taken back to our application, we need to add following flags to intent. 
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |	
		Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
		Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try 
		{
			ctxt.startActivity(goToMarket);

		} 
		catch (ActivityNotFoundException e) 
		{ 
			// Reached when no activity resolves the market URI; the browser page uses the same
			// package id.
			ctxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" 
		+ ctxt.getPackageName())));
		}
	}
}
