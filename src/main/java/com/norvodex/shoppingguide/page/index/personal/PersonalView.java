/*
 * Defines what the personal page's presenter may reach: the widgets for user info, savings,
 * sharing, downloads and the old and new update rows, plus the host activity;
 * IndexPersonalFragment returns its bound fields for each one.
 */
package com.norvodex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * desc   :  我的页面View接口
 */
public interface PersonalView {
    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    TextView getUserNameView();

    LinearLayout getSaveMoneyBaseLayout();

    TextView getSaveMoneyValueView();

    LinearLayout getUpdateOldLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameProView();

    TextView getVersionRemindProView();

    LinearLayout getUpdateProLayout();

    TextView getVersionNameOldView();

    TextView getVersionRemindOldView();

    TextView getVersionNameNotificationOldView();

    TextView getVersionNameNotificationProView();

    LinearLayout getShareLayout();

    TextView getDownloadStatusView();

    LinearLayout getDownloadStatusLayout();

    Activity getHostActivity();

}
