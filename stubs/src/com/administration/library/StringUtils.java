package com.administration.library;

/**
 * Stand-in for the outside library's helper that is not served here.
 */
public class StringUtils {

    /** The last path segment of a URL (query and fragment dropped). */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
