package com.dramevik.xiaoshuang.gexingqiannming;

import android.app.Activity;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.tool.MenuTool;
import com.qianming.fenzu.R;

/**
 * Common base of the app's screens: a short toast and the share action of the content screens.
 */
public class BaseActivity extends Activity {

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the app itself through the system share chooser.
     */
    public void dialog() {
        MenuTool.shareMsg(this, "分享", getString(R.string.app_name),
                getString(R.string.app_name) + "：海量个性签名、网名、分组，还有星座运势、配对和笑话，快来试试吧！", null);
    }
}
