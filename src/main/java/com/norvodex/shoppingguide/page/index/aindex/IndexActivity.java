package com.norvodex.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1161112.R;
import com.norvodex.shoppingguide.cache.store.CurrentCategoryStore;
import com.norvodex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.norvodex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.norvodex.shoppingguide.page.index.home.IndexHomeFragment;
import com.norvodex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.norvodex.shoppingguide.page.index.personal.IndexPersonalFragment;

/**
 * 首页：底部五个tab（首页、9块9、超级分类、收藏、我的），一次显示一个
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String INTENT_CATEGORY_ID = "intent_category_id";
    public static final int TAB_HOME = 0, TAB_NINE = 1, TAB_CATEGORY = 2, TAB_COLLECT = 3, TAB_PERSONAL = 4;

    /**
     * Set when a launch asks for a home category; IndexHomeFragment.scrollToCurrentCategory clears
     * it once it has opened that page.
     */
    public static boolean needJumpCategory = false;

    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine,
            R.id.tv_index_tab_category, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            // 重建时 fragment manager 已恢复各tab：沿用它们，不再另加一份
            fragments[i] = getSupportFragmentManager().findFragmentByTag("index_tab_" + i);
        }
        readCategoryJump(getIntent());
        showTab(TAB_HOME);
    }

    /**
     * 推送等传入的分类id：stored for IndexHomeFragment.scrollToCurrentCategory, which HomeDataCache
     * calls once the home pages exist.
     */
    private void readCategoryJump(Intent intent) {
        String cid = intent.getStringExtra(INTENT_CATEGORY_ID);
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        CurrentCategoryStore.setCurrentCid(cid);
        needJumpCategory = true;
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_NINE:
                return IndexNineNewFragment.newInstance("tab_nine");
            case TAB_CATEGORY:
                return IndexCategoryPro1Fg.newInstance();
            case TAB_COLLECT:
                return IndexCollectFragment.newInstance("tab_collect");
            case TAB_PERSONAL:
                return IndexPersonalFragment.newInstance("tab_personal");
            default:
                return IndexHomeFragment.newInstance("tab_home");
        }
    }

    /**
     * Shows the tab's fragment, added on its first showing, and hides the others.
     */
    public void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : fragments) {
            if (other != null && other != fragments[tab]) {
                transaction.hide(other);
            }
        }
        if (fragments[tab] == null) {
            fragments[tab] = createTab(tab);
            transaction.add(R.id.frame_index_content, fragments[tab], "index_tab_" + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tabView = (TextView) findViewById(TAB_IDS[i]);
            tabView.setSelected(i == tab);
            tabView.setTextColor(getResources().getColor(i == tab ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Each tab's helper sees the key first; back closes the home pop when it is open, otherwise
     * the activity handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean passOn;
        switch (currentTab) {
            case TAB_HOME:
                // onKeyBack 对非返回键也返回 true：只把返回键交给它
                if (keyCode == KeyEvent.KEYCODE_BACK && IndexHomeFragment.onKeyBack(keyCode, event)) {
                    return true;
                }
                passOn = true;
                break;
            case TAB_NINE:
                passOn = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_CATEGORY:
                passOn = IndexCategoryPro1Fg.shouldPassKey(keyCode, event);
                break;
            case TAB_PERSONAL:
                passOn = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                passOn = true;
        }
        if (passOn) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }
}
