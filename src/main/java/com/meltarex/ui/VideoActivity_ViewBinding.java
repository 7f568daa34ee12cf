/*
 * Connects the video screen's toolbar, player view and fullscreen container to the matching fields
 * of the activity from the given source view, and sets the same three fields to null in unbind.
 * Every lookup is required, so the layout must contain all three ids. unbind works once per
 * binding, because a second call throws IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;

        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view_fullscreen, "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.fullscreenViewContainer = Utils.findRequiredViewAsType(source, R.id.full_screen_view_container, "field 'fullscreenViewContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields, so any later unbind call fails at once instead
        // of clearing again.
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBarToolbar = null;
        target.youTubePlayerView = null;
        target.fullscreenViewContainer = null;
    }
}
