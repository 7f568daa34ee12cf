/*
 * Checks AudioRecorderActivity's record button with and without the microphone permission. With
 * RECORD_AUDIO granted, two taps start and stop a recording. The screen then finishes with
 * RESULT_OK, and the AudioManager singleton points at the new .m4a file. Without the permission, a
 * tap requests it and the screen stays open.
 */
package com.meltarex.ui;

import android.Manifest;
import android.app.Activity;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.model.AudioManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording an audio message for a notice (NewNoticeFragment / the coordinator's, request 103). */
public class AudioRecorderActivityTest extends ServerTest {

    @Test
    public void aRecordingBecomesTheNoticesAudioMessage() {
        // The grant comes before the activity is built, so the first tap records instead of asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorderActivity activity = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        activity.findViewById(R.id.btnRecord).performClick();
        // The second tap stops the recording, which ends the screen.
        activity.findViewById(R.id.btnRecord).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AudioManager.getInstance().getPath().endsWith(".m4a"));
        // The stored path and the stored file must name the same recording.
        assertEquals(AudioManager.getInstance().getPath(), AudioManager.getInstance().getFile().getAbsolutePath());
    }

    @Test
    public void withoutTheMicrophoneNothingIsRecorded() {
        AudioRecorderActivity activity = Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();
        activity.findViewById(R.id.btnRecord).performClick();

        // Robolectric shows no prompt, but getLastRequestedPermission still reports the permission
        // the tap asked for.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());
    }
}
