/*
 * Feeds a RecyclerView the navigation drawer: one header row followed by one row per title.
 * getItemViewType marks position 0 as the header, onCreateViewHolder inflates the matching layout,
 * and the ViewHolder looks up only that layout's views, so onBindViewHolder's position test must
 * agree with the view type. LoadProfileImage fetches the header's picture off the main thread and
 * sets it on the header view when it arrives.
 */
package com.alvara.primeshots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Navigation drawer adapter: position 0 is the header with the user's name, email and picture,
 * then one row per title with the icon of the same index.
 */
public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private String mNavTitles[];
    private int mIcons[];
    private String name;
    private String email;
    private String profile;

    /**
     * Holds the views of one row; a header holder leaves textView and imageView null, and an item
     * holder leaves name, email and profile null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CircleImageView profile;
        TextView name;
        TextView email;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
            } else {
                name = (TextView) itemView.findViewById(R.id.name);
                email = (TextView) itemView.findViewById(R.id.email);
                profile = (CircleImageView) itemView.findViewById(R.id.circleView);
            }
        }
    }

    /**
     * Stores the arrays as given; icons needs at least as many entries as titles, or binding a row
     * past the end of icons throws.
     */
    public RecycleAdapter(String titles[], int icons[], String name, String email, String profile, Context context) {
        this.mNavTitles = titles;
        this.mIcons = icons;
        this.name = name;
        this.email = email;
        this.profile = profile;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.drawer_item_row : R.layout.drawer_header;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.name.setText(name);
            holder.email.setText(email);
            if (profile != null) {
                // Each bind of the header starts a new download; with a null profile address the
                // layout's own picture stays.
                new LoadProfileImage(holder.profile).execute(profile);
            }
        } else {
            // Rows are shifted by one for the header: with titles {"A","B","C"} there are 4 items,
            // and position 2 shows "B" with icons[1].
            holder.textView.setText(mNavTitles[position - 1]);
            holder.imageView.setImageResource(mIcons[position - 1]);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of titles, for the header; an empty titles array still gives
        // the header alone.
        return mNavTitles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Fetches the picture at the profile address; the placeholder stays when it cannot be had.
     */
    private static class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
        CircleImageView target;

        LoadProfileImage(CircleImageView target) {
            this.target = target;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // Any failure here, such as a malformed address or a network error, is caught
                // below and ends as null.
                InputStream in = new URL(urls[0]).openStream();
                Bitmap picture = BitmapFactory.decodeStream(in);
                in.close();
                return picture;
            } catch (Exception e) {
                System.out.println("Profile picture not loaded: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap picture) {
            // decodeStream also gives null for data that is not an image, so a null here covers
            // both a failed fetch and unreadable data.
            if (picture != null) {
                target.setImageBitmap(picture);
            }
        }
    }
}
