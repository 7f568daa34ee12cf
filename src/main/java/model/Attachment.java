package model;

import android.net.Uri;

import app.model.AttachmentItem;

/**
 * One attachment of the homework being written (a picture, the PDF or the audio message), or a
 * path that an upload returned: app.model.AttachmentItem under the name that the homework screen
 * uses.
 */
public class Attachment extends AttachmentItem {

    /** A picked picture. */
    public Attachment(int id, String path, Uri uri) {
        super(id, path, uri);
    }

    /** An audio message (audio true) or a picture path. */
    public Attachment(int id, String path, boolean audio) {
        super(id, path, audio);
    }

    /** An audio message, a PDF (pdf true) or a picture path. */
    public Attachment(int id, String path, boolean audio, boolean pdf) {
        super(id, path, audio, pdf);
    }
}
