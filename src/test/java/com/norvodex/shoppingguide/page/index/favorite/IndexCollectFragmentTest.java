/*
 * Robolectric tests for the favorites tab (tag "index_tab_3") and the login screen it leads to,
 * run against a local API server set up by ApiTestSupport. Login state is kept by LoginChecker, so
 * a test either signs in through UserLoginActivity or calls LoginChecker.login before opening the
 * tab. The logged-in test loads four favorites, two of them invalid, and uses manage mode to
 * delete first the invalid ones and then the rest, waiting for the server each time. The last test
 * covers the error view after a failed first load and the reload that follows.
 */
package com.norvodex.shoppingguide.page.index.favorite;

import static com.norvodex.shoppingguide.ApiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.ApiTestSupport;
import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;
import com.norvodex.shoppingguide.page.personal.login.UserLoginActivity;
import com.norvodex.shoppingguide.util.common.LoginChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    private ApiStubServer server;
    private IndexActivity activity;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Keeps the built activity in the field so started intents can be read from its shadow.
     */
    private View openCollectTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_collect).performClick();
        return activity.getSupportFragmentManager().findFragmentByTag("index_tab_3").getView();
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fills both fields and clicks login, returning the same activity; empty-field checks answer
     * at once while password checks need the server.
     */
    private static UserLoginActivity submit(UserLoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.edt_login_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loggedOutShowsTheInvitationAndTheLoginScreenChecksThePassword() throws Exception {
        server = ApiTestSupport.startServer();
        View root = openCollectTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_not_login).getVisibility());
        // Opening the tab while logged out already starts UserLoginActivity, and the button starts
        // it again; each getNextStartedActivity call takes one intent off the queue.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // An empty password is refused with a toast at once, with no waiting.
        submit(login, "demo", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        submit(login, "demo", "wrong");
        // A wrong password needs the server's answer, so the toast is awaited; afterwards the
        // screen stays open and no login is stored.
        waitUntil("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginChecker.isLoggedIn(login));
        // The right password finishes the screen and stores the user name.
        submit(login, "demo", "123456");
        waitUntil("login", login::isFinishing);
        assertEquals("demo", LoginChecker.getUserName(login));
    }

    @Test
    public void listsTheFavoritesAndManageDeletesTheTickedAtTheServer() throws Exception {
        server = ApiTestSupport.startServer();
        // Marks the app logged in directly, so the tab loads favorites instead of the invitation.
        LoginChecker.login(RuntimeEnvironment.getApplication(), "demo");
        View root = openCollectTab();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.swipe_target);
        waitUntil("favorites", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, root.findViewById(R.id.linear_not_login).getVisibility());
        assertEquals("4", text(root, R.id.tv_collect_all_num));
        assertEquals("2", text(root, R.id.tv_collect_invalid_num));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        // A pull refresh must end by itself once the reload completes.
        swipe.setRefreshing(true);
        waitUntil("refresh ends", () -> !swipe.isRefreshing());

        // Manage mode changes the label and shows the delete bar.
        root.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(root, R.id.tv_collect_manage));
        assertTrue(root.findViewById(R.id.linear_collect_delete).isShown());
        // With nothing ticked, delete only shows a toast.
        root.findViewById(R.id.linear_collect_delete).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        // Ticking "invalid" selects just the invalid rows: row 1 is checked and row 0 is not.
        root.findViewById(R.id.checkbox_collect_invalid).performClick();
        // measure(0, 0) passes UNSPECIFIED specs; the layout then binds holders so rows can be
        // read by position.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("高腰牛仔短裤", ((TextView) row.getChildAt(1)).getText().toString());
        assertTrue(((CheckBox) row.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).isChecked());
        root.findViewById(R.id.linear_collect_delete).performClick();
        // Deletion waits on the server, leaving the two valid items and an invalid count of 0.
        waitUntil("invalid deleted", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("0", text(root, R.id.tv_collect_invalid_num));

        // Ticking all and deleting again empties the list and the total.
        root.findViewById(R.id.checkbox_collect_all).performClick();
        root.findViewById(R.id.linear_collect_delete).performClick();
        waitUntil("all deleted", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("0", text(root, R.id.tv_collect_all_num));
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        ApiTestSupport.serverDown();
        LoginChecker.login(RuntimeEnvironment.getApplication(), "demo");
        View root = openCollectTab();
        View error = root.findViewById(R.id.linear_error_reload);
        waitUntil("error view", () -> error.getVisibility() == View.VISIBLE);
        server = ApiTestSupport.startServer();
        root.findViewById(R.id.btn_error_reload).performClick();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.swipe_target);
        waitUntil("favorites after reload", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }
}
