// Stand-in for the AndExoPlayer library's player view, which no registry here serves: a small
// working replacement that plays the stream through Android's own VideoView.
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private boolean playWhenReady = true;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(player -> {
            if (playWhenReady) {
                videoView.start();
            }
        });
    }

    public void setSource(String url) {
        setSource(url, null);
    }

    public void setSource(String url, Map<String, String> headers) {
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url), headers);
        }
    }

    /**
     * Read only when the VideoView finishes preparing, so later changes neither start nor pause
     * playback here, unlike ExoPlayer's playWhenReady, which acts at once.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void pausePlayer() {
        videoView.pause();
    }

    public void stopPlayer() {
        videoView.stopPlayback();
    }
}
