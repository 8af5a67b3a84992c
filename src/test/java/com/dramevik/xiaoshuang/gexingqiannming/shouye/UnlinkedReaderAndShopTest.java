/*
 * Checks how the novel screens and the shop detail screen route links through their
 * WebViewClients, the ADFilterTool URL rules, and the share button's guard against a quick second
 * tap. Each client is taken from its WebView's shadow and shouldOverrideUrlLoading is called with
 * chosen URLs. A true return means the client handled the link itself, and the started intent or
 * the WebView's last loaded URL shows how.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dramevik.xiaoshuang.gexingqiannming.tool.ADFilterTool;
import com.dramevik.xiaoshuang.gexingqiannming.view.NovelView;
import com.qianming.fenzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Reader and shop screens this version keeps without a route: novel links, ad-filter rules, share. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedReaderAndShopTest {

    /** NovelView: /book/ links go to the reader, list pages stay, other links to the detail screen. */
    @Test
    public void novelViewHandsLinksOn() {
        NovelActivity novel = Robolectric.buildActivity(NovelActivity.class).setup().get();
        WebView web = novel.findViewById(R.id.webNovel);
        // NovelActivity loads its home page when created.
        assertEquals("http://read.novel-portal.example/home", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        String book = "http://read.novel-portal.example/book/5512";
        // A /book/ path with no query is handed to ReadDetailActivity with the URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(web, book));
        Intent read = shadowOf(novel).getNextStartedActivity();
        assertEquals(ReadDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(book, read.getStringExtra("read_detail_url"));
        ReadDetailActivity reader = Robolectric.buildActivity(ReadDetailActivity.class, read).setup().get();
        WebView page = reader.findViewById(R.id.x5WebView);
        // Inside the reader, a followed link is loaded again with the channel and hiddenLogo
        // parameters appended.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, book + "/2"));
        assertEquals(book + "/2?cpsChannelName=sample(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true",
                shadowOf(page).getLastLoadedUrl());

        // false leaves the ranking page to load in the same WebView, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://read.novel-portal.example/ranking?type=hot"));
        assertNull(shadowOf(novel).getNextStartedActivity());

        // The same book path with a query string goes to BookDetailActivity through
        // startActivityForResult with NovelView.REQUEST_CODE, and that screen loads the URL as
        // given.
        String other = book + "?exposure=1";
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        ShadowActivity.IntentForResult detail = shadowOf(novel).getNextStartedActivityForResult();
        assertEquals(BookDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(NovelView.REQUEST_CODE, detail.requestCode);
        BookDetailActivity shown = Robolectric.buildActivity(BookDetailActivity.class, detail.intent).setup().get();
        assertEquals(other, shadowOf((WebView) shown.findViewById(R.id.x5WebView)).getLastLoadedUrl());
    }

    /** isOpenTaobao as FXingDetailActivity acts on it: 2 opens the app and reloads, 1 opens it, -1 stays. */
    @Test
    public void adFilterRules() {
        Context ctx = RuntimeEnvironment.getApplication();
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registered in the shadow package manager before the screen is built, for the app checks
        // that follow.
        shadowOf(ctx.getPackageManager()).installPackage(taobao);
        Intent start = new Intent(ctx, FXingDetailActivity.class)
                .putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=index/e");
        FXingDetailActivity shop = Robolectric.buildActivity(FXingDetailActivity.class, start).setup().get();
        WebView web = shop.findViewById(R.id.webShop);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String kept = "http://www.5xing.shop/index.php?r=p/d&id=7";
        // A shop page returns false and loads in place.
        assertFalse(client.shouldOverrideUrlLoading(web, kept));

        // The s.click link is reopened with the taobao scheme and no reload, so the start URL
        // stays last loaded. The uland link is reopened the same way, and afterwards kept, the
        // page last let through, is the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://s.click.taobao.com/t?e=1"));
        assertEquals("taobao://s.click.taobao.com/t?e=1", shadowOf(shop).getNextStartedActivity().getDataString());
        assertEquals("http://www.5xing.shop/index.php?r=index/e", shadowOf(web).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(web, "https://uland.taobao.com/coupon?e=2"));
        assertEquals("taobao://uland.taobao.com/coupon?e=2", shadowOf(shop).getNextStartedActivity().getDataString());
        assertEquals(kept, shadowOf(web).getLastLoadedUrl());

        // Any other https link is swallowed: true is returned, nothing is started, and
        // isOpenTaobao gives -1.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://item.example.com/1"));
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals(-1, ADFilterTool.isOpenTaobao(ctx, "https://item.example.com/1"));

        // isNoAd is false for the two ad hosts and true for the shop page. isOpenRedbag matches
        // only the tkhongbao page.
        assertFalse(ADFilterTool.isNoAd(ctx, "https://pos.baidu.com/s?di=1"));
        assertFalse(ADFilterTool.isNoAd(ctx, "https://googleads.g.doubleclick.net/pagead/ads"));
        assertTrue(ADFilterTool.isNoAd(ctx, "http://www.5xing.shop/index.php?r=index/wap"));
        assertTrue(ADFilterTool.isOpenRedbag("http://a.promo-pages.example/201812/tkhongbao.html?w=1"));
        assertFalse(ADFilterTool.isOpenRedbag("https://pos.baidu.com/s?di=1"));
    }

    /** BookDetailActivity's share: a second tap within a second opens no second chooser. */
    @Test
    public void quickSecondTapIsDropped() {
        String url = "http://read.novel-portal.example/book/5512?exposure=1";
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("book_detail_url", url)).setup().get();
        // Two immediate taps queue only one chooser. The intent it wraps carries the book URL as
        // EXTRA_TEXT.
        detail.findViewById(R.id.tvShare).performClick();
        detail.findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Moving the main looper clock forward 1000 ms ends the guard window, so a third tap
        // starts a chooser again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        detail.findViewById(R.id.tvShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
    }
}
