/*
 * Plays one entry from a list of video URLs, names and type codes handed in through the launching
 * Intent, and lets the user step through that list with previous and next arrows. onCreate reads
 * the extras and the start index, and each arrow tap moves current_position and calls playVideo.
 * playVideo loads the entry into the VideoView and, for most type codes, also hands it to
 * openByType, which opens YouTube, another player activity or an external viewer. A full screen
 * toggle and the back key switch between landscape full screen and the normal layout.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mivora.apps.englishnews_livetv.R;
import com.mivora.apps.englishnews_livetv.comman.Constants;
import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Objects;

public class PlayerActivity4 extends AppCompatActivity implements View.OnClickListener {

    VideoView videoview;
    FrameLayout frmLayout;
    private ImageView imgNext;
    private ImageView imgPrevious;
    CoordinatorLayout coordinatorLayout;
    ProgressBar progressBar;
    private ImageView imgFullScreen;
    private LinearLayout lytActionBar;
    private LinearLayout lytArrow;
    ImageView imgBack;
    TextView txtTitle;
    /**
     * Replaced in onCreate and again in each playVideo call by the current URL entry, so it always
     * mirrors dataVideoUrl at current_position.
     */
    String youtube_id = "";
    String title = "";
    /**
     * Index into the three parallel lists, which must have the same length and order for the
     * arrows and playVideo to stay in step.
     */
    int current_position = 0;

    ArrayList<String> dataVideoUrl;
    ArrayList<String> dataVideoName;
    ArrayList<String> dataVideoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_4);
        findViews();
        // Runs after findViews because the snackbar it may show needs coordinatorLayout.
        InternetConnection();

        Intent intent = getIntent();
        if (intent != null) {
            youtube_id = intent.getStringExtra("youtube_id");
            title = intent.getStringExtra("channel_name");
            txtTitle.setText(title);

            // The position extra is a decimal string, not an int; a missing extra throws from
            // requireNonNull and a non-numeric one throws NumberFormatException.
            current_position = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("position")));
            dataVideoUrl = new ArrayList<>();
            dataVideoName = new ArrayList<>();
            dataVideoType = new ArrayList<>();

            // These calls replace the empty lists created just above, so the fields end up holding
            // whatever the Intent carried, including null.
            dataVideoUrl = getIntent().getStringArrayListExtra("video_url");
            dataVideoName = getIntent().getStringArrayListExtra("video_name");
            dataVideoType = getIntent().getStringArrayListExtra("video_type");

            if (dataVideoUrl != null && dataVideoUrl.size() > 0) {
                // Dims the arrow at either end of the list. For example, with 5 entries and
                // position 4, next is drawn at 0.3 alpha and previous at full alpha.
                if (current_position == dataVideoUrl.size() - 1)
                    imgNext.setAlpha(0.3f);
                else
                    imgNext.setAlpha(1.0f);

                if (current_position == 0)
                    imgPrevious.setAlpha(0.3f);
                else
                    imgPrevious.setAlpha(1.0f);
            } else {
                // Without a list there is nothing to step through, so the whole arrow row is
                // hidden.
                lytArrow.setVisibility(View.GONE);
            }
        }
        playVideo();
    }

    void InternetConnection() {
        // When Constants.isNetworkConnected reports true, an indefinite snackbar is shown whose
        // RETRY action runs this same check again. Otherwise an interstitial is shown, but only
        // when the shared flag string is exactly "true".
        if (Constants.isNetworkConnected(PlayerActivity4.this)) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", view -> InternetConnection());

            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            // The action colour is set after show(); it still applies because the snackbar view is
            // reused.
            snackbar.setActionTextColor(Color.YELLOW);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {
            if(Constants.is_view_ads_player_oncreate.equals("true")) {
                Constants.viewInterstitialAds(PlayerActivity4.this);
            }
        }
    }

    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        lytActionBar = findViewById(R.id.lyt_action_bar);
        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        frmLayout = findViewById(R.id.frm_layout);
        videoview = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        imgFullScreen = findViewById(R.id.img_full_screen);
        lytArrow = findViewById(R.id.lyt_arrow);
        imgPrevious = findViewById(R.id.img_previous);
        imgNext = findViewById(R.id.img_next);

        // All four views share this activity as listener, and onClick tells them apart by
        // comparing the view reference.
        imgBack.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        imgFullScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            finish();
        } else if (view == imgPrevious) {
            // Taps at either end of the list are ignored, so current_position stays within 0 and
            // size minus 1.
            if (current_position > 0) {
                current_position = current_position - 1;
                playVideo();
            }
        } else if (view == imgNext) {
            if (current_position < dataVideoUrl.size() - 1) {
                current_position = current_position + 1;
                playVideo();
            }
        } else if (view == imgFullScreen) {
            // The toggle is chosen from the current screen orientation, not from a stored flag.
            // Portrait enters full screen by hiding the bars and forcing landscape; otherwise the
            // normal layout comes back and the orientation lock is released.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lytActionBar.setVisibility(View.GONE);
                lytArrow.setVisibility(View.GONE);
                imgFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_exit));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                lytActionBar.setVisibility(View.VISIBLE);
                // The arrow row stays hidden on leaving full screen as well.
                lytArrow.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                imgFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private void openByType(String type) {
        // Type "0" tries the vnd.youtube scheme first and falls back to the web watch URL when no
        // app takes it; the fallback gets no catch of its own.
        if (!type.isEmpty() && type.equals("0")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + dataVideoUrl.get(current_position)));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + dataVideoUrl.get(current_position)));
            try {
                safedkStartActivity(this, intent);
            } catch (ActivityNotFoundException ex) {
                safedkStartActivity(this, webIntent);
            }
        } else if (!type.isEmpty() && type.equals("2")) {
            // Forwards the full lists and position to PlayerActivity2 and finishes this one, so
            // back does not come back to this player.
            Intent intent = new Intent(PlayerActivity4.this, PlayerActivity2.class);
            intent.putExtra("channel_name", dataVideoName.get(current_position));
            intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
            intent.putExtra("position", String.valueOf(current_position));

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("video_url", dataVideoUrl);
            bundle.putStringArrayList("video_name", dataVideoName);
            bundle.putStringArrayList("video_type", dataVideoType);
            intent.putExtras(bundle);
            safedkStartActivity(this, intent);
            finish();
        } else if (!type.isEmpty() && type.equals("3")) {
            // PlayerActivity3 gets only the current entry, with no lists, and this activity stays
            // on the back stack.
            Intent intent = new Intent(PlayerActivity4.this, PlayerActivity3.class);
            intent.putExtra("channel_name", dataVideoName.get(current_position));
            intent.putExtra("youtube_id", dataVideoUrl.get(current_position));
            intent.putExtra("position", String.valueOf(current_position));
            safedkStartActivity(this, intent);
        } else if (!type.isEmpty() && type.equals("4")) {
            // Asks any app that handles video MIME types to open the URL directly.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(dataVideoUrl.get(current_position)) , "video/*");
            safedkStartActivity(this, intent);
        } else {
            // Every other type code is opened as a plain view of the URL; if nothing can handle
            // it, a toast is shown instead of a crash.
            Uri uri = Uri.parse(dataVideoUrl.get(current_position));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                safedkStartActivity(this, intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(PlayerActivity4.this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    void playVideo() {
        // For this activity the "id" is the url entry itself. The type check below uses it to
        // skip empty entries.
        youtube_id = dataVideoUrl.get(current_position);
        title = dataVideoName.get(current_position);
        txtTitle.setText(title);

        // The spinner stays up until the prepared listener below hides it.
        progressBar.setVisibility(View.VISIBLE);

        try {
            Uri videoUri = Uri.parse(dataVideoUrl.get(current_position));
            if(videoUri != null) {
                try {
                    videoview.setVideoURI(videoUri);
                    String type = dataVideoType.get(current_position);
                    // Type "10" plays only in this VideoView. Every other non-empty type also
                    // hands the entry to openByType, so the VideoView may start loading a stream
                    // that the user never sees.
                    if (!type.isEmpty() && !type.equals("10")) {
                        if (youtube_id != null) {
                            if (!youtube_id.isEmpty()) {
                                openByType(type);
                            }
                        }
                    }

                    // Refreshes the arrow dimming after each move, using the same rule as
                    // onCreate.
                    if (current_position == dataVideoUrl.size() - 1)
                        imgNext.setAlpha(0.3f);
                    else
                        imgNext.setAlpha(1.0f);

                    if (current_position == 0)
                        imgPrevious.setAlpha(0.3f);
                    else
                        imgPrevious.setAlpha(1.0f);

                } catch (IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoview.requestFocus();
        // Listeners are set again on every call, each time replacing the previous one. Playback
        // starts only once the stream is prepared.
        videoview.setOnPreparedListener(player -> {
            progressBar.setVisibility(View.INVISIBLE);
            videoview.start();
        });

        videoview.setOnCompletionListener(mp -> {
        });
    }

    @Override
    public void onBackPressed() {
        // With the action bar visible the activity is not in full screen, so back closes it.
        // Otherwise back only leaves full screen, with the same steps as the full screen toggle.
        if (lytActionBar.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            finish();
        } else {
            lytActionBar.setVisibility(View.VISIBLE);
            lytArrow.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            imgFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each launch in this class goes through here. A null intent is dropped silently, while
     * ActivityNotFoundException from startActivity reaches the caller, which is what the try
     * blocks in openByType depend on.
     */
    public static void safedkStartActivity(PlayerActivity4 activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/mivora/apps/englishnews_livetv/activity/PlayerActivity4;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
