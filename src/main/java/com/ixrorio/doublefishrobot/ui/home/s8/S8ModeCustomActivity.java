/*
 * Edits a custom multi-step serving mode for an S8-protocol robot, then lets the user test it,
 * train with it or save it. The mode bean and a remote model type come in through the intent, and
 * one step at a time is shown: the header index view selects, adds or deletes steps, and the
 * content view opens value pickers that change the current step. Back navigation, by the back row
 * or the hardware key, checks an unsaved-changes flag and offers to save first. Test and train
 * actions need a Bluetooth connection and may show a safety dialog for speeds above 60 before
 * sending scripts built from the step or the whole mode. Saving goes to the local database with a
 * duplicate-name check when the remote type is 0, and otherwise writes the script to a robot slot.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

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
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.ActionListDialog;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class S8ModeCustomActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.view_index)
    ModeHeaderIndexView indexView;
    @BindView(R.id.mode_custom_content)
    ModeSettingItemCustomContentView customContentView;
    @BindView(R.id.tv_single_test)
    TextView singleTestTV;
    @BindView(R.id.tv_group_test)
    TextView groupTestTV;
    @BindView(R.id.tv_save)
    TextView saveTV;
    @BindView(R.id.tv_train)
    TextView trainTV;
    @BindView(R.id.pingpong_view)
    DFPingPongTableView pingPongTableView;

    /**
     * Steps of the mode being edited, taken from the intent bean in initData; add and delete act
     * on this list, and its size drives the header view.
     */
    private List<ModeSettingBean.ModeSettingStepBean> stepBeans;
    /**
     * 0 selects the local database save path; 1 and 2 pick the first or second robot model slot in
     * writeRemoteModelToRobot, and any other value makes that write return without doing anything.
     */
    private int remoteModelType = 0;
    /**
     * The step shown in the editor and the table preview. Each index change, insert and delete
     * sets it to stepBeans.get(currentIndex), so the single test always sends the visible step.
     */
    private ModeSettingBean.ModeSettingStepBean stepBean;
    private ModeSettingBean settingBean;
    /**
     * Zero-based position of stepBean within stepBeans; the header view is given this same value.
     */
    private int currentIndex = 0;
    /**
     * Loop settings edited by the train dialog and read by toModeBallActivity; they live only in
     * this screen and are not part of the saved script.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(1);

    /**
     * This flag is set when an item value is picked in a pop view or a step is added or deleted,
     * and cleared only after a successful local or robot save.
     */
    private boolean isNeedShowSaveAlert = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_custom_s8;
    }

    @Override
    protected void initView() {
        // Generic title used until initData replaces it with the mode name.
        titleTV.setText(getString(R.string.custom));
    }

    @Override
    protected void initListener() {
        // Editing lets the header report both taps on an existing index and requests to add a
        // step.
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
        customContentView.setOnModeSettingItemCustomContentViewListner(new ModeSettingItemCustomContentView.OnModeSettingItemCustomContentViewListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag itemTag) {
                showItemValuePopView(stepBean, itemBean, itemTag);
            }
        });
        // Action buttons use the debounce listener so that fast repeated taps do not send several
        // Bluetooth commands or open stacked dialogs.
        singleTestTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                singleTestBtnClick();
            }
        });
        groupTestTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                groupBtnBtnClick();
            }
        });
        saveTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                saveBtnClick();
            }
        });
        trainTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                trainBtnClick();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 0, the local-save path, when the extra is absent.
        remoteModelType = intent.getIntExtra("remoteModelType", 0);
        settingBean = intent.getParcelableExtra("mode");
        // With no bean, or a bean without steps, the method returns before stepBean and the header
        // are set, so the editor shows nothing.
        if (settingBean == null) return;
        titleTV.setText(settingBean.getName());
        if (settingBean.getSteps() == null || settingBean.getSteps().size() == 0) return;
        stepBeans = settingBean.getSteps();
        if (stepBeans == null || stepBeans.size() == 0) return;
        stepBean = stepBeans.get(0);
        // Content is loaded before the header gets its index and size; both reflect step 0 on
        // entry.
        reloadData();
        setCurrentIndexAndHeaderSize(currentIndex);
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        // Unsaved edits route through the save prompt instead of closing, the same rule onKeyDown
        // applies to the hardware back key.
        if (isNeedShowSaveAlert) {
            showSaveAlert();
        } else {
            finish();
        }
    }

    /**
     * Pushes the current step to the editor and to the table preview. Call it after any change to
     * stepBean or its values so both views show the same data.
     */
    private void reloadData() {
        customContentView.setSettingStepBean(stepBean);
        pingPongTableView.setS8StepBean(stepBean);
    }

    /**
     * The parameter shadows the field; the total size always comes from stepBeans, so call this
     * after inserts or removals to keep the header count right.
     */
    private void setCurrentIndexAndHeaderSize(int currentIndex) {
        indexView.setCurrentIndex(currentIndex);
        indexView.setTotalSize(stepBeans.size());
    }

    private void showItemValuePopView(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {
        // The three rotation items share one picker so the user chooses a single rotation type;
        // any other tag edits just its own item.
        if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation
                || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation
                || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
            List<ModeSettingBean.ModeSettingItemBean> itemBeans = new ArrayList<>();
            // Rows are ordered up, none, down; defaultIndex and the pickedIndex mapping below both
            // depend on this order.
            itemBeans.add(stepBean.getUpRotationItemBean());
            itemBeans.add(stepBean.getNoRotationItemBean());
            itemBeans.add(stepBean.getDownRotationItemBean());
            List<String> descs = new ArrayList<>();
            descs.add(stepBean.getUpRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation));
            descs.add(stepBean.getNoRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation));
            descs.add(stepBean.getDownRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation));
            // Preselects the row of the tapped tag: up is 0, none is 1, down is 2.
            int defaultIndex = 0;
            if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                defaultIndex = 1;
            } else if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                defaultIndex = 2;
            }
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBeans, descs, defaultIndex, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean bean, int pickedIndex) {
                    isNeedShowSaveAlert = true;
                    // Turns the picker row into the step's rotation type: row 0 (up) gives 1, row
                    // 1 (none) gives 0, row 2 (down) gives 2. An unexpected index keeps the
                    // default of 1.
                    int rotationType = 1;
                    if (pickedIndex == 0) {
                        rotationType = 1;
                    } else if (pickedIndex == 1) {
                        rotationType = 0;
                    } else if (pickedIndex == 2) {
                        rotationType = 2;
                    }
                    stepBean.setRotationType(rotationType);
                    reloadData();
                }

                @Override
                public void onValueError(String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                public void onCancelBtnClick() {
                }
            });
            popView.show();
        } else {
            // Single-item picker. The callback does not copy a value back itself, only flags
            // unsaved changes and reloads, so the picked value has to be stored on itemBean by the
            // pop view.
            String desc = itemBean.getDescWithItemTag(tag);
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBean, desc, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean bean, int pickedIndex) {
                    isNeedShowSaveAlert = true;
                    reloadData();
                }

                @Override
                public void onValueError(String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                public void onCancelBtnClick() {
                }
            });
            popView.show();
        }
    }

    private void singleTestBtnClick() {
        Log.i("ModeTrainCustomActivity", "singleTestBtnClick");
        // Without a connection the test is refused with a toast before any safety check.
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }
        if (SafeDialog.shouldShowSafeDialog()) {
            boolean shouldShowAlert = false;
            int currentSpeed = 0;
            // For a ranged speed the upper bound is tested, so a range of 50 to 70 triggers the
            // alert even when its lower end is safe.
            if (stepBean.getSpeedItemBean().isChooseRange()) {
                currentSpeed = stepBean.getSpeedItemBean().getCurrentMaxValue();
            } else {
                currentSpeed = stepBean.getSpeedItemBean().getCurrentValue();
            }
            // Only speeds strictly above 60 need confirmation; exactly 60 starts at once.
            if (currentSpeed > 60) {
                shouldShowAlert = true;
            }
            if (shouldShowAlert) {
                // Cancelling the safety dialog does nothing, so no ball is sent.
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

    private void startSingleTestBall() {
        // On a connected device that is not S8-protocol nothing is sent and no message is shown.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            String script = stepBean.makeScript();
            // Sends only the current step's script as a single test ball.
            DFS8ProtocolManager.getInstance().testBall(script);
        }
    }

    private void groupBtnBtnClick() {
        Log.i("ModeTrainCustomActivity", "groupBtnBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }
        if (SafeDialog.shouldShowSafeDialog()) {
            boolean shouldShowAlert = false;
            // The group test is guarded if any step of the mode is too fast. The loop stops at the
            // first step above 60, e.g. speeds 40, 65, 80 trigger the alert while checking the
            // second step.
            for (ModeSettingBean.ModeSettingStepBean stepBean : settingBean.getSteps()) {
                int currentSpeed = 0;
                if (stepBean.getSpeedItemBean().isChooseRange()) {
                    currentSpeed = stepBean.getSpeedItemBean().getCurrentMaxValue();
                } else {
                    currentSpeed = stepBean.getSpeedItemBean().getCurrentValue();
                }
                if (currentSpeed > 60) {
                    shouldShowAlert = true;
                    break;
                }
            }
            if (shouldShowAlert) {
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
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            String script = settingBean.makeScript();
            // The whole mode's script is written as a temporary script and run, so the saved
            // record is not touched.
            DFS8ProtocolManager.getInstance().writeAndRunTempScript(script);
        }
    }

    private void saveBtnClick() {
        if (remoteModelType == 0) {
            // Local save opens the naming dialog prefilled with the current name; remote modes ask
            // for confirmation before overwriting a robot slot.
            showTextFiledAlert(settingBean.getName());
        } else {
            showRemoteModelAlert();
        }
    }

    private void trainBtnClick() {
        Log.i("ModeTrainCustomActivity", "trainBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }
        if (SafeDialog.shouldShowSafeDialog()) {
            boolean shouldShowAlert = false;
            // Uses the same per-step speed scan as the group test, with the range's upper bound
            // when a range is chosen.
            for (ModeSettingBean.ModeSettingStepBean stepBean : settingBean.getSteps()) {
                int currentSpeed = 0;
                if (stepBean.getSpeedItemBean().isChooseRange()) {
                    currentSpeed = stepBean.getSpeedItemBean().getCurrentMaxValue();
                } else {
                    currentSpeed = stepBean.getSpeedItemBean().getCurrentValue();
                }
                if (currentSpeed > 60) {
                    shouldShowAlert = true;
                    break;
                }
            }
            if (shouldShowAlert) {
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
        // The loop dialog edits loopBean. Only a confirm closes it here and opens the ball screen;
        // any other result is left to the dialog.
        new ModeCustomLoopDialog(this, loopBean, new ModeCustomLoopDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    toModeBallActivity();
                }
            }
        }).show();
    }

    private void showSaveAlert() {
        CommonDialog alertDialog = new CommonDialog(this, getString(R.string.save_first_alert), null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Save runs the normal save flow and leaves the screen open; the other button
                // closes and drops unsaved edits.
                if (confirm) {
                    saveBtnClick();
                } else {
                    finish();
                }
            }
        });
        alertDialog.setNegativeButton(getString(R.string.back));
        alertDialog.setPositiveButton(getString(R.string.save));
        alertDialog.show();
    }

    private void showTextFiledAlert(String name) {
        CustomNameDialog customNameDialog = new CustomNameDialog(this, new CustomNameDialog.OnDialogListner() {
            @Override
            public void onComfirmBtnClick(String name) {
                // The name typed in the dialog goes through the empty check and the duplicate
                // lookup before anything is written.
                willSaveModeSettingModel(name);
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        customNameDialog.setTitle(getString(R.string.name_custom_mode));
        customNameDialog.setName(name);
        customNameDialog.show();
    }

    private void showDuplicationNameAlert(String name, int dataId) {
        CommonDialog alertDialog = new CommonDialog(this, getString(R.string.name_duplication), null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The positive button, labelled rename, reopens the naming dialog with the same
                // name; the negative one saves under that name, passing the existing record's tid
                // instead of 0.
                if (confirm) {
                    showTextFiledAlert(name);
                } else {
                    saveModeSetting(name, dataId);
                }
            }
        });
        alertDialog.setNegativeButton(getString(R.string.replace));
        alertDialog.setNegativeButtonColor(getColor(R.color.blue));
        alertDialog.setPositiveButton(getString(R.string.rename));
        alertDialog.setPositiveButtonColor(getColor(R.color.red));
        alertDialog.show();
    }

    private void willSaveModeSettingModel(String name) {
        if (name == null || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
            return;
        }
        // Loads the stored custom modes so the chosen name can be checked against them; the 1
        // matches the first argument used by saveCustomModelInfo.
        DataBaseApi.queryCustomModelList(1, null, new DataBaseApi.OnQueryCustomModelListListner() {
            @Override
            public void onCallback(boolean success, List<ModeSettingBean> beans) {
                if (success) {
                    if (beans != null) {
                        for (ModeSettingBean bean : beans) {
                            // Exact, case-sensitive match; the first record with the same name
                            // wins and stops the search.
                            if (name.equals(bean.getName())) {
                                showDuplicationNameAlert(name, bean.getTid());
                                return;
                            }
                        }
                    }
                    // No match, or a null list, saves with tid 0, the value used when no existing
                    // record is matched.
                    saveModeSetting(name, 0);
                } else {
                    showToast(getString(R.string.fail_save));
                }
            }
        });
    }

    private void saveModeSetting(String name, int dataId) {
        // The name is checked again because the duplicate dialog can call this directly.
        if (name == null || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
            return;
        }
        // The in-memory bean takes the new name before the asynchronous save result arrives, so it
        // keeps that name even if the save fails.
        settingBean.setName(name);
        // The database record is a new bean that carries only name, protocol type 1, difficulty
        // 99, the tid and the generated script, not the step objects.
        ModeSettingBean modeSettingBean = new ModeSettingBean();
        modeSettingBean.setName(name);
        modeSettingBean.setProtocolType(1);
        modeSettingBean.setDifficulty(99);
        modeSettingBean.setTid(dataId);
        modeSettingBean.setScript(settingBean.makeScript());
        DataBaseApi.saveCustomModelInfo(1, modeSettingBean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean success) {
                if (success) {
                    // Only a successful write clears the unsaved flag, updates the title and posts
                    // CUSTOM_MODE_CHANGED for other screens that listen for it.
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

    private void toModeBallActivity() {
        // The connection is checked again because it can drop while the safety and loop dialogs
        // are open.
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }
        boolean isTime = false;
        // Loop type 1 marks a time-limited session; any other type is count-based.
        if (loopBean.getLoopType() == 1) {
            isTime = true;
        }
        int count = loopBean.getLoopCountItemBean().getCurrentValue();
        // The time value is multiplied by 60, e.g. 5 becomes 300.
        int time = loopBean.getLoopTimeItemBean().getCurrentValue() * 60;
        // Interval setting 1 maps to 600 and each step above adds 200, e.g. 3 gives (3 - 1) * 200
        // + 600 = 1000.
        int loopInterval = (loopBean.getLoopIntervalItemBean().getCurrentValue() - 1) * 200 + 600;
        String script = settingBean.makeScript();
        // The ball screen gets the full script and both count and time; isTime tells it which
        // limit applies.
        Intent intent = new Intent(S8ModeCustomActivity.this, S8ModeBallActivity.class);
        intent.putExtra("modeName", settingBean.getName());
        intent.putExtra("isSystem", false);
        intent.putExtra("script", script);
        intent.putExtra("loopInterval", loopInterval);
        intent.putExtra("isTime", isTime);
        intent.putExtra("time", time);
        intent.putExtra("count", count);
        startActivity(intent);
    }

    private void showIndex(int index) {
        // Tapping the step already selected is a delete request. With one step left an error is
        // shown instead, so a mode always keeps at least one step.
        if (currentIndex == index) {
            if (stepBeans.size() > 1) {
                showDeleteAlert(index);
            } else {
                showDeleteErrorAlert();
            }
        } else {
            currentIndex = index;
            stepBean = stepBeans.get(currentIndex);
            reloadData();
        }
    }

    private void addStep() {
        // At most 10 steps are allowed; a further add only shows the limit message.
        if (stepBeans.size() >= 10) {
            showMaxStepsAlert();
            return;
        }
        List<String> optionList = new ArrayList<>();
        optionList.add(getString(R.string.insert_last));
        // Option labels show one-based step numbers, so index 0 is shown as step 1.
        optionList.add(String.format(getString(R.string.insert_after_n), currentIndex + 1));
        optionList.add(String.format(getString(R.string.insert_before_n), currentIndex + 1));
        ActionListDialog dialog = new ActionListDialog(this, getString(R.string.choose_index), optionList, new ActionListDialog.OnActionListDialogListner() {
            @Override
            public void onActionBtnClick(int position, String value) {
                // Sets the insert position: last appends at size, after uses currentIndex + 1, and
                // before keeps currentIndex, pushing the current step right. With 4 steps and
                // current index 2 these give 4, 3 and 2.
                if (position == 0) {
                    currentIndex = stepBeans.size();
                } else if (position == 1) {
                    currentIndex++;
                }
                insertStepAt(currentIndex);
            }

            @Override
            public void onCancelBtnClick() {
            }
        });
        dialog.show();
    }

    private void insertStepAt(int index) {
        ModeSettingBean.ModeSettingStepBean newSetStepBean = ModeSettingBean.ModeSettingStepBean.createDefaultSettingStepBean(1);
        // Inserts a new default step created with argument 1 and makes it current; index is at
        // most the list size, so add() accepts it.
        stepBeans.add(index, newSetStepBean);
        isNeedShowSaveAlert = true;
        stepBean = newSetStepBean;
        // The header is updated after the insert so it gets the new total, then the new step is
        // shown.
        setCurrentIndexAndHeaderSize(currentIndex);
        reloadData();
    }

    private void showDeleteAlert(int index) {
        String msg = getString(R.string.delete_step_alert);
        new CommonDialog(this, msg, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Only a confirm deletes; the index is the one the user tapped twice.
                    deleteStep(index);
                }
            }
        }).show();
    }

    private void showDeleteErrorAlert() {
        String msg = getString(R.string.delete_step_tips);
        // Message-only dialog with no listener and no negative button, used when deleting would
        // leave no steps.
        new CommonDialog(this, msg, null, null).setShowNegativeButton(false).show();
    }

    private void showMaxStepsAlert() {
        String msg = getString(R.string.custom_mode_10_steps);
        new CommonDialog(this, msg, null, null).setShowNegativeButton(false).show();
    }

    private void deleteStep(int index) {
        // After removal the selection moves to the previous step unless the first was removed.
        // Deleting index 2 of 3 selects index 1; deleting index 0 keeps index 0, which now holds
        // the old second step.
        stepBeans.remove(index);
        isNeedShowSaveAlert = true;
        if (index > 0) {
            index--;
        }
        currentIndex = index;
        setCurrentIndexAndHeaderSize(currentIndex);
        stepBean = stepBeans.get(currentIndex);
        reloadData();
    }

    private void showRemoteModelAlert() {
        String msg = getString(R.string.save_to_robot_alert);
        String tips = getString(R.string.save_to_robot_tips);
        new CommonDialog(this, msg, tips, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    writeRemoteModelToRobot();
                }
            }
        }).show();
    }

    private void writeRemoteModelToRobot() {
        // The robot directory comes from the app cache; the slot name depends on which remote
        // model is being edited.
        int remoteModelDir = AppCacheUtil.getInstance().getRemoteModelDir();
        String remoteModelName = "";
        if (remoteModelType == 1) {
            remoteModelName = AppCacheUtil.getInstance().remoteModelName(0);
        } else if (remoteModelType == 2) {
            remoteModelName = AppCacheUtil.getInstance().remoteModelName(1);
        } else {
            return;
        }
        String script = settingBean.makeScript();
        DFS8ProtocolManager.getInstance().writeScript(remoteModelDir, remoteModelName, script, new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean success, int code, Object obj) {
                if (success) {
                    isNeedShowSaveAlert = false;
                    // On success the script is stored on the bean and cached under the same slot
                    // index used for the name (0 for type 1, 1 for type 2), and the unsaved flag
                    // is cleared.
                    settingBean.setScript(script);
                    if (remoteModelType == 1) {
                        AppCacheUtil.getInstance().saveRemoteScript(script, 1, 0);
                    } else if (remoteModelType == 2) {
                        AppCacheUtil.getInstance().saveRemoteScript(script, 1, 1);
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
        // Hides the soft keyboard only when the input service exists and a view has focus, since
        // the window token comes from that focused view.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back row: with unsaved edits the key
        // is consumed and the save prompt is shown.
        if ( keyCode == KeyEvent.KEYCODE_BACK && isNeedShowSaveAlert ) {
            showSaveAlert();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
