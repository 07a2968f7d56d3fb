/*
 * Plain holder for one child card: id, name, birth date split into month, day and year strings,
 * gender, subtitle, a PieChart and a profile Bitmap. ChildListAdapter reads the fields directly,
 * since they are protected and it is in the same package.
 */
package com.alvara.primeshots;

import android.graphics.Bitmap;

import com.github.mikephil.charting.charts.PieChart;

public class ChildCardList {
    protected String childid="";
    protected String name="";
    protected String dobMon="";
    protected String dobDay="";
    protected String dobYear="";
    protected PieChart chart;
    protected String gender="";
    protected String subdetails="";
    protected Bitmap  profileimg;

    ChildCardList(String childid, String name, String dobmon,String dobday,String dobyear, PieChart cht,String gender,String subdetails, Bitmap profileimg)
    {   System.out.println(childid);
        this.childid = childid;
        this.name=name;
        dobMon=dobmon;
        dobDay=dobday;
        dobYear=dobyear;
        chart = cht;
        this.gender=gender;
        this.subdetails=subdetails;
        this.profileimg=profileimg;

    }
}
