package com.ixrorio.videotrimmer.interfaces;

import android.net.Uri;

/**
 * Outcome of a trim: started, the new file's uri, the user's cancel, or an error message.
 */
public interface OnTrimVideoListener {

    void onTrimStarted();

    void getResult(final Uri uri);

    void cancelAction();

    void onError(final String message);
}
