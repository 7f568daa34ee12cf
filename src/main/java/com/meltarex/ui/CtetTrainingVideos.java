/*
 * Shows a vertical list of video thumbnails, filled by one request that onCreate sends with the
 * session's DbCon in the body and the auth token beside it. The reply's Videos array is parsed
 * into YouTubeVideo objects and added to the adapter. The activity is also the adapter's click
 * listener, so a tap comes back to onItemClick, which opens VideoActivity with that video's id.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.YouTubeThumbnailAdapter;

import java.util.List;

import app.model.YouTubeVideo;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The teachers' CTET training videos, from the server's GetCtetTrainingVideos; a tap plays one in
 * VideoActivity.
 */
public class CtetTrainingVideos extends BaseActivity implements YouTubeThumbnailAdapter.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_standard_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("CTET Training");
        TextView txtNoRecord = findViewById(R.id.txtNoRecord);
        RecyclerView recyclerVideos = findViewById(R.id.recyclerVideos);
        recyclerVideos.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice: once as the context and once as the OnItemClickListener
        // implemented below.
        YouTubeThumbnailAdapter adapter = new YouTubeThumbnailAdapter(this, this);
        recyclerVideos.setAdapter(adapter);
        // When offline no request is sent, so the list stays empty and txtNoRecord keeps whatever
        // visibility the layout gives it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The callback runs after onCreate has returned; it uses the local adapter and
        // txtNoRecord, so neither needs to be a field.
        ApiClient.getInstance(this).getApiService().getCtetTrainingVideos(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP error or an empty body shows the response's status message and
                        // leaves the list as it was.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(CtetTrainingVideos.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // If the reply has no Videos key, get returns null and Gson's fromJson
                        // returns null for it, which the check below turns into the no-record
                        // text.
                        List<YouTubeVideo> videos = new Gson().fromJson(response.body().get("Videos"), new TypeToken<List<YouTubeVideo>>() {}.getType());
                        if (videos == null) {
                            txtNoRecord.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Items are added rather than replaced; the list starts empty because only
                        // one request is sent per onCreate.
                        adapter.addItems(videos);
                        txtNoRecord.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(CtetTrainingVideos.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(View view, YouTubeVideo video, int position) {
        // Only the id taken from the video's URL is passed, under the con_is_video_id extra.
        startActivity(new Intent(this, VideoActivity.class)
                .putExtra("con_is_video_id", AppUtils.getYouTubeVideoId(video.getVideoUrl())));
    }
}
