/*
 * Builds one ACTION_SEND intent and opens it through the system chooser, titled activityTitle. The
 * subject and text always go in; the image stream goes in only when imgPath names an existing
 * regular file.
 */
package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MenuTool {

    /**
     * Opens the system share chooser with a text, and an image when imgPath names an existing file.
     */
    public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (imgPath != null && !imgPath.equals("")) {
            File f = new File(imgPath);
            if (f.exists() && f.isFile()) {
                // The MIME type changes only after the file check passes, so a missing file still
                // shares as plain text.
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }
}
