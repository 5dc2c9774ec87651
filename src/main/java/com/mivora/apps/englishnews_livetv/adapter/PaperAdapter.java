package com.mivora.apps.englishnews_livetv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.activity.PlayerActivity3;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.mivora.apps.englishnews_livetv.dataModel.PaperData;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.List;

// adapter for displaying news papers
public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.ViewHolder> {
    List<PaperData> dataList;
    Activity activity;

    public PaperAdapter(Activity activity, List<PaperData> dataList) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.txtTitle.setText(dataList.get(position).getPaper_name());
        holder.txtImgTitle.setText(dataList.get(position).getPaper_name());

        if (dataList.get(position).getPaper_name() != null && !dataList.get(position).getPaper_name().isEmpty()) {
            holder.txtImgTitle.setVisibility(View.VISIBLE);
        } else {
            holder.txtImgTitle.setVisibility(View.GONE);
        }

        if (dataList.get(position).getPaper_logo() != null && !dataList.get(position).getPaper_logo().isEmpty()) {
            holder.lytImage.setVisibility(View.VISIBLE);
            holder.lytText.setVisibility(View.GONE);
            Glide.with(activity).load(dataList.get(position).getPaper_logo()).error(R.drawable.app_logo).into(holder.imgLogo);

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
            holder.lytImage.setVisibility(View.GONE);
            holder.lytText.setVisibility(View.VISIBLE);
        }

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
        return position;
    }

    private void showInterstitial(int position) {
        Constants.cnt_click++;

        if (Constants.cnt_click == Constants.first_view || Constants.cnt_click == Constants.last_view) {
            if (Constants.ad_type_full != null && !Constants.ad_type_full.isEmpty() && Constants.ad_type_full.equals("AppLovin")) {
                viewAppLovinAds(position);
            } else if (Constants.ad_type_full != null && !Constants.ad_type_full.isEmpty() && Constants.ad_type_full.equals("Both")) {
                if (Constants.is_fb) {
                    viewAppLovinAds(position);
                } else {
                    viewStartAppAds(position);
                }
                Constants.is_fb = !Constants.is_fb;
            } else {
                viewStartAppAds(position);
            }

            if (Constants.cnt_click == Constants.last_view) {
                Constants.cnt_click = Constants.first_view;
            }
        } else {
            clickEvents(position);
        }
    }

    private void clickEvents(int position) {
/*
 If the view_type value is 1 then it will view the youtube news from particular news paper otherwise it will view the news of particular news paper in news website.
 */
        if (dataList.get(position).getView_type() != null && dataList.get(position).getView_type().equals("1")) {
            Intent intent = new Intent(activity, PlayerActivity3.class);
            intent.putExtra("channel_name", dataList.get(position).getPaper_name());
            intent.putExtra("youtube_id", dataList.get(position).getPaper_url());
            intent.putExtra("action_view", "PORTRAIT");
            activity.startActivity(intent);
        } else {
            Uri uri = Uri.parse(dataList.get(position).getPaper_url());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // load and show an AppLovin interstitial, falling back to StartApp on failure
    void viewAppLovinAds(int position) {
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Ad Loading...");
            dialog.setCancelable(true);

            try {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }

            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(Constants.max_interstitial, activity);
            interstitialAd.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdExpanded");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdCollapsed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdLoaded");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstitialAd.showAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdDisplayed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdHidden");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    clickEvents(position);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    Log.e("interstitial_ads----> ", "onAdClicked");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e("interstitial_ads----> ", "onAdLoadFailed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    viewStartAppAds(position);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e("interstitial_ads----> ", "onAdDisplayFailed");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    viewStartAppAds(position);
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // load and show a StartApp interstitial, then open the paper
    private void viewStartAppAds(int position) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // show the loaded ad
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        clickEvents(position);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        clickEvents(position);
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                clickEvents(position);
            }
        });
    }
}
