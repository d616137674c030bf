/*
 * Main screen with four bottom tabs whose pages come from a MainContentPagerAdapter and are shown
 * one at a time in fl_main_content. The role, geek or boss, is read before the views are bound and
 * picks the find tab's texts and the last page. Tab clicks go through selectTab, which marks the
 * tab, sets the title and swaps the page. On the boss side a second tap on find opens a job
 * chooser whose choice is stored in selectedJobIndex and passed to the shown page. The chat
 * service stays bound while the screen exists.
 */
package com.ixtezo.job.push.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.job.push.MyApplication;
import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.ConstantManager;
import com.ixtezo.job.push.io.bean.skbean.TableConstant;
import com.ixtezo.job.push.model.xmpp.CoreService;
import com.ixtezo.job.push.ui.adapter.MainContentPagerAdapter;
import com.ixtezo.job.push.ui.fragment.FindFragment;
import com.ixtezo.job.push.ui.fragment.MessageFragment;
import com.ixtezo.job.push.ui.fragment.MyInfoBossFragment;
import com.ixtezo.job.push.ui.fragment.MyInfoFragment;
import com.ixtezo.job.push.ui.fragment.NearbyFragment;
import com.ixtezo.job.push.view.dialog.BottomFilterDialog;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面: four bottom tabs (find, nearby, messages, my page). The content of the selected tab is
 * shown in fl_main_content; fl_parent is the title bar.
 */
@EActivity(R.layout.a_activity_main)
public class JobMainActivity extends BaseActivity {

    /**
     * The tab indexes double as adapter positions, so they must match the order in which initViews
     * adds the pages.
     */
    private static final int TAB_FIND = 0;
    private static final int TAB_NEARBY = 1;
    private static final int TAB_CONTACTS = 2;
    private static final int TAB_MY = 3;

    /**
     * Index into the boss's published jobs (MyApplication.pushTags / pushAliases) whose geeks are
     * shown.
     */
    public static int selectedJobIndex;

    @ViewById(R.id.ll_tab_find)
    LinearLayout findTab;
    @ViewById(R.id.ll_tab_nearby)
    LinearLayout nearbyTab;
    @ViewById(R.id.ll_tab_contacts)
    LinearLayout contactsTab;
    @ViewById(R.id.ll_tab_my)
    LinearLayout myTab;
    @ViewById(R.id.iv_tab_find)
    ImageView findTabIcon;
    @ViewById(R.id.iv_tab_nearby)
    ImageView nearbyTabIcon;
    @ViewById(R.id.iv_tab_contacts)
    ImageView contactsTabIcon;
    @ViewById(R.id.iv_tab_my)
    ImageView myTabIcon;
    @ViewById(R.id.tv_find_type)
    TextView findTypeText;
    @ViewById(R.id.tv_mission_count)
    TextView missionCountText;
    @ViewById(R.id.title_iv_back)
    ImageView titleBackButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.ll_authentication)
    LinearLayout mLayoutAuthentication;
    @ViewById(R.id.title_iv_btn_1)
    ImageView titleButton;
    @ViewById(R.id.fl_parent)
    FrameLayout parentLayout;
    @ViewById(R.id.tv_contacts_count)
    TextView contactsCountText;

    private boolean isGeek;
    private FrameLayout contentLayout;
    private MainContentPagerAdapter contentAdapter;
    private Fragment currentFragment;
    /**
     * -1 matches no tab, so the first selectTab always passes the already-shown check and attaches
     * a page.
     */
    private int currentTab = -1;
    // Bound for this screen's lifetime, so the chat connection stays while the user is here.
    private ServiceConnection coreConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    };

    /**
     * The find tab calls this on the boss side when another published job is chosen.
     */
    public interface FilterSelectListener {
        void onFilterSelected(int selectedJobIndex);
    }

    @AfterInject
    void afterInject() {
        // An app state of 1 means the geek side; any other value is treated as boss. Being set
        // after injection, it is ready before initViews uses it.
        isGeek = MyApplication.getAppState() == 1;
    }

    @Override
    protected void initData() {
    }

    @AfterViews
    void initViews() {
        findTypeText.setText(isGeek ? R.string.main_tab_find_job : R.string.main_tab_find_geek);
        contentLayout = (FrameLayout) findViewById(R.id.fl_main_content);
        contentAdapter = new MainContentPagerAdapter(getSupportFragmentManager());
        // 主页面的tab页, in tab order
        contentAdapter.addFragment(new FindFragment());
        contentAdapter.addFragment(new NearbyFragment());
        contentAdapter.addFragment(new MessageFragment());
        // Only the last page differs by role; the other three are the same for both.
        contentAdapter.addFragment(isGeek ? new MyInfoFragment() : new MyInfoBossFragment());
        titleButton.setVisibility(View.VISIBLE);
        // BIND_AUTO_CREATE starts CoreService if it is not running; the binding is released in
        // onDestroy.
        bindService(CoreService.getServiceIntent(), coreConnection, Context.BIND_AUTO_CREATE);

        selectTab(TAB_FIND);
    }

    @Override
    protected void onDestroy() {
        unbindService(coreConnection);
        super.onDestroy();
    }

    @Click({R.id.ll_tab_find, R.id.ll_tab_nearby, R.id.ll_tab_contacts, R.id.ll_tab_my,
            R.id.title_iv_back, R.id.title_iv_btn_1})
    void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_find:
                // A repeat tap on find opens the job chooser only for a boss; for a geek it
                // reaches selectTab, which then only re-marks the tab and resets the title.
                if (!isGeek && currentTab == TAB_FIND) {
                    chooseJob();
                } else {
                    selectTab(TAB_FIND);
                }
                break;
            case R.id.ll_tab_nearby:
                selectTab(TAB_NEARBY);
                break;
            case R.id.ll_tab_contacts:
                selectTab(TAB_CONTACTS);
                break;
            case R.id.ll_tab_my:
                selectTab(TAB_MY);
                break;
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.title_iv_btn_1:
                // Search is opened from the title bar button made visible in initViews.
                SearchActivity_.intent(this).start();
                break;
        }
    }

    /**
     * The boss taps the find tab again to choose which published job the lists serve.
     */
    private void chooseJob() {
        List<TableConstant> jobs = new ArrayList<>();
        // Each push tag is parsed as a number and named through ConstantManager; a tag that is not
        // a number throws NumberFormatException. The list keeps the tags' order, so a dialog index
        // is also a pushTags index.
        for (String fnId : MyApplication.pushTags) {
            TableConstant job = new TableConstant();
            job.setName(ConstantManager.getInstance().getName(Integer.parseInt(fnId)));
            jobs.add(job);
        }
        BottomFilterDialog dialog = new BottomFilterDialog(this, jobs, "职位");
        dialog.show();
        // The current choice is marked. selectedJobIndex is static, so it carries over to a new
        // instance of this screen within the same process.
        dialog.populate(selectedJobIndex);
        dialog.setFilterListener(new BottomFilterDialog.FilterListener() {
            @Override
            public void onFilterSelected(int index) {
                // The index is stored first and then passed to the shown page, which is the find
                // page because the chooser opens only while that tab is selected.
                selectedJobIndex = index;
                ((FilterSelectListener) currentFragment).onFilterSelected(index);
            }

            @Override
            public void onFilterFinished() {
            }
        });
    }

    /**
     * Marks the tab (its icon and label follow through the selected state), sets the title and
     * shows the tab's content.
     */
    private void selectTab(int index) {
        findTab.setSelected(index == TAB_FIND);
        nearbyTab.setSelected(index == TAB_NEARBY);
        contactsTab.setSelected(index == TAB_CONTACTS);
        myTab.setSelected(index == TAB_MY);
        switch (index) {
            case TAB_FIND:
                titleText.setText(isGeek ? R.string.main_title_find_job : R.string.main_title_find_geek);
                break;
            case TAB_NEARBY:
                titleText.setText(R.string.main_title_nearby);
                break;
            case TAB_CONTACTS:
                titleText.setText(R.string.main_title_contacts);
                break;
            case TAB_MY:
                titleText.setText(R.string.main_title_my);
                break;
        }
        // showTabContent runs before currentTab changes, because it compares against and removes
        // the page at the old index.
        showTabContent(index);
        currentTab = index;
    }

    /**
     * The adapter's pages are put into fl_main_content one at a time: the page left is detached
     * (its fragment and state are kept) and the chosen one is attached.
     */
    private void showTabContent(int index) {
        // Nothing to do when the tab is already shown or has no page.
        if (index == currentTab || index >= contentAdapter.getCount()) {
            // For example, tapping nearby while on nearby arrives with index 1 equal to currentTab
            // 1, so the page is not rebuilt.
            return;
        }
        // The removal and the new page are bracketed by startUpdate and finishUpdate, the order a
        // PagerAdapter expects.
        contentAdapter.startUpdate(contentLayout);
        if (currentFragment != null) {
            // Skipped on the first call, when no page has been shown yet.
            contentAdapter.destroyItem(contentLayout, currentTab, currentFragment);
        }
        // currentFragment is kept so the next switch can remove it and the job chooser can reach
        // it.
        currentFragment = (Fragment) contentAdapter.instantiateItem(contentLayout, index);
        contentAdapter.setPrimaryItem(contentLayout, index, currentFragment);
        contentAdapter.finishUpdate(contentLayout);
    }
}
