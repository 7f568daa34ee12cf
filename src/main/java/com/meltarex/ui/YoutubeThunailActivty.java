/*
 * Lists the videos of one subject and class in a vertical RecyclerView, fetched from a remote
 * service. onCreate binds views, prepares the empty-state view and the adapter, and reads the
 * subject name, subject id and class id from the launch extras. When the device is online, it then
 * shows a loading dialog and calls loadVideos. The asynchronous callback either fills the adapter
 * or shows the empty-state layout, reports errors by toast, and dismisses the dialog. onDestroy
 * also dismisses the dialog, in case the activity ends first.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.YouTubeThumbnailAdapter;

import java.util.ArrayList;

import app.network.api.ApiClient;

import app.adapter.BooleanDeserializer;

import app.model.YouTubeVideo;

import network.NetworkUtils;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

public class YoutubeThunailActivty extends BaseActivity {

	@BindView(R.id.empty_text)
	TextView mTxtEmpty;
	@BindView(R.id.headerbar)
	LinearLayout layoutHeader;
	@BindView(R.id.recyclerPreviousWork)
	RecyclerView mRecyclerView;
	private LoadingDialog progressDialog;
	/**
	 * Both values come from the launch extras and stay null when the activity starts without
	 * extras.
	 */
	private String subjectId, classId;
	/**
	 * This empty-state container is found with findViewById rather than binding. It is shown when
	 * no videos come back.
	 */
	private RelativeLayout emptyLayout;
	private YouTubeThumbnailAdapter videoAdapter;
	@BindView(R.id.image_no_record)
	ImageView mImgHW;
	
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		if (hasToolbar()) {
			setSupportActionBar(getToolbar());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
		}
		
		emptyLayout = (RelativeLayout) findViewById(R.id.relative_no_record);
		// The drawable is copied and mutated so the color filter below changes only this copy, not
		// the shared state of the resource used elsewhere.
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.video).getConstantState().newDrawable().mutate();
		drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.MULTIPLY));
		mImgHW.setBackground(drawable);
		mTxtEmpty.setText("Video not found.");
		layoutHeader.setVisibility(View.VISIBLE);

		mRecyclerView.setHasFixedSize(true);
		videoAdapter = new YouTubeThumbnailAdapter(YoutubeThunailActivty.this,
				new YouTubeThumbnailAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, YouTubeVideo obj, int position) {

					}
				});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setAdapter(videoAdapter);

		progressDialog = new LoadingDialog(this, "Please wait...");

		if(getIntent().getExtras() != null) {
			String subjectName = getIntent().getExtras().getString("meltarex.intent.extra.SUBJECT");

			if (hasToolbar())
				getSupportActionBar().setTitle(AppUtils.formatTitle(subjectName+" Videos"));

			subjectId = getIntent().getExtras().getString("meltarex.intent.extra.SUBID");
			classId = getIntent().getExtras().getString("meltarex.intent.extra.CLASS_ID");
		}

		// When offline, only a toast appears: the dialog is not shown, no request is made, and the
		// list stays empty.
		if (NetworkUtils.isOnline(this)) {
			progressDialog.show();
			loadVideos();
		} else {
			Toast.makeText(YoutubeThunailActivty.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}


	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list;
	}

	/**
	 * Sends DbCon from the session, plus ClassId and SubjectId, as a JSON body along with the auth
	 * token. A null id becomes a JSON null property. Only the first entry of the returned
	 * SubjectsVideos array is read.
	 */
	private void loadVideos() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
		jsonObject.addProperty("ClassId", classId);
		jsonObject.addProperty("SubjectId", subjectId);
		ApiClient.getInstance(this)
				.getApiService()
				.getRelevantVideos(AppUtils.getAuthToken(this), jsonObject)
				.enqueue(new Callback<JsonObject>() {
					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						// On a transport failure, the list and empty-state views keep their
						// current visibility and only a toast appears.
						Toast.makeText(YoutubeThunailActivty.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
						if (progressDialog != null) {
							progressDialog.dismissDialog(YoutubeThunailActivty.this);
						}
					}

					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						if (response.isSuccessful() && response.body() != null) {
							if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
								// When SubjectsVideos is JSON null, neither the list nor the empty
								// layout is changed, and only the dialog is dismissed.
								if (!response.body().get("SubjectsVideos").isJsonNull()) {
									JsonArray jsonArray = response.body().getAsJsonArray("SubjectsVideos");
									// Lenient parsing plus BooleanDeserializer for boolean fields
									// is used when mapping each video object to YouTubeVideo.
									final com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
											.setLenient()
											.registerTypeAdapter(boolean.class, new BooleanDeserializer())
											.create();
									// Example: SubjectsVideos of [{"Videos": [a, b]}] yields two
									// YouTubeVideo items. An empty outer array, a null Videos
									// value or an empty Videos array each shows the empty layout
									// instead.
									if (jsonArray.size() > 0 && !jsonArray.get(0).getAsJsonObject().get("Videos").isJsonNull()) {
										JsonArray jsonArrayChapters = jsonArray.get(0).getAsJsonObject().get("Videos").getAsJsonArray();

										ArrayList<YouTubeVideo> videoList = new ArrayList<>();
										if (jsonArrayChapters.size() > 0) {
											for (int i = 0; i < jsonArrayChapters.size(); i++) {
												videoList.add(gson.fromJson(jsonArrayChapters.get(i).getAsJsonObject(), YouTubeVideo.class));
											}
											// The whole list is handed to the adapter at once, and
											// then the RecyclerView is told to redraw.
											videoAdapter.addItems(videoList);
											videoAdapter.notifyDataSetChanged();
											emptyLayout.setVisibility(View.GONE);
											mRecyclerView.setVisibility(View.VISIBLE);

										} else {
											emptyLayout.setVisibility(View.VISIBLE);
											mRecyclerView.setVisibility(View.GONE);
										}
									} else {
										emptyLayout.setVisibility(View.VISIBLE);
										mRecyclerView.setVisibility(View.GONE);
									}
								}
							} else {
								// A Status other than Success shows the server's Message text and
								// leaves the views as they are.
								Toast.makeText(YoutubeThunailActivty.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(YoutubeThunailActivty.this, response.message(), Toast.LENGTH_SHORT).show();
						}
						// Every branch above reaches this step, so the dialog opened in onCreate
						// closes once the response is handled.
						if (progressDialog != null) {
							progressDialog.dismissDialog(YoutubeThunailActivty.this);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog if the activity is destroyed while the request is still pending.
		if (progressDialog != null) {
			progressDialog.dismissDialog(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow finishes this screen rather than navigating to a parent.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
