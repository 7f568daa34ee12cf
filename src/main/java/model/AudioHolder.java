package model;

import app.model.AudioManager;

/**
 * The audio message attached to the notice being written, under the name that the coordinator's
 * notice screen uses: getInstance() is AudioManager's one instance, which AudioRecorderActivity
 * fills.
 */
public final class AudioHolder extends AudioManager {

    private AudioHolder() {
    }
}
