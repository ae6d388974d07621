package com.norvodex.shoppingguide.page.index.personal;

import static com.norvodex.shoppingguide.ApiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.ApiTestSupport;
import com.norvodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;
import com.norvodex.shoppingguide.page.personal.login.UserLoginActivity;
import com.norvodex.shoppingguide.page.personal.setting.UserSettingActivity;
import com.norvodex.shoppingguide.util.common.LoginChecker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    private ApiStubServer server;
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("apistub.data");
    }

    private View openPersonalTab() throws Exception {
        server = ApiTestSupport.startServer();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tv_index_tab_personal).performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_4").getView();
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil("an activity start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void loggedOutInvitesThenShowsTheUserAndSavingsAfterLogin() throws Exception {
        View root = openPersonalTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_personal_login_register).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_personal_save_money_base).getVisibility());
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoginChecker.login(activity, "demo");
        controller.pause().resume();
        waitUntil("savings", () -> root.findViewById(R.id.linear_personal_save_money_base).getVisibility() == View.VISIBLE);
        assertEquals("demo", ((TextView) root.findViewById(R.id.tv_personal_user_name)).getText().toString());
        assertEquals("42", ((TextView) root.findViewById(R.id.tv_personal_save_money_value)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_personal_login_register).getVisibility());

        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        assertEquals("版本 1.0.0", ((TextView) settings.findViewById(R.id.tv_setting_version)).getText().toString());
        settings.findViewById(R.id.btn_setting_logout).performClick();
        assertTrue(settings.isFinishing());
        controller.pause().resume();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_personal_login_register).getVisibility());
    }

    @Test
    public void rowsOpenTheirTabScreensAddressesAndShareSheet() throws Exception {
        View root = openPersonalTab();
        nextStarted();
        root.findViewById(R.id.linear_personal_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), nextStarted().getComponent().getClassName());
        root.findViewById(R.id.linear_personal_suggestion).performClick();
        assertEquals("http://shop.example/feedback", nextStarted().getDataString());
        root.findViewById(R.id.linear_personal_help).performClick();
        assertEquals("http://shop.example/help", nextStarted().getDataString());
        root.findViewById(R.id.linear_to_my_car).performClick();
        assertEquals("http://shop.example/cart", nextStarted().getDataString());
        root.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("领券再买，省钱导购 http://shop.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
        root.findViewById(R.id.linear_personal_favorite).performClick();
        assertEquals(IndexActivity.TAB_COLLECT, activity.getCurrentTab());
    }

    @Test
    public void updateDownloadsANewerVersionAndTitleBarFadesWithScroll() throws Exception {
        View root = openPersonalTab();
        assertEquals("1.0.0", ((TextView) root.findViewById(R.id.tv_personal_version_name_pro)).getText().toString());
        root.findViewById(R.id.linear_personal_update_pro).performClick();
        TextView notification = (TextView) root.findViewById(R.id.tv_personal_version_name_notification_pro);
        waitUntil("new version", () -> notification.getVisibility() == View.VISIBLE);
        assertEquals("发现新版本 1.1.0", notification.getText().toString());
        assertEquals("正在下载 1.1.0", ((TextView) root.findViewById(R.id.tv_personal_app_update_download_status)).getText().toString());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        ScrollView scroll = (ScrollView) root.findViewById(R.id.scroll_personal);
        View bar = root.findViewById(R.id.linear_personal_title_base);
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 300);
        scroll.scrollTo(0, 1000);
        assertEquals(255, bar.getBackground().getAlpha());
        scroll.scrollTo(0, 0);
        assertEquals(0, bar.getBackground().getAlpha());
    }

    @Test
    public void updateSaysCurrentWhenTheServerHasNoNewerVersion() throws Exception {
        Path data = Files.createTempFile("api-data", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get(ApiStubServer.DEFAULT_DATA)), "UTF-8")
                .replace("\"code\": 2", "\"code\": 1").getBytes("UTF-8"));
        System.setProperty("apistub.data", data.toString());
        View root = openPersonalTab();
        root.findViewById(R.id.linear_personal_update_old).performClick();
        waitUntil("up to date", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, root.findViewById(R.id.tv_personal_version_name_notification_old).getVisibility());
    }
}
