/*
 * Shows one list of YouTube videos from the server and acts on taps in it. onCreateView reads
 * IS_SCHOOL_VIDEO into isSchoolVideo before loadVideos runs, and that flag both picks the list
 * endpoint and travels to VideoActivity when a video is played. Every request starts from body(),
 * which carries the session's database name. loadVideos adds the class and subject, deleteVideo
 * adds the video id and reloads the list on success, and showViewers adds the video id and shows
 * the returned names in a dialog. Each callback checks isAdded first, because replies can arrive
 * after the fragment has left its activity.
 */
package com.meltarex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.YouTubeThumbnailAdapter;
import com.meltarex.ui.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.YouTubeVideo;
import app.network.api.ApiClient;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * One tab of YoutubeThumbnailActivityNew: the videos of a class's subject, the school's own
 * (IS_SCHOOL_VIDEO true) or the general ones. A tap plays a video; staff see who watched a video
 * and may delete it.
 */
public class StandardVideoFragment extends Fragment implements YouTubeThumbnailAdapter.OnItemClickListener {
    /**
     * Created in onCreateView and reused by every reload; the fragment passes itself in as the
     * click listener.
     */
    private YouTubeThumbnailAdapter adapter;
    private TextView txtNoRecord;
    /**
     * Set once from the arguments; true selects the school's own videos, false the general ones.
     */
    private boolean isSchoolVideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standard_video, container, false);
        txtNoRecord = view.findViewById(R.id.txtNoRecord);
        RecyclerView recyclerVideos = view.findViewById(R.id.recyclerVideos);
        recyclerVideos.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new YouTubeThumbnailAdapter(getContext(), this);
        recyclerVideos.setAdapter(adapter);
        // Read before loadVideos, which needs it to choose the endpoint; requireArguments throws
        // if the fragment was added without arguments.
        isSchoolVideo = requireArguments().getBoolean("meltarex.intent.extra.IS_SCHOOL_VIDEO");
        loadVideos();
        return view;
    }

    /**
     * Base request body for all three calls, holding only DbCon; each caller adds its own fields
     * to the fresh object returned here.
     */
    private JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("DbCon", SessionPrefs.getDbName(requireContext()));
        return o;
    }

    /**
     * Fetches the class and subject's videos and replaces the whole list with them; runs at view
     * creation and again after a successful delete.
     */
    private void loadVideos() {
        // Without a network nothing is sent, and the list keeps whatever it already shows.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject o = body();
        o.addProperty("ClassId", requireArguments().getString("meltarex.intent.extra.CLASS_ID"));
        o.addProperty("SubjectId", requireArguments().getString("meltarex.intent.extra.SUBID"));
        // Both endpoints get the same body and token; only the flag decides which list the server
        // returns.
        Call<JsonObject> call = isSchoolVideo
                ? ApiClient.getInstance(requireContext()).getApiService().getSchoolVideos(AppUtils.getAuthToken(requireContext()), o)
                : ApiClient.getInstance(requireContext()).getApiService().getStandardVideos(AppUtils.getAuthToken(requireContext()), o);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply that arrives after the fragment was detached is dropped, since
                // requireContext would throw then.
                if (!isAdded()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<YouTubeVideo> videos = new ArrayList<>();
                // A missing body, a missing Videos key or a JSON null all leave the list empty, so
                // the no-record text shows.
                if (response.body() != null && response.body().has("Videos") && !response.body().get("Videos").isJsonNull()) {
                    videos = new Gson().fromJson(response.body().get("Videos"), new TypeToken<List<YouTubeVideo>>() {}.getType());
                }
                // Clearing first makes a reload after a delete replace the rows rather than append
                // a second copy.
                adapter.clearItems();
                adapter.addItems(videos);
                txtNoRecord.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, YouTubeVideo video, int position) {
        // Dispatches on the tapped view's id: the delete icon asks for confirmation first, the eye
        // icon lists viewers, and any other view in the row plays the video.
        if (view.getId() == R.id.imgDelete) {
            new AlertDialog.Builder(requireContext())
                    .setMessage("Delete this video?")
                    .setPositiveButton("Delete", (dialog, which) -> deleteVideo(video))
                    .setNegativeButton("Cancel", null)
                    .show();
        } else if (view.getId() == R.id.imgEye) {
            showViewers(video);
        } else {
            // VideoActivity gets the YouTube id cut from the stored URL, the server's id for the
            // video and the same school flag that loaded this list.
            startActivity(new Intent(requireContext(), VideoActivity.class)
                    .putExtra("con_is_video_id", AppUtils.getYouTubeVideoId(video.getVideoUrl()))
                    .putExtra("meltarex.intent.extra.ID", video.getId())
                    .putExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", isSchoolVideo));
        }
    }

    private void deleteVideo(YouTubeVideo video) {
        JsonObject o = body();
        o.addProperty("Id", video.getId());
        ApiClient.getInstance(requireContext()).getApiService().deleteVideos(AppUtils.getAuthToken(requireContext()), o).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A successful reply with no body shows nothing and does not reload.
                if (isAdded() && response.isSuccessful() && response.body() != null) {
                    Toast.makeText(requireContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    // Reloading fetches the list again from the server, so the deleted row
                    // disappears.
                    loadVideos();
                } else if (isAdded() && !response.isSuccessful()) {
                    Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Lists the students who watched the video. */
    private void showViewers(YouTubeVideo video) {
        JsonObject o = body();
        o.addProperty("VideoId", video.getId());
        ApiClient.getInstance(requireContext()).getApiService().getVideoSeenList(AppUtils.getAuthToken(requireContext()), o).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An unsuccessful reply toasts here and then returns at the next check; a
                // successful one with no body returns silently.
                if (isAdded() && !response.isSuccessful()) {
                    Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (!isAdded() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                List<String> names = new ArrayList<>();
                // Each SeenBy entry contributes its Name, in server order; an empty array gives a
                // dialog with just the title and OK.
                for (JsonElement seen : response.body().getAsJsonArray("SeenBy")) {
                    names.add(seen.getAsJsonObject().get("Name").getAsString());
                }
                new AlertDialog.Builder(requireContext())
                        .setTitle("Seen by")
                        .setItems(names.toArray(new String[0]), null)
                        .setPositiveButton("OK", null)
                        .show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
