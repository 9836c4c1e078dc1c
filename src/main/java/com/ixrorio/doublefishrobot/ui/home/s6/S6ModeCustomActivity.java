/*
 * Screen for editing a custom serving mode made of steps, passed in through the launching intent,
 * and for testing, running or saving it. The header index view selects, adds and deletes steps.
 * The selected step is held in stepBean and pushed to the content view and the table view by
 * reloadData. Value edits open pop views that change the step and set isNeedShowSaveAlert, which
 * back navigation checks before leaving. Test and train actions need a Bluetooth connection, may
 * pass through a speed warning dialog, and send scripts built by makeScript to the robot. Saving
 * writes either to the local database or to one of two robot slots, depending on remoteModelType.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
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
import com.ixrorio.doublefishrobot.ui.home.widget.ModeCustomLoopDialog;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeHeaderIndexView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemCustomContentView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValuePopView;
import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.DebounceOnClickListener;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.ActionListDialog;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class S6ModeCustomActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.mode_custom_content)
    ModeSettingItemCustomContentView customContentView;
    @BindView(R.id.tv_single_test)
    TextView singleTestTV;
    @BindView(R.id.tv_train)
    TextView trainTV;
    @BindView(R.id.tv_group_test)
    TextView groupTestTV;
    @BindView(R.id.tv_save)
    TextView saveTV;

    @BindView(R.id.view_index)
    ModeHeaderIndexView indexView;
    @BindView(R.id.pingpong_view)
    DFPingPongTableView pingPongTableView;

    /**
     * Mode being edited, read from the intent's mode extra; its makeScript builds the whole-mode
     * script for group test, train and both save paths.
     */
    private ModeSettingBean settingBean;
    /**
     * Step list of the mode; header indexes and currentIndex point into it, and add and delete
     * change it in place.
     */
    private List<ModeSettingBean.ModeSettingStepBean> stepBeans;
    /**
     * Step currently shown and edited; reloadData renders it, and single test serializes only this
     * step.
     */
    private ModeSettingBean.ModeSettingStepBean stepBean;
    /**
     * Save target read from the intent: 0 saves to the local database under a name, 1 and 2 write
     * to robot slot 0 and 1, and any other value makes the robot write return without sending.
     */
    private int remoteModelType = 0;
    /**
     * Position of stepBean in stepBeans, updated together with stepBean by showIndex, insertStepAt
     * and deleteStep.
     */
    private int currentIndex = 0;

    /**
     * Loop settings for training, handed to ModeCustomLoopDialog and then read by
     * toModeBallActivity to build the run parameters; the same object is used for every run while
     * the screen is open.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(2);
    /**
     * Checked by onBackClick and onKeyDown to ask for saving before leaving.
     */
    private boolean isNeedShowSaveAlert = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_custom_s8;
    }

    @Override
    protected void initView() {
        // Default title, replaced by the mode name in initData when a mode is passed.
        titleTV.setText(getString(R.string.custom));
    }

    @Override
    protected void initListener() {
        // Editing is enabled here; the header's callbacks route to showIndex for selecting or
        // deleting and to addStep for inserting.
        indexView.setEditAble(true);
        indexView.setOnModeHeaderIndexViewListner(new ModeHeaderIndexView.OnModeHeaderIndexViewListner() {
            @Override
            public void onIndexChanged(int index) {
                showIndex(index);
            }

            @Override
            public void onAddStep() {
                addStep();
            }
        });

        // Each tapped value in the step content opens a value pop view for that item and tag.
        customContentView.setOnModeSettingItemCustomContentViewListner(new ModeSettingItemCustomContentView.OnModeSettingItemCustomContentViewListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag itemTag) {
                showItemValuePopView(stepBean, itemBean, itemTag);
            }
        });

        singleTestTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                singleTestBtnClick();
            }
        });

        groupTestTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                groupBtnBtnClick();
            }
        });

        saveTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                saveBtnClick();
            }
        });

        trainTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                trainBtnClick();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        remoteModelType = intent.getIntExtra("remoteModelType", 0);
        settingBean = intent.getParcelableExtra("mode");
        // A missing mode or an empty step list returns early, leaving the views with their layout
        // defaults and the title from initView.
        if (settingBean == null) {
            return;
        }
        titleTV.setText(settingBean.getName());

        if (settingBean.getSteps() == null || settingBean.getSteps().size() == 0) {
            return;
        }
        stepBeans = settingBean.getSteps();
        if (stepBeans == null || stepBeans.size() == 0) {
            return;
        }
        // The first step is selected at start, matching the initial currentIndex of 0.
        stepBean = stepBeans.get(0);
        reloadData();

        // The header gets its selection and step count only after stepBeans is set, since the size
        // is read from it.
        setCurrentIndexAndHeaderSize(currentIndex);
    }

    @OnClick({R.id.ll_back})
    public void onBackClick() {
        // The flag is set by any accepted value edit, step add or step delete, and cleared by a
        // successful save.
        if (isNeedShowSaveAlert) {
            showSaveAlert();
        } else {
            finish();
        }
    }

    /**
     * Renders stepBean in both views; called after every selection change, value edit, insert and
     * delete so the display matches the model.
     */
    private void reloadData() {
        customContentView.setSettingStepBean(stepBean);
        pingPongTableView.setS6StepBean(stepBean);
    }

    /**
     * Updates the header's selected position and total step count, needed whenever an insert or
     * delete changes the size.
     */
    private void setCurrentIndexAndHeaderSize(int index) {
        indexView.setCurrentIndex(index);
        indexView.setTotalSize(stepBeans.size());
    }

    /**
     * Opens the value editor for one item of a step. The three rotation tags share a single picker
     * listing the up, none and down rotation items, with the tapped one preselected; every other
     * tag edits only its own item, labeled with its description.
     */
    private void showItemValuePopView(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag itemTag) {
        if (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation ||
                itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation ||
                itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {

            List<ModeSettingBean.ModeSettingItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(stepBean.getUpRotationItemBean());
            itemBeans.add(stepBean.getNoRotationItemBean());
            itemBeans.add(stepBean.getDownRotationItemBean());

            List<String> labels = new ArrayList<>();
            labels.add(stepBean.getUpRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation));
            labels.add(stepBean.getNoRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation));
            labels.add(stepBean.getDownRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation));

            // List position of the tapped rotation: up 0, no rotation 1, down 2, matching the
            // order of itemBeans and labels.
            int selectIndex = 0;
            if (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                selectIndex = 1;
            } else if (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                selectIndex = 2;
            }

            new ModeSettingItemValuePopView(this, itemBeans, labels, selectIndex, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int itemTag) {
                    isNeedShowSaveAlert = true;
                    // maps the selected list position to the step's rotation type
                    int rotationType = 1;
                    // For example picking row 1, no rotation, stores rotation type 0, while row 0,
                    // up, stores 1 and row 2, down, stores 2.
                    if (itemTag == 0) {
                        rotationType = 1;
                    } else if (itemTag == 1) {
                        rotationType = 0;
                    } else if (itemTag == 2) {
                        rotationType = 2;
                    }
                    stepBean.setRotationType(rotationType);
                    // Redraw so the content view and the table view reflect the new rotation type.
                    reloadData();
                }

                @Override
                public void onValueError(String errorMessage) {
                    showToast(errorMessage);
                }

                @Override
                public void onCancelBtnClick() {

                }
            }).show();
        } else {
            // Single-item path: the pop view gets just this item and its tag's description.
            String desc = itemBean.getDescWithItemTag(itemTag);
            new ModeSettingItemValuePopView(this, itemBean, desc, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int itemTag) {
                    // Marks the mode unsaved and redraws the step from stepBean.
                    isNeedShowSaveAlert = true;
                    reloadData();
                }

                @Override
                public void onValueError(String errorMessage) {
                    showToast(errorMessage);
                }

                @Override
                public void onCancelBtnClick() {

                }
            }).show();
        }
    }

    /**
     * Tests only the selected step. It needs a Bluetooth connection; when the safe dialog is
     * enabled and the step's speed is above 15, the user must confirm first, and cancel does
     * nothing.
     */
    private void singleTestBtnClick() {
        Log.i("ModeTrainCustomActivity", "singleTestBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        if (SafeDialog.shouldShowSafeDialog()) {
            boolean showDialog = false;

            // With a range chosen the upper bound is tested, otherwise the single value; a range
            // of 10 to 16 triggers the warning, a fixed 15 does not.
            ModeSettingBean.ModeSettingItemBean speedItem = stepBean.getSpeedItemBean();
            if (speedItem.isChooseRange()) {
                if (speedItem.getCurrentMaxValue() > 15) {
                    showDialog = true;
                }
            } else {
                if (speedItem.getCurrentValue() > 15) {
                    showDialog = true;
                }
            }

            if (showDialog) {
                new SafeDialog(this, new SafeDialog.OnDialogListner() {
                    @Override
                    public void onComfirmBtnClick() {
                        startSingleTestBall();
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }
                }).show();
            } else {
                startSingleTestBall();
            }
        } else {
            startSingleTestBall();
        }
    }

    //单次测试发球
    private void startSingleTestBall() {
        // Script of the current step alone, sent as one test ball.
        String script = stepBean.makeScript();
        DFS6ProtocolManager.getInstance().testBall(script);
    }

    //组合测试发球
    private void groupBtnBtnClick() {
        Log.i("ModeTrainCustomActivity", "groupBtnBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        // Same speed check as single test but across every step of the mode; the loop stops at the
        // first step above 15, since one such step is enough to require confirmation.
        if (SafeDialog.shouldShowSafeDialog()) {
            boolean showDialog = false;

            for (ModeSettingBean.ModeSettingStepBean stepBean : settingBean.getSteps()) {
                ModeSettingBean.ModeSettingItemBean speedItem = stepBean.getSpeedItemBean();
                if (speedItem.isChooseRange()) {
                    if (speedItem.getCurrentMaxValue() > 15) {
                        showDialog = true;
                        break;
                    }
                } else {
                    if (speedItem.getCurrentValue() > 15) {
                        showDialog = true;
                        break;
                    }
                }
            }

            if (showDialog) {
                new SafeDialog(this, new SafeDialog.OnDialogListner() {
                    @Override
                    public void onComfirmBtnClick() {
                        startGroupTestBall();
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }
                }).show();
            } else {
                startGroupTestBall();
            }
        } else {
            startGroupTestBall();
        }
    }

    private void startGroupTestBall() {
        // Builds the script from all steps of settingBean, not just the selected one.
        String script = settingBean.makeScript();
        DFS6ProtocolManager.getInstance().writeAndRunTempScript(script);
    }

    /**
     * Chooses the save target: remoteModelType 0 starts the naming flow for the local database,
     * any other value asks to write to the robot.
     */
    private void saveBtnClick() {
        if (remoteModelType == 0) {
            showTextFiledAlert(settingBean.getName());
        } else {
            showRemoteModelAlert();
        }
    }

    /**
     * Training uses the same connection check and all-steps speed check as group test, then opens
     * the loop settings dialog before starting.
     */
    private void trainBtnClick() {
        Log.i("ModeTrainCustomActivity", "trainBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        if (SafeDialog.shouldShowSafeDialog()) {
            boolean showDialog = false;

            for (ModeSettingBean.ModeSettingStepBean stepBean : settingBean.getSteps()) {
                ModeSettingBean.ModeSettingItemBean speedItem = stepBean.getSpeedItemBean();
                if (speedItem.isChooseRange()) {
                    if (speedItem.getCurrentMaxValue() > 15) {
                        showDialog = true;
                        break;
                    }
                } else {
                    if (speedItem.getCurrentValue() > 15) {
                        showDialog = true;
                        break;
                    }
                }
            }

            if (showDialog) {
                new SafeDialog(this, new SafeDialog.OnDialogListner() {
                    @Override
                    public void onComfirmBtnClick() {
                        startTrain();
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }
                }).show();
            } else {
                startTrain();
            }
        } else {
            startTrain();
        }
    }

    private void startTrain() {
        // Only a result with shouldStart true dismisses the dialog and launches the run; otherwise
        // the listener leaves the dialog as it is.
        new ModeCustomLoopDialog(this, loopBean, new ModeCustomLoopDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean shouldStart) {
                if (shouldStart) {
                    dialog.dismiss();
                    toModeBallActivity();
                }
            }
        }).show();
    }

    /**
     * Final step of the local save. tid is 0 for a new name, or an existing record's tid when the
     * user picked replace; the mode's name is set before the database call, so it changes even if
     * the save fails.
     */
    private void saveModeSetting(String name, int tid) {
        if (name == null || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
            return;
        }

        settingBean.setName(name);

        // A fresh bean carries only the name, protocol type 2, difficulty 99, the tid and the
        // serialized script of all steps.
        ModeSettingBean saveBean = new ModeSettingBean();
        saveBean.setName(name);
        saveBean.setProtocolType(2);
        saveBean.setDifficulty(99);
        saveBean.setTid(tid);
        saveBean.setScript(settingBean.makeScript());

        DataBaseApi.saveCustomModelInfo(2, saveBean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean isSuccess) {
                if (isSuccess) {
                    // Success clears the unsaved flag, shows the new name as the title and posts
                    // CUSTOM_MODE_CHANGED on the default EventBus.
                    isNeedShowSaveAlert = false;
                    showToast(getString(R.string.success_save));
                    titleTV.setText(name);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CUSTOM_MODE_CHANGED, null));
                } else {
                    showToast(getString(R.string.fail_save));
                }
            }
        });
    }

    /**
     * Asked when leaving with unsaved changes: save runs the same flow as the save button and
     * stays on this screen, back finishes without saving.
     */
    private void showSaveAlert() {
        CommonDialog dialog = new CommonDialog(this, getString(R.string.save_first_alert), null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean shouldSave) {
                if (shouldSave) {
                    saveBtnClick();
                } else {
                    finish();
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.back));
        dialog.setPositiveButton(getString(R.string.save));
        dialog.show();
    }

    /**
     * Name prompt prefilled with name; a confirmed name goes to willSaveModeSettingModel for the
     * empty and duplicate checks.
     */
    private void showTextFiledAlert(String name) {
        CustomNameDialog dialog = new CustomNameDialog(this, new CustomNameDialog.OnDialogListner() {
            @Override
            public void onComfirmBtnClick(String name) {
                willSaveModeSettingModel(name);
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        dialog.setTitle(getString(R.string.name_custom_mode));
        dialog.setName(name);
        dialog.show();
    }

    /**
     * Shown when the entered name already exists. The true branch reopens the name prompt with the
     * same name; the false branch saves using the matching record's dataId as tid.
     */
    private void showDuplicationNameAlert(String name, int dataId) {
        String title = getString(R.string.name_duplication);
        CommonDialog dialog = new CommonDialog(this, title, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean shouldSave) {
                if (shouldSave) {
                    showTextFiledAlert(name);
                } else {
                    saveModeSetting(name, dataId);
                }
            }
        });
        dialog.setNegativeButton(getString(R.string.replace));
        dialog.setNegativeButtonColor(getColor(R.color.blue));
        dialog.setPositiveButton(getString(R.string.rename));
        dialog.setPositiveButtonColor(getColor(R.color.red));
        dialog.show();
    }

    /**
     * Queries the custom modes of type 2 and compares names with a case-sensitive equals; the
     * first match opens the duplicate alert, no match saves with tid 0, and a failed query shows a
     * save failure.
     */
    private void willSaveModeSettingModel(String name) {
        if (name == null || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
            return;
        }

        DataBaseApi.queryCustomModelList(2, null, new DataBaseApi.OnQueryCustomModelListListner() {
            @Override
            public void onCallback(boolean isSuccess, List<ModeSettingBean> modeSettingBeans) {
                if (isSuccess) {
                    if (modeSettingBeans != null) {
                        for (ModeSettingBean bean : modeSettingBeans) {
                            if (name.equals(bean.getName())) {
                                showDuplicationNameAlert(name, bean.getTid());
                                return;
                            }
                        }
                    }
                    saveModeSetting(name, 0);
                } else {
                    showToast(getString(R.string.fail_save));
                }
            }
        });
    }

    /**
     * The connection is checked again here because the run starts only after the loop dialog is
     * confirmed.
     */
    private void toModeBallActivity() {
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        // Loop type 1 turns on auto alert; any other type leaves it off.
        boolean isAutoAlert = loopBean.getLoopType() == 1;
        int loopCount = loopBean.getLoopCountItemBean().getCurrentValue();
        // The loop time value is multiplied by 60 and the interval value by 1000; time 5 and
        // interval 2 give a duration of 300 and intervalMs of 2000.
        int duration = loopBean.getLoopTimeItemBean().getCurrentValue() * 60;
        int intervalMs = loopBean.getLoopIntervalItemBean().getCurrentValue() * 1000;

        String script = settingBean.makeScript();
        // The run screen receives the mode name, the whole-mode script and the loop parameters
        // derived above.
        Intent intent = S6ModeBallActivity.createScriptIntent(this, settingBean.getName(), false, script, intervalMs, isAutoAlert, duration, loopCount);
        startActivity(intent);
    }

    /**
     * Header callback. Tapping the already selected step asks to delete it, unless it is the only
     * step, in which case a tip is shown; tapping another step selects and shows it.
     */
    private void showIndex(int index) {
        if (currentIndex == index) {
            if (stepBeans.size() > 1) {
                showDeleteAlert(index);
            } else {
                showDeleteErrorAlert();
            }
        } else {
            currentIndex = index;
            stepBean = stepBeans.get(index);
            reloadData();
        }
    }

    /**
     * At most 10 steps: at 10 an alert is shown instead. The three actions append, insert after or
     * insert before the current step, which the labels show as currentIndex + 1.
     */
    private void addStep() {
        if (stepBeans.size() >= 10) {
            showMaxStepsAlert();
            return;
        }

        List<String> stepNames = new ArrayList<>();
        stepNames.add(getString(R.string.insert_last));
        stepNames.add(String.format(getString(R.string.insert_after_n), currentIndex + 1));
        stepNames.add(String.format(getString(R.string.insert_before_n), currentIndex + 1));
        new ActionListDialog(this, getString(R.string.choose_index), stepNames, new ActionListDialog.OnActionListDialogListner() {
            @Override
            public void onActionBtnClick(int index, String name) {
                // Target position: with 4 steps and currentIndex 1, insert last gives 4, insert
                // after gives 2, and insert before keeps 1 so the old step shifts to 2.
                if (index == 0) {
                    currentIndex = stepBeans.size();
                } else if (index == 1) {
                    currentIndex += 1;
                }
                insertStepAt(currentIndex);
            }

            @Override
            public void onCancelBtnClick() {

            }
        }).show();
    }

    /**
     * Inserts a default step built with argument 2 at index, makes it the selected step and
     * refreshes the header and views. index must lie between 0 and the list size; addStep only
     * produces values in that range.
     */
    private void insertStepAt(int index) {
        ModeSettingBean.ModeSettingStepBean newStepBean = ModeSettingBean.ModeSettingStepBean.createDefaultSettingStepBean(2);
        stepBeans.add(index, newStepBean);
        isNeedShowSaveAlert = true;
        stepBean = newStepBean;
        setCurrentIndexAndHeaderSize(currentIndex);
        reloadData();
    }

    /**
     * Asks for confirmation before removing the step at index; declining leaves everything
     * unchanged.
     */
    private void showDeleteAlert(int index) {
        String title = getString(R.string.delete_step_alert);
        new CommonDialog(this, title, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean shouldDelete) {
                if (shouldDelete) {
                    deleteStep(index);
                }
            }
        }).show();
    }

    /**
     * Single-button tip for trying to delete the only remaining step.
     */
    private void showDeleteErrorAlert() {
        String title = getString(R.string.delete_step_tips);
        new CommonDialog(this, title, null, null).setShowNegativeButton(false).show();
    }

    /**
     * Single-button tip shown when adding would go past 10 steps.
     */
    private void showMaxStepsAlert() {
        String title = getString(R.string.custom_mode_10_steps);
        new CommonDialog(this, title, null, null).setShowNegativeButton(false).show();
    }

    /**
     * Removes the step and selects the one before it, or the new first step when index was 0;
     * deleting index 2 of 4 selects index 1. showIndex only calls this with more than one step, so
     * the list is not empty afterwards.
     */
    private void deleteStep(int index) {
        stepBeans.remove(index);
        isNeedShowSaveAlert = true;
        if (index > 0) {
            index = index - 1;
        }
        currentIndex = index;
        setCurrentIndexAndHeaderSize(currentIndex);
        stepBean = stepBeans.get(index);
        reloadData();
    }

    /**
     * Confirmation before writing this mode to the robot; declining does nothing.
     */
    private void showRemoteModelAlert() {
        String title = getString(R.string.save_to_robot_alert);
        String detail = getString(R.string.save_to_robot_tips);
        new CommonDialog(this, title, detail, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean shouldWrite) {
                if (shouldWrite) {
                    writeRemoteModelToRobot();
                }
            }
        }).show();
    }

    /**
     * Writes the whole-mode script to the robot under the cached directory and the name for slot 0
     * or 1, chosen by remoteModelType 1 or 2.
     */
    private void writeRemoteModelToRobot() {
        int remoteModelDir = AppCacheUtil.getInstance().getRemoteModelDir();
        String remoteModelName;
        if (remoteModelType == 1) {
            remoteModelName = AppCacheUtil.getInstance().remoteModelName(0);
        } else if (remoteModelType == 2) {
            remoteModelName = AppCacheUtil.getInstance().remoteModelName(1);
        } else {
            return;
        }

        String script = settingBean.makeScript();
        DFS6ProtocolManager.getInstance().writeScript(remoteModelDir, remoteModelName, script, new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int errorCode, Object obj) {
                // On success the script is kept on the mode and cached for the same slot, and the
                // unsaved flag is cleared; on failure only a toast is shown.
                if (isSuccess) {
                    isNeedShowSaveAlert = false;
                    settingBean.setScript(script);
                    if (remoteModelType == 1) {
                        AppCacheUtil.getInstance().saveRemoteScript(script, 2, 0);
                    } else if (remoteModelType == 2) {
                        AppCacheUtil.getInstance().saveRemoteScript(script, 2, 1);
                    }
                    showToast(getString(R.string.success_save));
                } else {
                    showToast(getString(R.string.fail_save));
                }
                return false;
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Hardware back follows the same rule as the back button: with unsaved changes the event is
     * consumed and the save alert shown; otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isNeedShowSaveAlert) {
            showSaveAlert();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
