/*
 * Shows a list of apps, each row with its name and icon, and opens an app's link when its row is
 * tapped. The adapter keeps the activity and the list it was given, inflates row_app for each
 * holder, fills the holder in onBindViewHolder and sends an ACTION_VIEW intent for the tapped
 * row's app_url. Unlike the channel adapter, it shows no interstitial first.
 */
package com.mivora.apps.englishnews_livetv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.dataModel.AppData;
import com.bumptech.glide.Glide;

import java.util.List;

// adapter for displaying the grid of apps; a tap opens the app's link
public class AppDataAdapter extends RecyclerView.Adapter<AppDataAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference; getItemCount and every bind read it directly, so
     * changes to it show once the caller notifies the adapter.
     */
    List<AppData> dataList;
    Activity activity;

    public AppDataAdapter(Activity activity, List<AppData> dataList) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public AppDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppDataAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.txtTitle.setText(dataList.get(position).getApp_name());
        // If the icon fails to load, Glide puts the bundled app_logo drawable in its place.
        Glide.with(activity).load(dataList.get(position).getApp_icon()).error(R.drawable.app_logo).into(holder.imgLogo);

        // The listener captures the position at bind time and reads the url from the list only
        // when the row is tapped.
        holder.itemView.setOnClickListener(view -> {
            Uri uri = Uri.parse(dataList.get(position).getApp_url());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the title and logo views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgLogo;

        public ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txt_title);
            imgLogo = view.findViewById(R.id.img_logo);
        }
    }
}
