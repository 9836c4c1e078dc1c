/*
 * Shows one preset S5 training mode, received as the "bean" Parcelable extra, and lets the user
 * adjust it, save it as a named custom mode, or start training. initData reads the bean and locks
 * or limits some items of the first step according to the mode number (1–7). reloadData then
 * pushes that step into both the settings content view and the table view, and every later edit
 * ends in reloadData so the two views stay in step. Taps on items are filtered by the listener set
 * in initListener and then routed to value popups. Saving goes from the name dialog to a
 * duplicate-name check against stored custom models and then to a database save; training goes
 * from an optional safety warning to the loop popup, then the protocol script, then
 * S5ModeBallActivity.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.app.Dialog;
import android.content.Context;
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

public class S5ModeTrainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;

    @BindView(R.id.pingpong_view)
    DFPingPongTableView pingPongTableView;

    @BindView(R.id.mode_train_content)
    S5ModeSettingItemContentView trainContentView;

    /**
     * Preset read from the intent; its mode number decides which items are locked, which
     * descriptions are shown, and the shot multiplier in startTrain.
     */
    private ModeSettingBean settingBean;

    /**
     * Steps of the preset. initData and the popups edit these objects in place, and startTrain
     * encodes all of them into the script.
     */
    private List<ModeSettingBean.ModeSettingStepBean> stepBeanList;

    /**
     * Index of the step shown by reloadData; this class only ever sets it to 0.
     */
    private int currentIndex = 0;

    /**
     * Loop settings offered in prepareTrain; startTrain treats loop type 1 as a time loop and any
     * other type as a count loop.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(3);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_train_s5;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleTV.setText(R.string.trainning_mode);
        // The key "bean" matches the extra put by S5ModeTrainListActivity.toTrainActivity. With no
        // bean, or later with no steps, the method returns before reloadData and leaves the views
        // unfilled.
        settingBean = getIntent().getParcelableExtra("bean");
        if (settingBean == null) return;

        if ((settingBean.getName() != null) && !settingBean.getName().isEmpty()) {
            titleTV.setText(settingBean.getName());
        }
        stepBeanList = settingBean.getSteps();
        if ((stepBeanList == null) || stepBeanList.isEmpty()) return;

        // Only the first step is adjusted. Modes 1 to 5 fix the horizontal item to a constant
        // value list, and the entry count (2 for "4,8", 3 for "4,6,8", 4 for "6,4,6,8") matches
        // the per-loop multiplier used in startTrain. Mode 6 raises the speed minimum to 2; mode 7
        // fixes and renames the no-rotation item and limits speed to 2..3.
        ModeSettingBean.ModeSettingStepBean oneStep = stepBeanList.get(0);
        if (settingBean.getMode() == 1) {
            oneStep.getHorizontalItemBean().setConstant(true);
            oneStep.getHorizontalItemBean().setConstantValue("4,8");
        } else if (settingBean.getMode() == 2) {
            oneStep.getHorizontalItemBean().setConstant(true);
            oneStep.getHorizontalItemBean().setConstantValue("4,6,8");
        } else if (settingBean.getMode() == 3) {
            oneStep.getHorizontalItemBean().setConstant(true);
            oneStep.getHorizontalItemBean().setConstantValue("4,4,8");
        } else if (settingBean.getMode() == 4) {
            oneStep.getHorizontalItemBean().setConstant(true);
            oneStep.getHorizontalItemBean().setConstantValue("6,4,6,8");
        } else if (settingBean.getMode() == 5) {
            oneStep.getHorizontalItemBean().setConstant(true);
            oneStep.getHorizontalItemBean().setConstantValue("4,4,8,8");
        } else if (settingBean.getMode() == 6) {
            oneStep.getSpeedItemBean().setMinValue(2);
        } else if (settingBean.getMode() == 7) {
            oneStep.getNoRotationItemBean().setConstant(true);
            oneStep.getNoRotationItemBean().setConstantValue("8");
            oneStep.getNoRotationItemBean().setName("上下旋");
            oneStep.getSpeedItemBean().setMinValue(2);
            oneStep.getSpeedItemBean().setMaxValue(3);
        }
        reloadData();
    }

    @Override
    protected void initListener() {
        trainContentView.setOnModeSettingItemListner(new S5ModeSettingItemContentView.OnModeSettingItemListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag itemTag) {
                // Items fixed in initData are rejected here before any popup opens: the horizontal
                // item for modes up to 5, and the no-rotation item for mode 7.
                if ((settingBean.getMode() <= 5) && (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagHorizontal)) {
                    showLandingPointAlert();// 落点不可编辑
                    return;
                }
                if ((settingBean.getMode() == 7) && (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation)) {
                    showRotationAlert();// 旋转类型不可编辑
                    return;
                }
                showItemValuePopView(stepBean, itemBean, itemTag);
            }
        });
    }

    /**
     * Both views get the same step object, so calling this after any edit keeps the table drawing
     * and the item list consistent. It needs a non-empty stepBeanList.
     */
    private void reloadData() {
        trainContentView.setSettingStepBean(stepBeanList.get(currentIndex));
        pingPongTableView.setS5StepBean(stepBeanList.get(currentIndex));
    }

    private void showItemValuePopView(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag itemTag) {
        // The three rotation items are edited together in one popup, with options in the order up,
        // none, down. pIndex preselects the item the user tapped; for example, tapping the
        // down-rotation item preselects index 2.
        if ((itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation) || (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation) || (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation)) {
            List<ModeSettingBean.ModeSettingItemBean> itemBeanList = new ArrayList<>();
            itemBeanList.add(stepBean.getUpRotationItemBean());
            itemBeanList.add(stepBean.getNoRotationItemBean());
            itemBeanList.add(stepBean.getDownRotationItemBean());
            List<String> typeList = new ArrayList<>();
            typeList.add(stepBean.getUpRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation));
            typeList.add(stepBean.getNoRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation));
            typeList.add(stepBean.getDownRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation));
            int pIndex = 0;
            if (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                pIndex = 1;
            } else if (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                pIndex = 2;
            }
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBeanList, typeList, pIndex, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int pIndex) {
                    // Maps the popup index to the step's rotation type: 0 (up) gives 1, 1 (none)
                    // gives 0, 2 (down) gives 2, and any other index falls back to 1.
                    int rotationType = 2;
                    if (pIndex == 0) {
                        rotationType = 1;
                    } else if (pIndex == 1) {
                        rotationType = 0;
                    } else if (pIndex == 2) {
                        rotationType = 2;
                    } else {
                        rotationType = 1;
                    }
                    stepBean.setRotationType(rotationType);
                    reloadData();
                }

                @Override
                public void onValueError(String msg) {
                    showToast(msg);
                }

                @Override
                public void onCancelBtnClick() {

                }
            });
            popView.show();
        } else {
            // Every other item gets a single-value popup bound to itemBean. The speed description
            // is replaced for modes 6 and 7, whose speed ranges initData narrowed.
            String descStr = itemBean.getDescWithItemTag(itemTag);
            if ((settingBean.getMode() == 6) && (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagSpeed)) {
                descStr = getString(R.string.mode_desc_2_9);
            } else if ((settingBean.getMode() == 7) && (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagSpeed)) {
                descStr = getString(R.string.mode_desc_2_3);
            }
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBean, descStr, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int pIndex) {
                    // Only the views are refreshed here; this callback itself writes nothing to
                    // the step.
                    reloadData();
                }

                @Override
                public void onValueError(String msg) {
                    showToast(msg);
                }

                @Override
                public void onCancelBtnClick() {

                }
            });
            popView.show();
        }

    }

    /**
     * Informational dialog with the positive button hidden and a no-op close listener, shown when
     * a locked horizontal item is tapped.
     */
    private void showLandingPointAlert() {
        String content = getString(R.string.hor_cannot_edit);
        CommonDialog dialog = new CommonDialog(this, content, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

            }
        });
        dialog.setShowPositiveButton(false);
        dialog.show();
    }

    private void showRotationAlert() {
        String content = getString(R.string.sidespin_cannot_edit);
        CommonDialog dialog = new CommonDialog(this, content, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

            }
        });
        dialog.setShowPositiveButton(false);
        dialog.show();
    }

    /**
     * Name prompt for saving. A confirmed name goes to willSaveModeSettingModel, and defaultName
     * prefills the field: null from the save button, or the clashing name when the user chose
     * rename.
     */
    private void showTextFiledAlert(String defaultName) {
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
        dialog.setName(defaultName);
        dialog.show();
    }

    /**
     * Shown when a name clash is found. Confirm (the button labelled rename) reopens the name
     * prompt with the same name; otherwise the preset is saved straight away with dataId, the
     * clashing record's tid, instead of 0.
     */
    private void showDuplicationNameAlert(String name, int dataId) {
        String content = getString(R.string.name_duplication);
        CommonDialog dialog = new CommonDialog(this, content, null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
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
     * Checks the name against the stored custom models of the current device type before saving,
     * and the first exact match stops the loop and asks the user what to do. With no match, or a
     * null list, the save uses tid 0. A failed query shows the save-failure toast and saves
     * nothing.
     */
    private void willSaveModeSettingModel(String name) {
        if ((name == null) || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
            return;
        }
        DataBaseApi.queryCustomModelList(AppCacheUtil.getInstance().getS3Ors5Type(),null, new DataBaseApi.OnQueryCustomModelListListner() {
            @Override
            public void onCallback(boolean success, List<ModeSettingBean> realm_beanList) {
                if (success) {
                    if (realm_beanList != null) {
                        for (ModeSettingBean realm_bean : realm_beanList) {
                            if (name.equals(realm_bean.getName())) {
                                showDuplicationNameAlert(name, realm_bean.getTid());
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

    private void saveModeSetting(String name,int tid) {
        // Repeats the empty-name check because showDuplicationNameAlert calls this method
        // directly.
        if ((name == null) || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
            return;
        }
        // The in-memory preset takes the new name too, so the name later passed to
        // S5ModeBallActivity is the saved one.
        settingBean.setName(name);

        // A fresh record carries only the name, protocol type 3, difficulty 99, the tid and the
        // script generated from the current preset.
        ModeSettingBean realmModel = new ModeSettingBean();
        realmModel.setName(name);
        realmModel.setProtocolType(3);
        realmModel.setDifficulty(99);
        realmModel.setTid(tid);
        realmModel.setScript(settingBean.makeScript());

        DataBaseApi.saveCustomModelInfo(AppCacheUtil.getInstance().getS3Ors5Type(),realmModel, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean success) {
                if (success) {
                    showToast(getString(R.string.success_save));
                    // Other screens learn of the custom-mode change through this EventBus event.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CUSTOM_MODE_CHANGED,null));
                } else {
                    showToast(getString(R.string.fail_save));
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        // Opens an empty name prompt; the actual save happens only after the empty-name and
        // duplicate checks.
        showTextFiledAlert(null);
    }

    @OnClick(R.id.tv_train)
    public void onTrainClick() {
        // The safety warning appears only if SafeDialog still asks for it and some step's current
        // speed is above 6. For example, speeds 5 and 7 show it, while speeds 5 and 6 go straight
        // to prepareTrain. When the warning shows, training continues only after the user
        // confirms.
        if (SafeDialog.shouldShowSafeDialog()) {// 如果未勾选不在提醒
            boolean shouldShow = false;
            for (ModeSettingBean.ModeSettingStepBean stepBean : stepBeanList) {
                if (stepBean.getSpeedItemBean().getCurrentValue() > 6) {// 大于6档需要提醒
                    shouldShow = true;
                    break;
                }
            }
            if (shouldShow) {
                SafeDialog dialog = new SafeDialog(this, new SafeDialog.OnDialogListner() {
                    @Override
                    public void onComfirmBtnClick() {
                        prepareTrain();
                    }

                    @Override
                    public void onCancelBtnClick() {
                        // 取消
                    }
                });
                dialog.show();
            } else {
                prepareTrain();// 继续训练
            }
        } else {
            prepareTrain();// 继续训练
        }
    }

    /**
     * Lets the user pick between the loop-count and loop-time items (indices 0 and 1), preselected
     * with the stored loop type. The chosen index becomes the loop type before startTrain runs.
     */
    private void prepareTrain() {
        List<ModeSettingBean.ModeSettingItemBean> itemBeanList = new ArrayList<>();
        itemBeanList.add(loopBean.getLoopCountItemBean());
        itemBeanList.add(loopBean.getLoopTimeItemBean());
        List<String> typeList = new ArrayList<>();
        typeList.add(loopBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
        typeList.add(loopBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));
        int pIndex = loopBean.getLoopType();
        ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBeanList, typeList, pIndex, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
            @Override
            public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int pIndex) {
                loopBean.setLoopType(pIndex);
                startTrain();
            }

            @Override
            public void onValueError(String msg) {
                showToast(msg);
            }

            @Override
            public void onCancelBtnClick() {

            }
        });
        popView.show();
    }

    private void startTrain() {
        // For a count loop, shotNum is the loop count times the shots per loop for the mode: 2 for
        // modes 1, 6 and 7, 3 for modes 2 and 3, and 4 for modes 4 and 5. For example, 10 loops in
        // mode 4 give 40. A time loop, or a mode outside 1–7, yields 0.
        boolean isTimeLoop = loopBean.getLoopType() == 1;
        int targetNum = isTimeLoop ? 0 : loopBean.getLoopCountItemBean().getCurrentValue();
        int shotNum = 0;
        if ((settingBean.getMode() == 1) || (settingBean.getMode() == 6) || (settingBean.getMode() == 7)) {
            shotNum = targetNum * 2;
        } else if ((settingBean.getMode() == 2) || (settingBean.getMode() == 3)) {
            shotNum = targetNum * 3;
        } else if ((settingBean.getMode() == 4) || (settingBean.getMode() == 5)) {
            shotNum = targetNum * 4;
        }
        int targetTime = isTimeLoop ? loopBean.getLoopTimeItemBean().getCurrentValue() : 0;
        // Only time loops give a non-zero value: the loop-time value times 60, so a value of 5
        // gives 300.
        int intervalTime = targetTime * 60;
        // The script is built from the mode and every step, so all edits made on this screen reach
        // the ball activity.
        char[] script = DFS5ProtocolMaker.start(settingBean.getMode(), stepBeanList);
        startActivity(S5ModeBallActivity.makeIntent(this, settingBean.getName(), isTimeLoop, intervalTime, shotNum, script));
    }

    private void hideKeyboard() {
        // Hides the soft keyboard from the focused view's window; it does nothing when no view has
        // focus or the service is absent.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
