/*
 * Runs the 我的 page. initView fills both version labels and wires the login entry. onPageVisible
 * switches between the login invitation and the logged-in name with a savings total. Row and share
 * taps fetch the app/settings map afresh through withSettings and use the address or text stored
 * under a key, so these come from the API server. Update taps compare the server's version code
 * with the installed one and start a system download when the server's code is higher. Failures
 * are logged, except in the update check, which shows a toast.
 */
package com.norvodex.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.net.ApiClient;
import com.norvodex.shoppingguide.net.ApiResponse;
import com.norvodex.shoppingguide.net.RequestParams;
import com.norvodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.norvodex.shoppingguide.page.index.aindex.IndexActivity;
import com.norvodex.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.norvodex.shoppingguide.page.index.personal.PersonalView;
import com.norvodex.shoppingguide.page.personal.login.UserLoginActivity;
import com.norvodex.shoppingguide.util.common.LogUtil;
import com.norvodex.shoppingguide.util.common.LoginChecker;

import java.util.Map;

import rx.functions.Action1;

/**
 * 我的：the user and savings, the rows (tab, screens, addresses from the API server's settings),
 * share, and the update check.
 */
public class PersonalPresenterImpl implements PersonalPresenter {

    private final PersonalView view;

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    /**
     * Shared with UserSettingActivity. An app always finds its own package, so the checked
     * exception is rethrown unchecked and no null is ever returned.
     */
    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initView() {
        // The old and pro version rows both show the installed versionName.
        String versionName = packageInfo(activity()).versionName;
        view.getVersionNameOldView().setText(versionName);
        view.getVersionNameProView().setText(versionName);
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is a separate screen; the new state is read back through LoginChecker in
                // onPageVisible.
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // The first data load does the same as a later visit to the page.
        onPageVisible();
    }

    /**
     * Logged in: the user's name and the saved amount (the sum of the API server's savings);
     * logged out: the invitation to log in, no saving row.
     */
    @Override
    public void onPageVisible() {
        // A null name view is taken as released views, and nothing is updated.
        if (view.getUserNameView() == null) {
            return;
        }
        boolean loggedIn = LoginChecker.isLoggedIn(activity());
        view.getLoginRegisterView().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getUserNameView().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The saving row is hidden on every visit and shown again only when a reply with savings
        // arrives, so a logged-out user or a failed request never sees an old total.
        view.getSaveMoneyBaseLayout().setVisibility(View.GONE);
        if (!loggedIn) {
            return;
        }
        view.getUserNameView().setText(LoginChecker.getUserName(activity()));
        ApiClient.create(ApiClient.BASE_URL)
                .getCouponTimes(RequestParams.route(activity(), "user/saving", "user_name", LoginChecker.getUserName(activity())))
                .compose(ApiClient.<ResponseGetCouponTimes>onMainThread())
                .subscribe(new Action1<ResponseGetCouponTimes>() {
                    @Override
                    public void call(ResponseGetCouponTimes response) {
                        // Stops on missing data, a missing saving list, or views released before
                        // the reply.
                        if (response.getData() == null || response.getData().getTotal_saving() == null || view.getSaveMoneyValueView() == null) {
                            return;
                        }
                        // Adds coupon_num over all entries in a long. For example, entries of 3
                        // and 5 show "8", and an empty list shows "0" with the row visible.
                        long saved = 0;
                        for (ResponseGetCouponTimes.DataBean.TotalSavingBean saving : response.getData().getTotal_saving()) {
                            saved += saving.getCoupon_num();
                        }
                        view.getSaveMoneyValueView().setText("" + saved);
                        view.getSaveMoneyBaseLayout().setVisibility(View.VISIBLE);
                    }
                }, logError("user/saving"));
    }

    /**
     * Builds one logging handler per route, tagged with the route's name so log lines can be told
     * apart.
     */
    private static Action1<Throwable> logError(final String route) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("PersonalPresenterImpl-" + route + "->" + throwable);
            }
        };
    }

    /** 20005 favorites tab, 20006 footprint, 20007 feedback, 20008 service, 20009 about, 20010 help. */
    @Override
    public void onPersonalItemClick(int item) {
        // Codes outside 20005 to 20010 do nothing.
        switch (item) {
            // The cast requires the host to be IndexActivity, where the favorites are a tab rather
            // than a separate screen.
            case 20005:
                ((IndexActivity) activity()).showTab(IndexActivity.TAB_COLLECT);
                break;
            case 20006:
                activity().startActivity(new Intent(activity(), BrowseGoodsActivity.class));
                break;
            case 20007:
                openSettingAddress("feedback");
                break;
            case 20008:
                openSettingAddress("service");
                break;
            case 20009:
                openSettingAddress("about");
                break;
            case 20010:
                openSettingAddress("help");
                break;
            default:
                break;
        }
    }

    /** 30001 cart, 30002 orders. */
    @Override
    public void onShoppingItemClick(int item) {
        // Any code other than 30001 opens the orders address.
        openSettingAddress(item == 30001 ? "cart" : "orders");
    }

    /**
     * Fetches the settings map anew on each call, and the map step hands use only the reply's
     * data. Failures are only logged, so a tap during a network failure has no visible effect.
     */
    private void withSettings(Action1<Map<String, String>> use) {
        ApiClient.create(ApiClient.BASE_URL)
                .getMap(RequestParams.route(activity(), "app/settings"))
                .compose(ApiClient.<ApiResponse<Map<String, String>>>onMainThread())
                .map(new rx.functions.Func1<ApiResponse<Map<String, String>>, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(ApiResponse<Map<String, String>> response) {
                        return response.getData();
                    }
                })
                .subscribe(use, logError("app/settings"));
    }

    private void openSettingAddress(final String key) {
        withSettings(new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> settings) {
                // The value under key is parsed as a URI and opened with ACTION_VIEW, so the
                // system picks the app that handles it.
                activity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.get(key))));
            }
        });
    }

    @Override
    public void onShareClick() {
        withSettings(new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> settings) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The share text and the link from settings, joined by one space; the chooser's
                // title is the personal_share string.
                share.putExtra(Intent.EXTRA_TEXT, settings.get("share_text") + " " + settings.get("share_link"));
                activity().startActivity(Intent.createChooser(share, activity().getString(R.string.personal_share)));
            }
        });
    }

    @Override
    public void onUpdateOldClick() {
        // Both update rows run the same check, and each reports in its own notification view.
        checkUpdate(view.getVersionNameNotificationOldView());
    }

    @Override
    public void onUpdateProClick() {
        checkUpdate(view.getVersionNameNotificationProView());
    }

    /**
     * A newer version at the API server is named in the notification text and downloaded through
     * the system DownloadManager; otherwise the app is up to date.
     */
    private void checkUpdate(final TextView notification) {
        ApiClient.create(ApiClient.BASE_URL)
                .getMap(RequestParams.route(activity(), "app/version"))
                .compose(ApiClient.<ApiResponse<Map<String, String>>>onMainThread())
                .subscribe(new Action1<ApiResponse<Map<String, String>>>() {
                    @Override
                    public void call(ApiResponse<Map<String, String>> response) {
                        Map<String, String> latest = response.getData();
                        // Compares the server's code as an integer with the installed versionCode.
                        // For example, server 12 against installed 12 shows the up-to-date toast,
                        // while 13 goes on to the download.
                        if (Integer.parseInt(latest.get("code")) <= packageInfo(activity()).versionCode) {
                            Toast.makeText(activity(), R.string.personal_up_to_date, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String name = latest.get("name");
                        notification.setText(activity().getString(R.string.personal_new_version, name));
                        notification.setVisibility(View.VISIBLE);
                        DownloadManager downloads = (DownloadManager) activity().getSystemService(Context.DOWNLOAD_SERVICE);
                        // The system DownloadManager fetches the file, titled with the server's
                        // version name; the status row below shows the same name.
                        downloads.enqueue(new DownloadManager.Request(Uri.parse(latest.get("url"))).setTitle(name));
                        view.getDownloadStatusView().setText(activity().getString(R.string.personal_downloading, name));
                        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the other requests in this class, a failed update check shows
                        // network_error instead of only logging.
                        Toast.makeText(activity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
