/*
 * Opens a web player for the one video passed in the intent extras. onCreate reads the title, an
 * optional portrait lock and the video value, turns a bare id into an autoplaying embed link, and
 * loads the result in a WebView. The back image finishes the activity.
 */
package com.mivora.apps.englishnews_livetv.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivora.apps.englishnews_livetv.R;

// Plays the one video it is given: youtube_id as a bare YouTube id or as a link
public class PlayerActivity3 extends AppCompatActivity {

    WebView webViewPlayer;

    @SuppressLint({"SetJavaScriptEnabled", "SourceLockedOrientationActivity"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_3);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only the exact value "PORTRAIT" locks the orientation; any other value or a missing
        // extra leaves the requested orientation unchanged.
        if ("PORTRAIT".equals(getIntent().getStringExtra("action_view"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText(getIntent().getStringExtra("channel_name"));
        findViewById(R.id.img_back).setOnClickListener(view -> finish());

        String youtube_id = getIntent().getStringExtra("youtube_id");
        String link = youtube_id;
        if (youtube_id != null && !youtube_id.isEmpty() && !youtube_id.startsWith("http")) {
            link = "https://www.youtube.com/embed/" + youtube_id + "?autoplay=1";
        }

        webViewPlayer = findViewById(R.id.youtube_view);
        webViewPlayer.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webViewPlayer.setWebViewClient(new WebViewClient());
        webViewPlayer.setWebChromeClient(new WebChromeClient());
        webViewPlayer.loadUrl(link);
    }
}
