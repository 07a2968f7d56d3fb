/*
 * Binds a list of ChildCardList items into RecyclerView cards inflated from
 * fragment_vaccination_home. Each holder wires its edit, growth and schedule buttons and its
 * profile image to one shared static listener. Each tap passes the holder position and a string
 * tag (edit, gm, schedule or profileimg) telling the receiver which control was used. Binding
 * copies the name, the three birth date parts, the subtitle and the picture into the holder.
 */
package com.alvara.primeshots;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.gms.ads.AdRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ChildListViewHolder>{
    public List<ChildCardList> childList;
    /**
     * Static, so it is shared by every instance of this adapter: setOnItemClickListener on one
     * adapter replaces the listener for all of them, and a tap before any listener is set
     * dereferences null.
     */
    static private CustomClickListener customClickListener;
    AdRequest adRequest;

    /**
     * Keeps the caller's list; getItemCount and binding read it directly, so changes made to it
     * appear only after a notify call on this adapter.
     */
    public ChildListAdapter(List<ChildCardList> childCardLists) {
        this.childList = childCardLists;

    }
    @Override
    public long getItemId(int position) {

        // Falls back to the base adapter, which returns RecyclerView.NO_ID when stable ids are not
        // set up.
        return super.getItemId(position);
    }

    public void setOnItemClickListener(CustomClickListener clickListener){
        customClickListener = clickListener;
    }
    public static class ChildListViewHolder extends RecyclerView.ViewHolder {

        protected PieChart vChart;
        protected TextView name;
        protected TextView vCDOBMon;
        protected TextView vCDOBDay;
        protected TextView vCDOBYear;
        protected TextView gender;
        protected TextView subdetails;
        protected Button edit;
        protected Button gm;
        protected Button schd;
        protected CircleImageView profileimg;
        protected ChildCardList currentItem;


        /**
         * Views are looked up once per holder; the listeners are attached once and read the
         * position at tap time, so they still report the right item after the holder is rebound.
         */
        public ChildListViewHolder(View v) {
            super(v);

            name =  (TextView) v.findViewById(R.id.card_title);
            vCDOBMon =  (TextView) v.findViewById(R.id.childDOBMon);
            vCDOBDay =  (TextView) v.findViewById(R.id.childDOBDay);
            vCDOBYear =  (TextView) v.findViewById(R.id.childDOBYear);
            subdetails =  (TextView) v.findViewById(R.id.card_subtitle);
            edit = (Button) v.findViewById(R.id.input_child_vacc_edit_btn);
            schd = (Button) v.findViewById(R.id.input_child_vacc_sch_btn);
            gm = (Button) v.findViewById(R.id.input_child_vacc_growth_btn);
            profileimg = (CircleImageView) v.findViewById(R.id.profileimg);



            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(":::WORKING:::" + v.getId());
                    // Receivers can tell the four controls apart only by this string, since all of
                    // them share one callback.
                    customClickListener.onItemClick(getPosition(), v, "edit");
                }
            });

            gm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(":::WORKING:::" + v.getId());
                    customClickListener.onItemClick(getPosition(), v, "gm");
                }

            });

            schd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(":::WORKING:::" + v.getId());
                    customClickListener.onItemClick(getPosition(), v, "schedule");
                }
            });

            profileimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(":::WORKING:::" + v.getId());
                    customClickListener.onItemClick(getPosition(), v, "profileimg");
                }
            });



        }
    }
    @Override
    public ChildListViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // With attachToRoot false, the RecyclerView adds the card itself while the parent still
        // supplies the layout parameters.
        View itemView = LayoutInflater.
             from(parent.getContext()).
             inflate(R.layout.fragment_vaccination_home, parent, false);


        return new ChildListViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    @Override
    public void onBindViewHolder(ChildListViewHolder holder,
                                 int position) {
        // Every text field is set on every bind, so a reused holder shows no values left over from
        // another child.
        ChildCardList ci = childList.get(position);
        holder.name.setText(ci.name.toString());
        holder.vCDOBMon.setText(ci.dobMon.toString());
        holder.vCDOBDay.setText(ci.dobDay.toString());
        holder.vCDOBYear.setText(ci.dobYear.toString());
        holder.subdetails.setText(ci.subdetails.toString());
        // With no bitmap, the placeholder is shown again, as a recycled view may hold another
        // child's picture.
        if (ci.profileimg != null)
            holder.profileimg.setImageBitmap(ci.profileimg);
        else
            holder.profileimg.setImageResource(R.drawable.ic_action_profile);
    }


    public interface CustomClickListener{
        /**
         * position is the holder position at tap time, v is the tapped view, and functionality is
         * one of edit, gm, schedule or profileimg.
         */
        void onItemClick(int position, View v, String functionality);

    }
}
