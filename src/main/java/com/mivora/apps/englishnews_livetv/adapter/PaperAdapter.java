/*
 * Binds a list of newspaper records to RecyclerView rows and shows either a logo image or a text
 * title, depending on whether a logo URL is present. A tap on either layout passes the row
 * position to the inherited showInterstitial. clickEvents overrides a superclass hook and opens
 * the paper: a player screen when the view type is "1", otherwise the paper URL in an app that
 * handles ACTION_VIEW. Every method reads the list and activity set in the constructor, and the
 * adapter never changes the list.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity3;
import com.mivora.apps.englishnews_livetv.dataModel.PaperData;
import com.bumptech.glide.Glide;

import java.util.List;

// adapter for displaying news papers
public class PaperAdapter extends InterstitialAdapter<PaperAdapter.ViewHolder> {
    List<PaperData> dataList;

    /**
     * The list is kept by reference, so later changes to it show up on the next bind or count. The
     * activity goes into an inherited field that is used for inflating rows, loading images and
     * launching intents.
     */
    public PaperAdapter(Activity activity, List<PaperData> dataList) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself, while parent still lets
        // the row's layout params resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Both title views get the name, and which one the user sees depends on which layout is
        // visible below.
        holder.txtTitle.setText(dataList.get(position).getPaper_name());
        holder.txtImgTitle.setText(dataList.get(position).getPaper_name());

        // A null or empty name hides the caption inside the image layout.
        if (dataList.get(position).getPaper_name() != null && !dataList.get(position).getPaper_name().isEmpty()) {
            holder.txtImgTitle.setVisibility(View.VISIBLE);
        } else {
            holder.txtImgTitle.setVisibility(View.GONE);
        }

        // A non-empty logo URL shows the image layout and hides the text layout. If the image
        // fails to load, the app logo drawable is shown instead.
        if (dataList.get(position).getPaper_logo() != null && !dataList.get(position).getPaper_logo().isEmpty()) {
            holder.lytImage.setVisibility(View.VISIBLE);
            holder.lytText.setVisibility(View.GONE);
            Glide.with(activity).load(dataList.get(position).getPaper_logo()).error(R.drawable.app_logo).into(holder.imgLogo);

            // The scale type is matched by exact, case-sensitive string. Any other value leaves
            // the ImageView's current scale type unchanged.
            if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("CENTER")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.CENTER);
            } else if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("CENTER_INSIDE")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("CENTER_CROP")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (!dataList.get(position).getLogo_scale_type().isEmpty() && dataList.get(position).getLogo_scale_type().equals("FIT_XY")) {
                holder.imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // With no logo, only the text layout with its title is shown.
            holder.lytImage.setVisibility(View.GONE);
            holder.lytText.setVisibility(View.VISIBLE);
        }

        // The position is captured when the row is bound, and both layouts pass it on.
        holder.lytText.setOnClickListener(view -> {
            showInterstitial(position);
            });

        holder.lytImage.setOnClickListener(view -> {
            showInterstitial(position);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lytText, lytImage;
        TextView txtTitle, txtImgTitle;
        ImageView imgLogo;

        public ViewHolder(View view) {
            super(view);
            lytText = view.findViewById(R.id.lyt_text);
            txtTitle = view.findViewById(R.id.txt_title);
            imgLogo = view.findViewById(R.id.img_logo);
            lytImage = view.findViewById(R.id.lyt_image);
            txtImgTitle = view.findViewById(R.id.txt_img_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position, so onCreateViewHolder runs once per position.
        return position;
    }

    @Override
    void clickEvents(int position) {
/*
 If the view_type value is 1 then it will view the youtube news from particular news paper otherwise it will view the news of particular news paper in news website.
 */
        if (dataList.get(position).getView_type() != null && dataList.get(position).getView_type().equals("1")) {
            // For view type "1", the paper URL is sent to PlayerActivity3 as youtube_id, along
            // with the name and "PORTRAIT" under action_view.
            Intent intent = new Intent(activity, PlayerActivity3.class);
            intent.putExtra("channel_name", dataList.get(position).getPaper_name());
            intent.putExtra("youtube_id", dataList.get(position).getPaper_url());
            intent.putExtra("action_view", "PORTRAIT");
            activity.startActivity(intent);
        } else {
            // A null or any other view type opens the URL with ACTION_VIEW. If no installed app
            // can handle it, a toast is shown instead of a crash.
            Uri uri = Uri.parse(dataList.get(position).getPaper_url());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
