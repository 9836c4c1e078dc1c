/*
 * Edits and runs the basic S5 mode. initData builds a one-step ModeSettingBean from a fixed script
 * and shows that step in both the settings list and the table view. Tapping an item opens a value
 * pop view, and the views are redrawn afterwards. Train may first show a safety dialog, then asks
 * for loop settings, builds a start frame from all steps, and opens S5ModeBallActivity. Save asks
 * for a name and checks the stored custom modes for a duplicate. It then writes the mode to the
 * database and posts CUSTOM_MODE_CHANGED on EventBus.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.CustomNameDialog;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValuePopView;
import com.ixrorio.doublefishrobot.ui.home.widget.S5ModeSettingItemContentView;
import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.socket.DFS5ProtocolMaker;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class S5ModeNormalActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.pingpong_view)
    DFPingPongTableView pingPongTableView;
    @BindView(R.id.mode_normal_content)
    S5ModeSettingItemContentView normalContentView;

    /**
     * The mode being edited. Training reads its steps and saving reads its makeScript output and
     * name.
     */
    private ModeSettingBean settingBean;

    /**
     * Loop settings for training. prepareTrain sets the loop type, and startTrain reads the count
     * or time value from it.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(3);

    /**
     * The single step shown and edited, taken as element 0 of settingBean's steps.
     */
    private ModeSettingBean.ModeSettingStepBean stepBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_normal_s5;
    }

    @Override
    protected void initView() {

        titleTV.setText(R.string.basic_mode);
    }

    @Override
    protected void initData() {

        // A fresh bean is built on every launch, so nothing is loaded from the database for this
        // screen.
        ModeSettingBean modeSettingBean = new ModeSettingBean();
        modeSettingBean.setProtocolType(3);
        modeSettingBean.setName(getString(R.string.basic_mode));
        modeSettingBean.setScript("0,0,3,3,6#");

        settingBean = modeSettingBean;
        // This assumes the steps list holds at least one entry after setScript. An empty list
        // would make get(0) throw.
        stepBean = (ModeSettingBean.ModeSettingStepBean) settingBean.getSteps().get(0);

        // Pushes the step into both views before any user interaction.
        reloadData();
    }

    @Override
    protected void initListener() {

        // Every item tap in the content view goes through showItemValuePopView with that item's
        // step, bean and tag.
        normalContentView.setOnModeSettingItemListner(new S5ModeSettingItemContentView.OnModeSettingItemListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {

                showItemValuePopView(stepBean, itemBean, tag);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        this.finish();
    }

    @OnClick({R.id.tv_save, R.id.tv_train})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_train: {
                trainBtnClick();
            }
            break;
            case R.id.tv_save: {
                saveBallBtnClick();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Both views receive the same stepBean. It is called after each edit so both redraw from the
     * changed values.
     */
    private void reloadData() {
        normalContentView.setSettingStepBean(stepBean);
        pingPongTableView.setS5StepBean(stepBean);
    }

    private void saveBallBtnClick() {
        showTextFiledAlert(null);
    }

    private void trainBtnClick() {
        // The safety dialog appears only when it is enabled and the speed value is above 6.
        // Example: speed 7 shows it and speed 6 goes straight on. Cancelling it does nothing.
        if(SafeDialog.shouldShowSafeDialog()) {
            boolean isHighSpeed = stepBean.getSpeedItemBean().getCurrentValue() > 6;

            if(isHighSpeed) {
                SafeDialog safeDialog = new SafeDialog(this, new SafeDialog.OnDialogListner() {
                    @Override
                    public void onComfirmBtnClick() {
                        prepareTrain();
                    }

                    @Override
                    public void onCancelBtnClick() {
                    }
                });
                safeDialog.show();
            }
            else {
                prepareTrain();
            }
        }
        else {
            prepareTrain();
        }
    }

    /**
     * Offers the two loop items in a pop view: index 0 is the count and index 1 is the time. The
     * current loop type preselects one of them.
     */
    private void prepareTrain() {
        List<ModeSettingBean.ModeSettingItemBean> modeSettingItemBeanList = new ArrayList<>();
        modeSettingItemBeanList.add(loopBean.getLoopCountItemBean());
        modeSettingItemBeanList.add(loopBean.getLoopTimeItemBean());

        List<String> valueDescList = new ArrayList<>();
        valueDescList.add(loopBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
        valueDescList.add(loopBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));

        int loopType = loopBean.getLoopType();

        ModeSettingItemValuePopView pop = new ModeSettingItemValuePopView(this, modeSettingItemBeanList, valueDescList, loopType, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
            @Override
            public void onValueFinish(ModeSettingBean.ModeSettingItemBean modeSettingItemBean, int segIdx) {
                // The chosen segment becomes the loop type, so picking the time item (index 1)
                // makes startTrain treat it as a time loop.
                loopBean.setLoopType(segIdx);
                startTrain();
            }

            @Override
            public void onValueError(String message) {
                showToast(message);
            }

            @Override
            public void onCancelBtnClick() {
            }
        });
        pop.show();
    }

    private void startTrain() {
        // Loop type 1 is the time loop. It sends a count of 0 and the time value times 60 as
        // seconds; for example, 5 gives 300. Any other type sends the count value and 0 seconds.
        boolean isTimeLoop = loopBean.getLoopType() == 1;

        int loopCount = isTimeLoop ? 0 : loopBean.getLoopCountItemBean().getCurrentValue();
        int loopSeconds = isTimeLoop ? loopBean.getLoopTimeItemBean().getCurrentValue() * 60 : 0;

        // The frame is built from every step in settingBean, which holds only the one step edited
        // here.
        char[] data = DFS5ProtocolMaker.start(0, settingBean.getSteps());

        // The ball screen receives the mode name, the loop values and the ready-made frame. This
        // activity stays on the back stack.
        Intent intent = S5ModeBallActivity.makeIntent(this, settingBean.getName(), isTimeLoop, loopSeconds, loopCount, data);
        startActivity(intent);
    }

    private void showItemValuePopView(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {
        // The three rotation tags share one pop view whose list order is up, none, down. The
        // tapped tag preselects its index: up 0, none 1, down 2.
        if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
            List<ModeSettingBean.ModeSettingItemBean> modeSettingItemBeanList = new ArrayList<>();
            modeSettingItemBeanList.add(stepBean.getUpRotationItemBean());
            modeSettingItemBeanList.add(stepBean.getNoRotationItemBean());
            modeSettingItemBeanList.add(stepBean.getDownRotationItemBean());

            List<String> valueDescList = new ArrayList<>();
            valueDescList.add(stepBean.getUpRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation));
            valueDescList.add(stepBean.getNoRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation));
            valueDescList.add(stepBean.getDownRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation));

            int selectedIdx = 0;

            if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                selectedIdx = 1;
            }
            else if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                selectedIdx = 2;
            }

            ModeSettingItemValuePopView pop = new ModeSettingItemValuePopView(this, modeSettingItemBeanList, valueDescList, selectedIdx, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean modeSettingItemBean, int segIdx) {

                    // Converts the list index to the rotation type stored on the step, which uses
                    // a different order. Index 0 (up) maps to 1, index 1 (none) maps to 0, and
                    // index 2 (down) maps to 2. Any other index falls back to 1.
                    int rotationIdx = 2;
                    switch(segIdx) {
                        case 0:
                            rotationIdx = 1;
                            break;
                        case 1:
                            rotationIdx = 0;
                            break;
                        case 2:
                            rotationIdx = 2;
                            break;
                        default:
                            rotationIdx = 1;
                            break;
                    }

                    // Redrawing afterwards shows the new rotation in both views.
                    stepBean.setRotationType(rotationIdx);
                    reloadData();
                }

                @Override
                public void onValueError(String message) {
                    showToast(message);
                }

                @Override
                public void onCancelBtnClick() {
                }
            });
            pop.show();
        }
        else {
            // Any other tag gets a single-item pop view for its itemBean. Nothing is written here;
            // the callback only redraws the views from stepBean.
            String contentDesc = itemBean.getDescWithItemTag(tag);

            ModeSettingItemValuePopView pop = new ModeSettingItemValuePopView(this, itemBean, contentDesc, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean modeSettingItemBean, int segIdx) {
                    reloadData();
                }

                @Override
                public void onValueError(String message) {
                    showToast(message);
                }

                @Override
                public void onCancelBtnClick() {
                }
            });
            pop.show();
        }
    }

    /**
     * The name prefills the dialog. It is null for a first save and holds the rejected name when
     * renaming after a duplicate.
     */
    private void showTextFiledAlert(String name) {
        CustomNameDialog customNameDialog = new CustomNameDialog(this, new CustomNameDialog.OnDialogListner() {
            @Override
            public void onComfirmBtnClick(String name) {
                // Every confirmed name goes through the duplicate check before saving.
                willSaveModeSettingModel(name);
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        String title = getString(R.string.name_custom_mode);

        customNameDialog.setTitle(title);
        customNameDialog.setName(name);
        customNameDialog.show();
    }

    /**
     * In this alert the negative button replaces and the positive button renames. Replace saves
     * under the existing record's tid, and rename reopens the name dialog with the same name.
     */
    private void showDuplicationNameAlert(String name, int tid) {
        String tipTitle = getString(R.string.name_duplication);

        CommonDialog commonDialog = new CommonDialog(this, tipTitle, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if(confirm) {
                    showTextFiledAlert(name);
                }
                else {
                    saveModeSetting(name, tid);
                }
            }
        });
        String replaceName = getString(R.string.replace);
        String renameName = getString(R.string.rename);
        int replaceColor = getColor(R.color.blue);
        int renameColor = getColor(R.color.red);

        commonDialog.setNegativeButton(replaceName);
        commonDialog.setNegativeButtonColor(replaceColor);

        commonDialog.setPositiveButton(renameName);
        commonDialog.setPositiveButtonColor(renameColor);

        commonDialog.show();
    }

    private void willSaveModeSettingModel(String name) {
        // Null or empty names are rejected with a toast before any database query.
        if(name == null || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
        }
        else {
            // Fetches the stored custom modes for the current S3-or-S5 type and compares names
            // exactly. The first match opens the duplicate alert and stops the check.
            DataBaseApi.queryCustomModelList(AppCacheUtil.getInstance().getS3Ors5Type(), null, new DataBaseApi.OnQueryCustomModelListListner() {
                @Override
                public void onCallback(boolean success, List<ModeSettingBean> modeSettingBeanList) {
                    if(success) {
                        if(modeSettingBeanList != null) {
                            for(ModeSettingBean item : modeSettingBeanList) {
                                if(name.equals(item.getName())) {
                                    showDuplicationNameAlert(name, item.getTid());
                                    return;
                                }
                            }
                        }

                        // No name matched, so the mode is saved with tid 0 rather than an existing
                        // record's tid.
                        saveModeSetting(name, 0);
                    }
                    else {
                        // A failed query also fails the save, so nothing is written.
                        showToast(getString(R.string.fail_save));
                    }
                }
            });
        }
    }

    private void saveModeSetting(String name, int tid) {
        // Checked again because this is also reached from the replace button in the duplicate
        // alert.
        if(name == null || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
        }
        else {
            // The in-memory mode takes the saved name as well.
            settingBean.setName(name);

            // A separate bean is stored. Its script comes from settingBean.makeScript so it
            // carries the current edits, and tid picks between a new record (0) and a replaced
            // one.
            ModeSettingBean modeSettingBean = new ModeSettingBean();
            modeSettingBean.setName(name);
            modeSettingBean.setProtocolType(3);
            modeSettingBean.setDifficulty(99);
            modeSettingBean.setTid(tid);
            modeSettingBean.setScript(settingBean.makeScript());

            DataBaseApi.saveCustomModelInfo(AppCacheUtil.getInstance().getS3Ors5Type(), modeSettingBean, new DataBaseApi.OnDatabaseCommonListner() {
                @Override
                public void onCallback(boolean success) {
                    if(success) {
                        showToast(getString(R.string.success_save));

                        // Posted only after a successful save, so EventBus subscribers to
                        // CUSTOM_MODE_CHANGED can reload their lists.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CUSTOM_MODE_CHANGED, null));
                    }
                    else {
                        showToast(getString(R.string.fail_save));
                    }
                }
            });
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
