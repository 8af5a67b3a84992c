package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The configured promotion: a banner image (COPY_PIC), a text to copy and a link to open, all
 * kept in RhythmUtil.
 */
public class CopyUtils {
    /** RhythmUtil key of the banner image URL. */
    public static final String COPY_PIC = "copy_pic";
    /** RhythmUtil key of the text copied to the clipboard. */
    public static final String COPY_TEXT = "copy_text";
    /** RhythmUtil key of the link opened after copying. */
    public static final String COPY_ACTION = "copy_action";

    /** Copies the configured text to the clipboard, then opens the configured link, each when set. */
    public static void doCopyAndAction(Activity activity) {
        String text = RhythmUtil.getValue(COPY_TEXT);
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("copy", text));
        }
        String link = RhythmUtil.getValue(COPY_ACTION);
        if (!TextUtils.isEmpty(link)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
