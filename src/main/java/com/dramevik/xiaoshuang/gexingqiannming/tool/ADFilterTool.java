package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.content.Context;
import android.net.Uri;

/**
 * Decides which web requests the shop pages and the promo layer let through, and which taobao
 * links go to the taobao app.
 */
public class ADFilterTool {

    /** Ad-serving hosts; their sub-domains count too. */
    private static final String[] AD_HOSTS = {"pos.baidu.com", "cpro.baidustatic.com",
            "doubleclick.net", "googlesyndication.com", "tanx.com"};

    /** The red-packet promo page's own host (RedPacketsDialog). */
    private static final String REDBAG_HOST = "a.promo-pages.example";

    /**
     * @return false for a request to an ad host, true otherwise
     */
    public static boolean isNoAd(Context context, String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return true;
        }
        for (String adHost : AD_HOSTS) {
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return 2 for a uland.taobao.com coupon link (the caller also reloads its page), 1 for a
     * click.taobao.com link, -1 for a link the taobao app does not take
     */
    public static int isOpenTaobao(Context context, String url) {
        if (url.contains("uland.taobao.com")) {
            return 2;
        }
        if (url.contains("click.taobao.com")) {
            return 1;
        }
        return -1;
    }

    /**
     * @return true only for requests to the promo page's own host
     */
    public static boolean isOpenRedbag(String url) {
        return REDBAG_HOST.equals(Uri.parse(url).getHost());
    }
}
