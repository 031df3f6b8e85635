/*
 * File helpers of the attachment screens.
 */
package com.dalbenia.kkel.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file that the app keeps in its own storage, such as a picked file's copy.
     */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
