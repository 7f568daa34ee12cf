/*
 * Runs a two-state recorder driven by one button. The state is the recorder field: null means
 * idle, and non-null means recording. start checks the microphone permission, creates a uniquely
 * named file and starts MediaRecorder. onRequestPermissionsResult calls start again once the
 * permission is granted. stop finishes the recording, publishes the file through the AudioManager
 * singleton and closes the screen with a result.
 */
package com.meltarex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltarex.R;

import java.io.File;
import java.io.IOException;

import app.model.AudioManager;
import base.BaseActivity;

/**
 * Records an audio message for a notice or a work: the first tap on the button starts recording
 * (after the microphone permission), the second stops it. The recording (an .m4a file in the cache
 * folder) becomes AudioManager's file, and the screen closes with RESULT_OK.
 */
public class AudioRecorderActivity extends BaseActivity {

    /**
     * Request code that onRequestPermissionsResult matches so that it responds only to this
     * permission request.
     */
    private static final int REQUEST_MICROPHONE = 1;

    /**
     * Non-null exactly while a recording is in progress; the button's listener relies on this to
     * choose start or stop.
     */
    private MediaRecorder recorder;
    private File file;
    private TextView txtStatus;
    private Button btnRecord;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_audio_recorder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Audio message");
        txtStatus = findViewById(R.id.txtStatus);
        btnRecord = findViewById(R.id.btnRecord);
        btnRecord.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stop();
            }
        });
    }

    private void start() {
        // Without the permission nothing is recorded yet. Recording starts from
        // onRequestPermissionsResult after the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE);
            return;
        }
        // The timestamp in the name gives each recording its own file in the cache folder.
        file = new File(getCacheDir(), "Audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        // If prepare or start fails, the recorder is released and cleared so that the next tap can
        // try again.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(this, "Unable to record audio.", Toast.LENGTH_SHORT).show();
            return;
        }
        txtStatus.setText("Recording...");
        btnRecord.setText("Stop");
    }

    private void stop() {
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured.
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped at once after starting: nothing was recorded.
            recorder.release();
            recorder = null;
            // Deletes the unusable file before closing with RESULT_CANCELED.
            file.delete();
            Toast.makeText(this, "Unable to record audio.", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Releases the recorder and clears the field before publishing the file.
        recorder.release();
        recorder = null;
        // Sets the path and the file on AudioManager before setResult and finish, so the screen
        // that opened this one can read them when it gets RESULT_OK.
        AudioManager.getInstance().setPath(file.getAbsolutePath());
        AudioManager.getInstance().setFile(file);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result does nothing; the screen stays idle until the button is
        // tapped again.
        if (requestCode == REQUEST_MICROPHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a recorder still running when the screen is destroyed. The recording is not
        // published, and the file is not deleted.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
