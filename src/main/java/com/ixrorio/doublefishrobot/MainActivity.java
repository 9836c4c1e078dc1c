/*
 * Hosts the app's main screen, where a two-tab bottom bar switches between a home content fragment
 * and a settings fragment. Both fragments sit in one container and are toggled by hide and show
 * rather than replaced. The isShowHomeContentFragment flag follows the selected tab, so the back
 * key goes to the home fragment only while it is visible. On each resume, until AppCacheUtil
 * records that the privacy notice was read, a privacy dialog offers accept, leave to the home
 * screen, or open the privacy PDF. The isShowPrivacyDialog flag keeps repeated resumes from
 * stacking dialogs.
 */
package com.ixrorio.doublefishrobot;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.HomeContentFragment;
import com.ixrorio.doublefishrobot.ui.home.HomeFragment;
import com.ixrorio.doublefishrobot.ui.setting.LocalPdfReaderActivity;
import com.ixrorio.doublefishrobot.ui.setting.SettingFragment;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.PrivacyDialog;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Created eagerly, but setDefaultFragment swaps it for the fragment the manager already holds
     * under the tag "home", if one is found.
     */
    private HomeContentFragment homeFragment;
    private BottomNavigationItem homeItem;
    /**
     * True while tab 0 is shown, and read by onKeyDown; it starts true because setDefaultFragment
     * shows home first.
     */
    private boolean isShowHomeContentFragment;
    /**
     * Set while a privacy dialog is open, so onResume, which runs again when the privacy PDF
     * activity returns, does not open a second one.
     */
    private boolean isShowPrivacyDialog;
    @BindView(R.id.navigation_bar)
    BottomNavigationBar mNavigationBar;
    private BottomNavigationItem settingItem;
    private SettingFragment settingFragment = new SettingFragment();

    public MainActivity() {
        this.homeFragment = new HomeContentFragment();
        this.isShowHomeContentFragment = true;
        this.isShowPrivacyDialog = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // The order of the items fixes positions 0 (home) and 1 (settings), which onTabSelected
        // switches on.
        this.homeItem = new BottomNavigationItem(R.mipmap.f_1, getString(R.string.tab_home)).setActiveColorResource(R.color.colorPrimary).setInactiveIconResource(R.mipmap.f_2).setInActiveColorResource(R.color.grey1);
        this.settingItem = new BottomNavigationItem(R.mipmap.d_1, getString(R.string.tab_setting)).setActiveColorResource(R.color.colorPrimary).setInactiveIconResource(R.mipmap.d_2).setInActiveColorResource(R.color.grey1);
        this.mNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        this.mNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_DEFAULT);
        // Position 0 is selected first, matching the home fragment that setDefaultFragment shows.
        this.mNavigationBar.addItem(this.homeItem).addItem(this.settingItem).setFirstSelectedPosition(0).initialise();
        setDefaultFragment();
    }

    @Override
    protected void initListener() {
        this.mNavigationBar.setTabSelectedListener(this);
        // The permission callbacks go to whichever instance homeFragment holds at this point,
        // which may be the restored one adopted by setDefaultFragment.
        this.homeFragment.setOnCheckPermissonsListner(new HomeFragment.OnCheckPermissonsListner() {
            @Override
            public boolean onCheckBlePermission() {
                return MainActivity.this.checkBlePermission();
            }

            @Override
            public boolean onCheckWifiPermission() {
                return MainActivity.this.checkWIFIPermission();
            }
        });
    }

    @Override
    protected void initData() {
        DataBaseApi.createDB(getApplicationContext());
    }

    /**
     * If the fragment manager already holds both fragments under the tags "home" and "setting"
     * with the expected types, they are adopted so the fields point at the fragments actually in
     * ll_content. Otherwise the fresh instances are added. Either way, settings is hidden and home
     * shown.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment restoredHome = getSupportFragmentManager().findFragmentByTag("home");
        Fragment restoredSetting = getSupportFragmentManager().findFragmentByTag("setting");
        if (restoredHome instanceof HomeContentFragment && restoredSetting instanceof SettingFragment) {
            this.homeFragment = (HomeContentFragment) restoredHome;
            this.settingFragment = (SettingFragment) restoredSetting;
        } else {
            transaction.add(R.id.ll_content, this.homeFragment, "home");
            transaction.add(R.id.ll_content, this.settingFragment, "setting");
        }
        transaction.hide(this.settingFragment).show(this.homeFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the dialog returns on each resume until the user confirms.
        if (!AppCacheUtil.getInstance().isDidReadPrivacy() && !this.isShowPrivacyDialog) {
            this.isShowPrivacyDialog = true;
            PrivacyDialog privacyDialog = new PrivacyDialog(this, new PrivacyDialog.OnBtnClickListener() {
                @Override
                public void onCancelBtnClick() {
                    // Reject clears the dialog flag and leaves the privacy flag unset, so the next
                    // resume asks again.
                    MainActivity.this.isShowPrivacyDialog = false;
                    MainActivity.this.exitApp();
                }

                @Override
                public void onConfirmBtnClick() {
                    MainActivity.this.isShowPrivacyDialog = false;
                    // Only the confirm button records acceptance.
                    AppCacheUtil.getInstance().setDidReadPrivacy(true);
                }

                @Override
                public void onPrivacyBtnClick() {
                    // The dialog flag stays true here, so coming back from the PDF reader does not
                    // open a second dialog.
                    MainActivity.this.toPrivacyActivity();
                }
            });
            privacyDialog.show();
        }
    }

    /**
     * Opens the home screen as a new task. This activity is not finished.
     */
    private void exitApp() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void toPrivacyActivity() {
        // The PDF file name and the title both come from string resources.
        Intent intent = LocalPdfReaderActivity.makeIntent(this, getString(R.string.privacy_file_name), getString(R.string.privacy));
        startActivity(intent);
    }

    @Override
    public void onTabSelected(int position) {
        // Hide and show keep both fragments alive. The flag is updated before the commit so
        // onKeyDown sees the new tab.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                this.isShowHomeContentFragment = true;
                transaction.hide(this.settingFragment).show(this.homeFragment).commit();
                return;
            case 1:
                this.isShowHomeContentFragment = false;
                transaction.hide(this.homeFragment).show(this.settingFragment).commit();
                return;
            // Any other position changes nothing, and its transaction is never committed.
            default:
                return;
        }
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only if the home tab is showing and the fragment handles it;
        // otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isShowHomeContentFragment && this.homeFragment.onBackKeyDown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
