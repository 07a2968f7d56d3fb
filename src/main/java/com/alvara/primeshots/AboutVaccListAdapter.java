/*
 * Feeds an ExpandableListView from a list of HelpParent groups and a map from each group to its
 * HelpChild rows. Group rows show the topic in bold. Each child row shows its text and, below it,
 * a WebView loaded with a small inline HTML page whose iframe points at an embed address built
 * from the child's video id. Group and child ids are simply their positions. Rows come from the
 * fragment_helpgroup and fragment_helpaboutvacc layouts and are reused when the list passes back a
 * convertView.
 */
package com.alvara.primeshots;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class AboutVaccListAdapter extends BaseExpandableListAdapter{
    public List<HelpParent> helpParents;
    public Map<HelpParent, List<HelpChild>> helpListMap;
    /**
     * Overwritten with the full embed address each time a child view is built, so it holds the
     * address of the last child bound, not that of any particular row.
     */
    public String videolink;
    private Context context;
    CommonFunctions cf = new CommonFunctions();


    /**
     * Keeps the given list and map as they are; the map's keys must match the groups in
     * helpParents for the lookups by position to find their rows.
     */
    public AboutVaccListAdapter(Context context, List<HelpParent> helpParents, Map<HelpParent, List<HelpChild>> helpParentListMap) {
        this.context = context;
        this.helpListMap = helpParentListMap;
        this.helpParents = helpParents;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Looks up the group by position, then its row list in the map; a group missing from the
        // map reports zero children in getChildrenCount, so this lookup is reached only for groups
        // that have a list.
        return helpListMap.get(helpParents.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Child ids are positions within their group, so the same id repeats across groups;
        // BaseExpandableListAdapter combines it with the group id to tell them apart.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        HelpChild child = (HelpChild) getChild(groupPosition, childPosition);
        // A recycled row already has the child layout, so inflation happens only when none is
        // passed back; inflating with a null parent drops the layout parameters of the row's root.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fragment_helpaboutvacc, null);
        }

        TextView details = (TextView) convertView.findViewById(R.id.help_details);

        WebView videoView = (WebView) convertView.findViewById(R.id.help_video);

        details.setText(child.getDetails());

        videolink = child.getVideolink();
        // For example, a stored id abc becomes the embed prefix, then abc, then the
        // player_detailpage query; getWebPage receives this full address, not the bare id.
        videolink = "https://www.youtube.com/embed/"+videolink+"?feature=player_detailpage";
        // JavaScript is switched on so the embedded player inside the iframe can run.
        videoView.getSettings().setJavaScriptEnabled(true);
        // The HTML is passed inline, so relative links inside the page have no base URL to resolve
        // against; only the absolute iframe source is loaded. It is not sent as a data URL, where
        // the "#" of the body colour would end the page.
        videoView.loadDataWithBaseURL(null, getWebPage(videolink), "text/html",  "UTF-8", null);
        videoView.reload();
        videoView.setBackgroundColor(context.getResources().getColor(R.color.ColorCard5));
        // A plain WebViewClient keeps any page navigation inside this WebView instead of handing
        // the address to another app.
        videoView.setWebViewClient(new WebViewClient());


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in the map counts as having no children instead of failing.
        List<HelpChild> chList = helpListMap.get(helpParents.get(groupPosition));
        if (chList != null)
            return chList.size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return helpParents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return helpParents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        HelpParent group = (HelpParent) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.fragment_helpgroup, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.help_group_details);
        // A null typeface with BOLD applies bold to the default family; this runs on every bind,
        // so reused rows stay bold.
        item.setTypeface(null, Typeface.BOLD);
        item.setText(group.getTopic());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay tied to the same rows only while the list and map keep
        // their order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    public void updateItem(List<ShotDetails> newlist, int groupPosition) {
    }

    /**
     * Returns a fixed HTML page whose only visible content is a full-width iframe 200px high on a
     * black body, with the given address inserted as its source.
     */
    public String getWebPage(String videoid)
    {
        String webpage = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "  <head>\n" +
                "    <title>Sample Studio Ltd</title>\n" +
                "    <meta charset=\"utf-8\" />\n" +
                "    <meta content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\" name=\"viewport\">\n" +
                "    <!-- css -->\n" +
                "    <link href=\"css/bootstrap.min.css\" rel=\"stylesheet\" media=\"screen\">\n" +
                "    <link href=\"css/style.css\" rel=\"stylesheet\" media=\"screen\">\n" +
                "\t<link href=\"color/default.css\" rel=\"stylesheet\" media=\"screen\">\n" +
                "\t<script src=\"js/modernizr.custom.js\"></script>\n" +
                "      </head>\n" +
                "  <body bgcolor=\"#000000\">\n" +
                "\t\t\t\t\t <iframe width=\"100%\" id=\"video\" height=\"200px\" src=\""+videoid+"\" frameborder=\"0\" allowfullscreen></iframe>\n" +
                "\t\t\t\t\t \n" +
                "                     \n" +
                "                     \n" +
                "\t\t\t\t\t\t\t\n" +
                "</body>\n" +
                "</html>";

        return webpage;
    }

}
