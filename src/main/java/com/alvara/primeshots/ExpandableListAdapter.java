/*
 * Feeds an expandable list in which each group is a shot and its children are that shot's details,
 * held in a map keyed by the shot. Child rows show HTML details, an administered-date field filled
 * from a date picker, and a done checkbox. A change to either calls setData, which copies the
 * widget values into the group's first detail, makes that detail the group's only child and
 * refreshes the list. The admin and check fields are shared across rows, so each row's listeners
 * point them back at their own row before setData reads them.
 */
package com.alvara.primeshots;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter 
{
	private Context context;
    /**
     * Group order; each entry must be a key in vaccinesDetails.
     */
    public List<Shot> vaccines;
    /**
     * Children per shot; getGroupView reads entry 0, so each group needs at least one detail.
     */
    public Map<Shot, List<ShotDetails>> vaccinesDetails;
    public ShotDetails child;
    
    public EditText admin;
	public EditText batch;
	public CheckBox check;
	public WebView item;
	public View childexpanded;
	CommonFunctions cf = new CommonFunctions();
	/**
	 * Y or N for the checkbox state of the row being bound; reset on each getChildView call.
	 */
	public String current_val = "";
	
	/**
	 * Date picker start values, set to today on each tap and to the picked date in the callback.
	 */
	int mYear;
	int mMonth;
	int mDay;
	Calendar mcurrentDate;

    public ExpandableListAdapter(Context context,List<Shot> vaccines,Map<Shot, List<ShotDetails>> shotdetails) 
    {
        this.context = context;
        this.vaccines = vaccines;
        this.vaccinesDetails = shotdetails;
        // These placeholder widgets are replaced by getChildView with views from the last child
        // row built; a row's own listeners point the shared fields back at that row before use.
        admin = new EditText(context);
		batch = new EditText(context);
		check = new CheckBox(context);
		item = new WebView(context);
        
    }
    
    /**
     * Replaces the group's children in place: the stored list is cleared and then refilled, so
     * item must be a different list object, or it would be emptied first.
     */
    public void updateItem(List<ShotDetails> item, int groupPosition) 
    {
    	
    	this.vaccinesDetails.get(this.vaccines.get(groupPosition)).clear();
    	this.vaccinesDetails.get(this.vaccines.get(groupPosition)).addAll(item);
    	
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) 
    {
        return this.vaccinesDetails.get(this.vaccines.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are only the position within the group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) 
    {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
    {
    	current_val = "";
    	
        // child also stays in the field after binding.
        child = (ShotDetails) getChild(groupPosition, childPosition);
        if (convertView == null) 
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_item, null);
        }
        
        
        item = (WebView) convertView.findViewById(R.id.vaccdetails);
        admin = (EditText) convertView.findViewById(R.id.input_child_vacc_admin);
        check = (CheckBox) convertView.findViewById(R.id.input_child_vacc_check);
        
        // The WebView renders the details as HTML text.
        item.loadData(child.getVaccinationDetails(), "text/html", "UTF-8");
        item.setBackgroundColor(context.getResources().getColor(R.color.ColorOpenPrimary));
        admin.setText(child.getVaccinationAdmin());
        
        // Only Y, in any case, counts as checked; any other value unchecks the box.
        if(child.getVaccinationCheck().equalsIgnoreCase("Y"))
        {
        	check.setChecked(true);
        	current_val = "Y";
        }
        else
        {
        	check.setChecked(false);
        	current_val = "N";
        }
        // With several groups open the last row built is another group's, so keep this row's own.
        final EditText rowAdmin = admin;
        final CheckBox rowCheck = check;
        final String rowVal = current_val;
        
        // Neither the WebView nor the date field takes focus, so a tap reaches the field's click
        // listener instead of opening a keyboard.
        item.setFocusable(false);
        item.setFocusableInTouchMode(false);
        admin.setFocusableInTouchMode(false);
        
        admin.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				// The picker opens at today's date, and setMaxDate below forbids later dates.
				mcurrentDate = Calendar.getInstance();
				mYear = mcurrentDate.get(Calendar.YEAR);
				mMonth = mcurrentDate.get(Calendar.MONTH);
				mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
				
				DatePickerDialog mDatePicker = new DatePickerDialog(context,
	            		new DatePickerDialog.OnDateSetListener() 
	            {
	            	public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) 
	            	{
	                    /*set selected date into the admin field*/
	            		mYear = selectedyear;
	            		mMonth = selectedmonth;
	            		mDay = selectedday;
	            		
	            		// DatePicker months are zero-based, hence the +1: month index 2 becomes 3
	            		// and formats as Mar.
	            		String fDate  = cf.convertDate("MM/dd/yyyy",(mMonth+1)+"/"+mDay+"/"+mYear,"dd-MMM-yyyy");
	            		// Point the shared fields at this row, since setData reads them.
	            		admin = rowAdmin;
	            		check = rowCheck;
	            		admin.setText(fDate);
	            		// The picked date is stored once it is set.
	            		ExpandableListAdapter.this.setData(groupPosition);
	            	}
	             }, mYear, mMonth, mDay);
	             mDatePicker.getContext().setTheme(R.style.CustomThemeDialog);
	             mDatePicker.getDatePicker().setCalendarViewShown(false);
	             mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
	             mDatePicker.setTitle("Select Date of Birth");
	             mDatePicker.show();
	             
	             // Recolor the system dividers of the picker dialog, if present
	             int titleDivId = context.getResources().getIdentifier("titleDivider",
	            		 "id", "android");
	             System.out.println(titleDivId);
	             // getIdentifier gives 0 when the platform has no such id and the lookup may find
	             // no view, so the color is set only when a view is found; the divider lookup
	             // below works the same way.
	             View titleDivider = mDatePicker.findViewById(titleDivId);
	             System.out.println(titleDivider);
	             if (titleDivider != null) 
	             {
	                 // set color
	               titleDivider.setBackgroundColor(context.getResources()
	            		   .getColor(R.color.ColorPrimaryDark));
	             }
	             int id = context.getResources().getIdentifier("divider", 
	            		 "id", "android");
	             System.out.println(id);
	             View idDivider = mDatePicker.getDatePicker().findViewById(id);
	             System.out.println(idDivider);
	             if (idDivider != null) 
	             {
	                // set color
	               idDivider.setBackgroundColor(context.getResources()
	            		   .getColor(R.color.ColorPrimaryDark));
	             }

			}
        	
        });
        
        // Both assignments happen before the comparison, so setData reads this row's widgets.
        check.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				admin = rowAdmin;
				check = rowCheck;
				current_val = rowVal;
				String selected_val = "";
				// v is the checkbox itself, so the lookup returns it.
				if(((CheckBox)v.findViewById(R.id.input_child_vacc_check)).isChecked())
				{
					selected_val = "Y";
					check.setChecked(true);
				}
				else
				{
					selected_val = "N";
					check.setChecked(false);
				}
				
				System.out.println("CURRENT VALUE : "+current_val+":::: SELECTED VALUE : "+selected_val);
				
				// Identity comparison works here because both values are the interned literals Y
				// or N. rowVal is the state when the row was last bound, so setData runs only when
				// the box differs from the stored value.
				if(current_val != selected_val)
				{
					ExpandableListAdapter.this.setData(groupPosition);
				}
			}
		});
        
        // Last child row built; setChildFocus uses it.
        childexpanded = convertView;
        
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) 
    {
        // A group with no map entry shows zero children.
        if (this.vaccinesDetails.get(this.vaccines.get(groupPosition)) != null) 
        {
            return this.vaccinesDetails.get(this.vaccines.get(groupPosition)).size();
        }
        
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) 
    {
        return this.vaccines.get(groupPosition).getShot();
    }

    @Override
    public int getGroupCount() 
    {
        return this.vaccines.size();
    }

    @Override
    public long getGroupId(int groupPosition) 
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
    {
        Shot group = (Shot) getGroup(groupPosition);
        // Entry 0 decides the color, so a group with no details throws here.
        ShotDetails det = this.vaccinesDetails.get(this.vaccines.get(groupPosition)).get(0);
        
        if (convertView == null) 
        {
        	LayoutInflater inf = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.group_item, null);
        }
        
       // Order matters: a checked shot gets ColorCard11 even when overdue. Otherwise a date before
       // now in dd-MMM-yyyy gets ColorCard12, and unparseable or future dates get ColorCard10.
       if(det.getVaccinationCheck().equalsIgnoreCase("Y"))
        {
        	convertView.setBackgroundColor(convertView.getResources().getColor(R.color.ColorCard11));	
        }
        else if(cf.pastdueCheck(group.getVaccinationDate(),"dd-MMM-yyyy"))
        {
        	convertView.setBackgroundColor(convertView.getResources().getColor(R.color.ColorCard12));	
        }
        else
        {
        	convertView.setBackgroundColor(convertView.getResources().getColor(R.color.ColorCard10));
        }
        
        
        TextView item = (TextView) convertView.findViewById(R.id.vaccine);
        item.setTypeface(null, Typeface.BOLD);
        item.setText(group.getVaccinationName());
        
        TextView item1 = (TextView) convertView.findViewById(R.id.vacc_details);
        item1.setTypeface(null, Typeface.BOLD);
        item1.setText(group.getVaccinationShortDetails());
        
        TextView item2 = (TextView) convertView.findViewById(R.id.vacc_date);
        item2.setTypeface(null, Typeface.BOLD);
        item2.setText(group.getVaccinationDate());
        
        return convertView;
    }

    @Override
    public boolean hasStableIds() 
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) 
    {
        return true;
    }
    
    public void setChildFocus()
    {
    	if(childexpanded != null)
    	 childexpanded.requestFocus();
    }
    
    /**
     * These three methods only delegate to the base adapter.
     */
    public void registerDataSetObserver (DataSetObserver observer)
    {
    	super.registerDataSetObserver(observer);
    }
    
    public void notifyDataSetChanged()
    {
    	super.notifyDataSetChanged();
    }
    
    public void notifyDataSetInvalidated ()
    {
    	super.notifyDataSetInvalidated();
    }
    
    /**
     * Writes the admin text and the Y or N check state into the group's first detail, then makes
     * that detail the group's only child and refreshes the list, which rebinds its rows.
     */
    public void setData(int groupPosition)
	{
		System.out.println(" ON GROUP COL CLICKPP :: " + groupPosition);
		
		// Only the first detail of the group is updated, from the admin and check widgets the
		// fields point to (the tapped row's, set by its listener).
		ShotDetails shtdtls = this.vaccinesDetails.get(this.vaccines.get(groupPosition)).get(0);
	      
	    shtdtls.setVaccinationAdmin(admin.getText().toString());
	    
	    if(check.isChecked())
    	{
    		shtdtls.setVaccinationCheck("Y");
    	}
    	else
    	{
    		shtdtls.setVaccinationCheck("N");
    	}
	    
	    // A new list, so the clear in updateItem does not empty it before addAll.
	    List<ShotDetails> list = new ArrayList<ShotDetails>();
	    list.clear();
	    list.add(shtdtls);
	    this.updateItem(list, groupPosition);
	    
	    this.notifyDataSetChanged();
	}
    
}
