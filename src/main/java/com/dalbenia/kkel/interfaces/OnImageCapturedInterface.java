/*
 * Receives the paths of the files that the user took or picked for an attachment.
 */
package com.dalbenia.kkel.interfaces;

import java.util.ArrayList;

public interface OnImageCapturedInterface {
    void onFileCaptured(ArrayList<String> FilePaths);
}
