/*
 * Feeds an ExpandableListView with help topics: each HelpParent is a group drawn as a bold title
 * row, and its children are the AppHelpChild entries looked up in helpListMap by that parent
 * object. Each child row shows top text, bottom text and an image loaded from a URI string. Group
 * and child ids are their positions. The adapter holds the caller's list and map themselves, so
 * changes to them appear after notifyDataSetChanged.
 */
package com.alvara.primeshots;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Help Adapter is used for help screens
 */


// use base expandable list adatper to populate the list
public class HelpAdapter extends BaseExpandableListAdapter {
    CommonFunctions cf=new CommonFunctions();
    private Context context;
    public List<HelpParent> helpParents;
    public Map<HelpParent, List<AppHelpChild>> helpListMap;
    public String videolink;
    public void updateItem(List<ShotDetails> item, int position) {
    }


    public HelpAdapter(Context context, List<HelpParent> helpParents,
                       Map<HelpParent, List<AppHelpChild>> helpParentListMap) {
        this.context = context;
        this.helpListMap = helpParentListMap;
        this.helpParents = helpParents;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // A parent without a map entry yields null here; getChildrenCount reports 0 for such a
        // group, so the list does not ask for its children.
        return helpListMap.get(helpParents.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so a child id is unique only within its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        AppHelpChild child = (AppHelpChild) getChild(groupPosition, childPosition);
        // A recycled row is reused as it is; a new one is inflated with no parent and then filled.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fragment_help_app,null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.help_details_sectiontop);

        item.setText(child.getDetailsTop());
        TextView item1 = (TextView) convertView.findViewById(R.id.help_details_sectionbottom);

        item1.setText(child.getDetailsBot());
        ImageView item2 = (ImageView) convertView.findViewById(R.id.help_image);
        // The image string is parsed as a URI and handed to setImageURI, which loads it directly.
        item2.setImageURI(Uri.parse(child.getImage()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        List<AppHelpChild> childList = helpListMap.get(helpParents.get(groupPosition));
        int size = 0;
        // A group with no map entry counts as having no children instead of failing.
        if (childList != null)
            size = childList.size();

        return size;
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
            LayoutInflater inf = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.fragment_helpgroup, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.help_group_details);

        // Bold is set on every bind, so a recycled row keeps the same style.
        item.setTypeface(null, Typeface.BOLD);
        item.setText(group.getTopic());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids are reported, with ids taken from positions above.
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * This override and the two notify overrides below only delegate to BaseExpandableListAdapter.
     */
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
}
