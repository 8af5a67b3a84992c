package com.qianming.fenzu;

import android.content.Intent;

/**
 * Stand-in for the QQ sign-in, which is not rebuilt here: there is no sign-in result to hand on.
 */
public class Login {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
