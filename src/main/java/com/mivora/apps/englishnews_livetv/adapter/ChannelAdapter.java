/*
 * Shows a searchable grid of channels, each as its logo or, without one, its name, and hands a
 * tapped channel to the player together with the whole channel list. Taps go through the inherited
 * showInterstitial, which may show an ad before it calls clickEvents here. filter narrows the
 * shown list, while clickEvents maps a shown row back to its index in the full list, the same
 * index used in the three parallel name, url and type lists.
 */
package com.mivora.apps.englishnews_livetv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity;
import com.mivora.apps.englishnews_livetv.dataModel.ChannelData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// adapter for displaying channels; a tap plays the channel in PlayerActivity with the whole list
public class ChannelAdapter extends InterstitialAdapter<PaperAdapter.ViewHolder> {
    /**
     * The rows on screen; it is a copy, so filter can clear and refill it without touching
     * allList.
     */
    List<ChannelData> dataList;
    /**
     * The caller's full list, in the same order as the parallel video lists.
     */
    List<ChannelData> allList;
    /**
     * Parallel lists: index i of each belongs to the i-th channel of allList, which clickEvents
     * relies on.
     */
    ArrayList<String> dataVideoUrl, dataVideoName, dataVideoType;

    public ChannelAdapter(Activity activity, List<ChannelData> dataList, ArrayList<String> dataVideoUrl, ArrayList<String> dataVideoName, ArrayList<String> dataVideoType) {
        this.activity = activity;
        this.dataList = new ArrayList<>(dataList);
        this.allList = dataList;
        this.dataVideoUrl = dataVideoUrl;
        this.dataVideoName = dataVideoName;
        this.dataVideoType = dataVideoType;
    }

    @NonNull
    @Override
    public PaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row, parent, false);
        return new PaperAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ChannelData channel = dataList.get(position);
        holder.txtTitle.setText(channel.getChannel_name());
        holder.txtImgTitle.setText(channel.getChannel_name());

        // A null or empty logo shows the text layout with the channel name instead of the image
        // layout; both visibilities are set on every bind because holders are reused.
        if (channel.getChannel_logo() != null && !channel.getChannel_logo().isEmpty()) {
            holder.lytImage.setVisibility(View.VISIBLE);
            holder.lytText.setVisibility(View.GONE);
            Glide.with(activity).load(channel.getChannel_logo()).error(R.drawable.app_logo).into(holder.imgLogo);

            // Only these four names change the scale type; any other value leaves the ImageView's
            // scale type as it was.
            if (channel.getLogo_scale_type().equals("CENTER")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.CENTER);
            } else if (channel.getLogo_scale_type().equals("CENTER_INSIDE")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (channel.getLogo_scale_type().equals("CENTER_CROP")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (channel.getLogo_scale_type().equals("FIT_XY")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            holder.lytImage.setVisibility(View.GONE);
            holder.lytText.setVisibility(View.VISIBLE);
        }

        // Both layouts take the tap, so whichever one is visible responds; the position passed on
        // is the one bound here.
        holder.lytText.setOnClickListener(view -> showInterstitial(position));
        holder.lytImage.setOnClickListener(view -> showInterstitial(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // keeps the channels whose name holds the text, ignoring case; "" brings them all back
    public void filter(String text) {
        // Both sides are lowercased in the default locale, so the query "CITY" finds "City
        // Channel"; the loop walks allList in order, so the filtered rows keep the full list's
        // order.
        String query = text.toLowerCase(Locale.getDefault());
        dataList.clear();
        for (ChannelData channel : allList) {
            if (channel.getChannel_name().toLowerCase(Locale.getDefault()).contains(query)) {
                dataList.add(channel);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Opens PlayerActivity for a shown row. indexOf relies on the identity equality ChannelData
     * inherits, because the class does not override equals, so it finds the very object that
     * filter copied. After a search for "CITY", the only shown row is 0 but its channel sits at 5
     * in allList, and index 5 is used in every parallel list.
     */
    @Override
    void clickEvents(int position) {
        // The player walks the whole list, so it gets the channel's place in it, not in the filter.
        int current_position = allList.indexOf(dataList.get(position));
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("channel_name", dataVideoName.get(current_position));
        intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
        // The position travels as a String, for example "5", not as an int extra.
        intent.putExtra("position", String.valueOf(current_position));

        // The full lists go along so the player can step to neighbouring channels.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("video_url", dataVideoUrl);
        bundle.putStringArrayList("video_name", dataVideoName);
        bundle.putStringArrayList("video_type", dataVideoType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
