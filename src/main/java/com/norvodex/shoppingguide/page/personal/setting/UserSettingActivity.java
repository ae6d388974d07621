/*
 * Settings screen built in code rather than from a layout file. It is a vertical column with 16dp
 * padding that shows the installed version name. A log-out button is added only when LoginChecker
 * reports a login as the screen is created; tapping it logs out and closes the screen.
 */
package com.norvodex.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.page.index.personal.presenter.PersonalPresenterImpl;
import com.norvodex.shoppingguide.util.common.DensityUtils;
import com.norvodex.shoppingguide.util.common.LoginChecker;

/**
 * 设置：the app's version and, when logged in, log out (clears the login and closes).
 */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(16);
        root.setPadding(pad, pad, pad, pad);
        TextView version = new TextView(this);
        version.setId(R.id.tv_setting_version);
        // The version name comes from PersonalPresenterImpl.packageInfo, the same source the 我的
        // page uses.
        version.setText(getString(R.string.setting_version, PersonalPresenterImpl.packageInfo(this).versionName));
        root.addView(version);
        // Checked once in onCreate; the button is not added or removed later while the screen
        // stays open.
        if (LoginChecker.isLoggedIn(this)) {
            Button logout = new Button(this);
            logout.setId(R.id.btn_setting_logout);
            logout.setText(R.string.setting_logout);
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginChecker.logout(UserSettingActivity.this);
                    finish();
                }
            });
            root.addView(logout);
        }
        setContentView(root);
    }
}
