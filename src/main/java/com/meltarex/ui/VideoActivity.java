/*
 * Plays one YouTube video, named by an intent extra, in an embedded player, and reports to the
 * server that a school video was viewed. onCreate reads the extras and builds player options with
 * controls and fullscreen on. It moves the player's fullscreen view into a separate container and
 * back, and initializes the player by hand so the video loads only once the player reports ready.
 * The player is registered with the activity's lifecycle. markVideoViewed sends its request
 * asynchronously, and only when the user type is 2, the extra flags a school video and a numeric
 * id was given.
 */
package com.meltarex.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import network.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import util.SessionPrefs;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.full_screen_view_container)
    FrameLayout fullscreenViewContainer;

    @BindView(R.id.youtube_player_view_fullscreen)
    YouTubePlayerView youTubePlayerView;
    /**
     * Starts empty so loadVideo never gets null; a missing "con_is_video_id" extra becomes ""
     * through nullToEmpty.
     */
    String videoId = "";

    /**
     * Posts DbCon, VideoId and StudentId to markVideoSeen; when there is no network it shows a
     * toast and sends nothing. Neither callback changes the screen.
     */
    private void markVideoViewed(int VideoId) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject o = new JsonObject();
        o.addProperty("DbCon", SessionPrefs.getDbName(VideoActivity.this));
        o.addProperty("VideoId", VideoId);
        o.addProperty("StudentId", SessionPrefs.getStudentId(VideoActivity.this));

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().markVideoSeen(AppUtils.getDbName(this), o);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(VideoActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Video");
        }

        // -1 stands for "no id given" and blocks the view mark at the end of onCreate.
        int videoid = -1;
        boolean isSchoolVideo = false;
        if (getIntent().getExtras() != null) {
            videoId = AppUtils.nullToEmpty(getIntent().getExtras().getString("con_is_video_id"));

            if (getIntent().getExtras().containsKey("meltarex.intent.extra.ID")) {
                // Going through String.valueOf and parseInt accepts the extra whether it was
                // stored as an int or as text, so 42 and "42" both give 42. A non-numeric value
                // makes parseInt throw NumberFormatException.
                videoid = getIntent().getExtras().get("meltarex.intent.extra.ID") == null ? -1 : Integer.parseInt(String.valueOf(getIntent().getExtras().get("meltarex.intent.extra.ID")));
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.IS_SCHOOL_VIDEO")) {
                isSchoolVideo = getIntent().getExtras().getBoolean("meltarex.intent.extra.IS_SCHOOL_VIDEO");
            }
        }

        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .controls(1)
                .fullscreen(1)
                .build();

        // Automatic setup is off so that the manual initialize call below, with playerOptions, is
        // the one that sets up the player.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
                    @Override
                    public void onEnterFullscreen(View view, Function0<Unit> function0) {
                        youTubePlayerView.setVisibility(View.GONE);
                        fullscreenViewContainer.setVisibility(View.VISIBLE);
                        fullscreenViewContainer.addView(view);
                    }

            @Override
            public void onExitFullscreen() {
                youTubePlayerView.setVisibility(View.VISIBLE);
                fullscreenViewContainer.setVisibility(View.GONE);
                fullscreenViewContainer.removeAllViews();
            }
        });

        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                                @Override
                                public void onReady(YouTubePlayer youTubePlayer) {
                                    // Playback starts at second 0. Any exception is only logged,
                                    // so a bad id does not close the screen.
                                    try {
                                        youTubePlayer.loadVideo(videoId, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },playerOptions
                );
        // The player observes the activity's lifecycle, so it follows the activity's start, stop
        // and destroy events.
        getLifecycle().addObserver(youTubePlayerView);

        // Example: user type 2, IS_SCHOOL_VIDEO true and ID 42 sends the mark for video 42. If ID
        // is missing, videoid stays -1 and no request is made.
        if (SessionPrefs.getUserType(VideoActivity.this) == 2 && isSchoolVideo && videoid != -1) {
            markVideoViewed(videoid);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
