package model;

import app.model.AudioManager;

/**
 * The audio message attached to the homework being written, under the name that the homework
 * screen uses: getInstance() is AudioManager's one instance, which AudioRecorderActivity fills.
 */
public final class AudioRecordingState extends AudioManager {

    private AudioRecordingState() {
    }
}
