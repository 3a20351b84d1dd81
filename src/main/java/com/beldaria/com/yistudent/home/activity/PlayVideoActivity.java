/*
 * Plays one video from a path passed in the launching Intent, using a VideoView with a
 * MediaController. playVideo packs the path into the Intent. dealLogicAfterInitView completes the
 * path, shows the progress bar, and lets the prepared and error listeners hide it again. The
 * playback position is kept in lastPosition across onPause and onResume, and playback is stopped
 * in onDestroy.
 */
package com.beldaria.com.yistudent.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;

/**
 * Plays one video with the system VideoView and MediaController. The path may be a full URL
 * (DElegantFragment passes ApiType.image + attach_url) or a relative server path; it is completed
 * the same way image addresses are.
 */
public class PlayVideoActivity extends BaseActivity {

    private static final String EXTRA_PATH = "path";

    private VideoView vv_video;
    private ProgressBar pb_video;
    /** Position saved in onPause, restored in onResume. */
    private int lastPosition = 0;

    public static void playVideo(Context context, String path) {
        Intent it = new Intent(context, PlayVideoActivity.class);
        it.putExtra(EXTRA_PATH, path);
        // A Context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // needed for startActivity to succeed.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_play_video);
    }

    @Override
    public void initView() {
        setLeftTitleClickFinishActivity();
        setTitle("视频");
        vv_video = (VideoView) findViewById(R.id.vv_video);
        pb_video = (ProgressBar) findViewById(R.id.pb_video);
    }

    @Override
    public void dealLogicAfterInitView() {
        // A null or empty result ends the activity with a toast before any player setup. This
        // method reads vv_video and pb_video, so it needs initView to have run first.
        String url = ImageLoader.getFullUrl(getIntent().getStringExtra(EXTRA_PATH));
        if (TextUtils.isEmpty(url)) {
            ShowToast("视频地址无效");
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(vv_video);
        vv_video.setMediaController(controller);
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only here, after preparation, so the spinner stays up while the
                // stream buffers.
                pb_video.setVisibility(View.GONE);
                vv_video.start();
            }
        });
        vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pb_video.setVisibility(View.GONE);
                ShowToast("视频播放失败");
                // Handled here, so the system error dialog is not shown.
                return true;
            }
        });
        pb_video.setVisibility(View.VISIBLE);
        vv_video.setVideoPath(url);
        vv_video.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vv_video != null) {
            // The position is saved before pause() so that onResume can seek back to it.
            lastPosition = vv_video.getCurrentPosition();
            vv_video.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A position of 0 means nothing has been saved yet, so the first resume does not seek or
        // start; playback then begins from onPrepared.
        if (vv_video != null && lastPosition > 0) {
            vv_video.seekTo(lastPosition);
            vv_video.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (vv_video != null) {
            // Stopping before super.onDestroy releases the media player while the view still
            // exists.
            vv_video.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
