/*
 * Splits a file path at the given path and extension separators.
 */
package com.dalbenia.kkel.utils;

public class Filename {
    private final String fullPath;
    private final char pathSeparator;
    private final char extensionSeparator;

    public Filename(String str, char sep, char ext) {
        fullPath = str;
        pathSeparator = sep;
        extensionSeparator = ext;
    }

    /**
     * The text after the last extension separator of the file's name, or "" when it has none.
     */
    public String extension() {
        int dot = fullPath.lastIndexOf(extensionSeparator);
        return dot > fullPath.lastIndexOf(pathSeparator) ? fullPath.substring(dot + 1) : "";
    }
}
