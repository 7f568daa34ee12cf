package com.meltarex.ui;

import a8.i_2;
import a8.o_2;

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

import cd.b_2;
import cd.d_2;
import cd.y_2;

import com.meltarex.R;
import com.meltarex.adapter.YouTubeThumbnailAdapter;

import java.util.ArrayList;

import app.network.api.ApiClient;

import app.adapter.BooleanDeserializer;

import app.model.YouTubeVideo;

import network.NetworkUtilsCheck;

import utils.AppUtils;
import utils.LoadingDialog;
import utils.SessionPrefs;

import base.BaseActivity;

/**
 * Lists the videos for the class and subject passed in the intent. They are fetched once, from
 * onCreate.
 */
public class YoutubeThunailActivty extends BaseActivity {

	@BindView
	TextView mTxtEmpty;
	@BindView
	LinearLayout layoutHeader;
	@BindView
	RecyclerView mRecyclerView;
	private LoadingDialog progressDialog;
	private String subjectId, classId;
	private RelativeLayout emptyLayout;
	private YouTubeThumbnailAdapter videoAdapter;
	@BindView
	ImageView mImgHW;
	
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		if (hasToolbar()) {
			n0(getToolbar());
			d0().s(true);
			d0().w(AppUtils.getDrawable(this, R.drawable.ic_up));
		}
		
		emptyLayout = (RelativeLayout) findViewById(R.id.relative_no_record);
		// mutate() on a new copy keeps the green MULTIPLY tint on this view only, not on other
		// users of the same drawable resource.
		Drawable drawable = ContextCompat.e(this, R.drawable.video).getConstantState().newDrawable().mutate();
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

		// Without extras, subjectId and classId stay null and the title is left unchanged.
		if(getIntent().getExtras() != null) {
			String subjectName = getIntent().getExtras().getString("meltarex.intent.extra.SUBJECT");

			if (hasToolbar())
				d0().z(AppUtils.formatTitle(subjectName+" Videos"));

			subjectId = getIntent().getExtras().getString("meltarex.intent.extra.SUBID");
			classId = getIntent().getExtras().getString("meltarex.intent.extra.CLASS_ID");
		}

		// When offline, only a toast is shown. Nothing is loaded and nothing is retried later.
		if (NetworkUtilsCheck.isOnline(this)) {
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
	 * Posts DbCon, ClassId and SubjectId with the auth token. The callback fills the list or shows
	 * the empty layout.
	 */
	private void loadVideos() {
		o_2 jsonObject = new o_2();
		jsonObject.C("DbCon", SessionPrefs.getDbCon(this));
		jsonObject.C("ClassId", classId);
		jsonObject.C("SubjectId", subjectId);
		ApiClient.getInstance(this)
				.getApiService()
				.getSubjectVideos(AppUtils.getAuthToken(this), jsonObject)
				.L(new d_2<o_2>() {
					@Override
					public void a(b_2<o_2> call, Throwable t) {
						Toast.makeText(YoutubeThunailActivty.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
						if (progressDialog != null) {
							progressDialog.dismissDialog(YoutubeThunailActivty.this);
						}
					}

					@Override
					public void b(b_2<o_2> call, y_2<o_2> response) {
						// The server's Message is shown as a toast if Status is not "Success"
						// (case-insensitive). A null SubjectsVideos leaves the views as they were.
						if (response.d() && response.a() != null) {
							if (response.a().F("Status").o().equalsIgnoreCase("Success")) {
								if (!response.a().F("SubjectsVideos").s()) {
									i_2 jsonArray = response.a().G("SubjectsVideos");
									final a8.f_2 gson = new a8.g_2()
											.c()
											.d(boolean.class, new BooleanDeserializer())
											.b();
									// Only the first entry of SubjectsVideos is read. A null or
									// empty Videos array shows the empty layout instead of the
									// list.
									if (!jsonArray.B(0).l().F("Videos").s()) {
										i_2 jsonArrayChapters = jsonArray.B(0).l().F("Videos").i();

										ArrayList<YouTubeVideo> videoList = new ArrayList<>();
										if (jsonArrayChapters.size() > 0) {
											for (int i = 0; i < jsonArrayChapters.size(); i++) {
												// Each element becomes a YouTubeVideo, and boolean
												// fields go through BooleanDeserializer.
												videoList.add(gson.f(jsonArrayChapters.B(i).l(), YouTubeVideo.class));
											}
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
								Toast.makeText(YoutubeThunailActivty.this, response.a().F("Message").o(), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(YoutubeThunailActivty.this, response.e(), Toast.LENGTH_SHORT).show();
						}
						// The dialog is dismissed on every path through this callback, whether the
						// request succeeded or not.
						if (progressDialog != null) {
							progressDialog.dismissDialog(YoutubeThunailActivty.this);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog in case the activity closes before the response arrives.
		if (progressDialog != null) {
			progressDialog.dismissDialog(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
