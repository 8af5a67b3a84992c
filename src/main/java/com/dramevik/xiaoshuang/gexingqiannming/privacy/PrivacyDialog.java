/*
 * Shows a consent dialog that cannot be cancelled and reports the user's choice through a
 * callback. A stored "first_show_privacy" value marks earlier consent: when it is present the
 * listener gets true at once and no dialog appears. Agree stores the app's version name under that
 * key and reports true. Disagree reports false and stores nothing, so the dialog appears again on
 * the next call.
 */
package com.dramevik.xiaoshuang.gexingqiannming.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.h5.WebH5Activity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.qianming.fenzu.R;

public class PrivacyDialog {


    public static void showPrivacyDialog(Activity activity, String privacyUrl, IPrivacyAgreeListener iPrivacyAgreeListener){
        // Any non-empty stored value counts as consent; it is not compared with the current
        // version.
        if (!TextUtils.isEmpty(RhythmUtil.getValue("first_show_privacy"))){
            iPrivacyAgreeListener.onClick(true);
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy,null);
        TextView content = view.findViewById(R.id.content);
        dialog.setContentView(view);
        // Back and outside taps cannot close the dialog, so it ends only through the agree or
        // disagree buttons.
        dialog.setCancelable(false);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("感谢您的使用，我们非常注重您的隐私和个人信息保护。在您使用应用前，请先阅读 《隐私政策》 ，您同意并接受全部条款后开始使用我们的服务。");
        // Character range 38 to 44 is tied to the literal sentence above; editing that text shifts
        // which characters open the policy page.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebH5Activity.class);
                intent.putExtra("url",privacyUrl);
                activity.startActivity(intent);
            }
        },38,44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same 38 to 44 range as the clickable span, so the link and its highlight
        // cover the same characters.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5151")),38,44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        TextView disagree = view.findViewById(R.id.disagree);
        TextView agree = view.findViewById(R.id.agree);

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPrivacyAgreeListener.onClick(false);
                dialog.dismiss();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the consent marker is saved and the dialog
                // dismissed.
                iPrivacyAgreeListener.onClick(true);
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    // 记录同意时的versionName
                    RhythmUtil.saveValue("first_show_privacy",packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package lookup fails, a fixed non-empty value is stored, so consent
                    // still counts on later calls.
                    RhythmUtil.saveValue("first_show_privacy","1.0.0");
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives true for agreement, including the early return when consent was already stored, and
     * false for refusal.
     */
    public interface IPrivacyAgreeListener{
        void onClick(boolean isAgree);
    }
}
