/*
 * Edits the step list of an S5/S3 mode, saves it as a custom mode, or starts training with it.
 * settingBean comes from the Intent, and stepBeans is the list from its getSteps, which is changed
 * in place. currentIndex and stepBean track the step on screen, and reloadData pushes stepBean to
 * the editor and the table view. Saving first checks for a name clash through queryCustomModelList
 * and then offers Replace or Rename. Training checks step speeds, asks for a loop setting, encodes
 * the steps with DFS5ProtocolMaker and opens S5ModeBallActivity.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.databinding.ActivityModeCustomS5Binding;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.widget.CustomNameDialog;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeHeaderIndexView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValuePopView;
import com.ixrorio.doublefishrobot.ui.home.widget.S5ModeSettingItemContentView;
import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.DebounceOnClickListener;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.socket.DFS5ProtocolMaker;
import com.ixrorio.doublefishrobot.widget.ActionListDialog;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * S5/S3 custom mode editor: edit the steps of the mode passed as extra "mode", save it under a
 * name, or train with it.
 */
public class S5ModeCustomActivity extends BaseActivity {

    private ActivityModeCustomS5Binding binding;
    private TextView titleTV;
    private ModeSettingBean settingBean;
    private List<ModeSettingBean.ModeSettingStepBean> stepBeans;
    /**
     * The step on screen; showIndex, addStep and deleteStep keep it equal to
     * stepBeans.get(currentIndex).
     */
    private ModeSettingBean.ModeSettingStepBean stepBean;
    private int currentIndex = 0;
    /**
     * Loop settings live for the whole activity, so the loop picker reopens on the last chosen
     * segment.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(3);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_custom_s5;
    }

    @Override
    protected void initView() {
        binding = ActivityModeCustomS5Binding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        titleTV = findViewById(R.id.tv_title);
        titleTV.setText(R.string.custom);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // Editable mode turns on the header's add-step control, which calls onAddStep.
        binding.viewIndex.setEditAble(true);
        binding.viewIndex.setOnModeHeaderIndexViewListner(new ModeHeaderIndexView.OnModeHeaderIndexViewListner() {
            @Override
            public void onIndexChanged(int index) {
                showIndex(index);
            }

            @Override
            public void onAddStep() {
                addStep();
            }
        });
        binding.modeCustomContent.setOnModeSettingItemListner(new S5ModeSettingItemContentView.OnModeSettingItemListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {
                showItemValuePopView(stepBean, itemBean, tag);
            }
        });
        binding.tvSave.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                showTextFiledAlert(settingBean.getName());
            }
        });
        binding.tvTrain.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                trainBtnClick();
            }
        });
    }

    @Override
    protected void initData() {
        // With no mode extra, or a mode without steps, the method returns early; stepBean stays
        // unset and nothing is drawn.
        settingBean = getIntent().getParcelableExtra("mode");
        if (settingBean == null) return;
        titleTV.setText(settingBean.getName());
        stepBeans = settingBean.getSteps();
        if (stepBeans == null || stepBeans.isEmpty()) return;
        stepBean = stepBeans.get(0);
        reloadData();
        setCurrentIndexAndHeaderSize(currentIndex);
    }

    private void reloadData() {
        binding.modeCustomContent.setSettingStepBean(stepBean);
        binding.pingpongView.setS5StepBean(stepBean);
    }

    /**
     * Both values are set after every add or delete, because the step count changes with them.
     */
    private void setCurrentIndexAndHeaderSize(int currentIndex) {
        binding.viewIndex.setCurrentIndex(currentIndex);
        binding.viewIndex.setTotalSize(stepBeans.size());
    }

    private void showItemValuePopView(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {
        ModeSettingItemValuePopView.OnSettingItemValuePopViewListner listner = new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
            @Override
            public void onValueFinish(ModeSettingBean.ModeSettingItemBean bean, int segIdx) {
                // Only the rotation picker has segments, in the order up, none, down (types 1, 0, 2).
                if (isRotationTag(tag)) {
                    // Segment to rotation type, traced: 0 (up) gives 1, 1 (none) gives 0, 2 (down)
                    // gives 2. Other tags only trigger the redraw.
                    stepBean.setRotationType(segIdx == 1 ? 0 : segIdx == 2 ? 2 : 1);
                }
                reloadData();
            }

            @Override
            public void onValueError(String message) {
                showToast(message);
            }

            @Override
            public void onCancelBtnClick() {
            }
        };
        // The three rotation items are offered as segments so the user can switch type. The tapped
        // tag chooses the opening segment; for example, tapping down rotation opens on segment 2.
        if (isRotationTag(tag)) {
            List<ModeSettingBean.ModeSettingItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(stepBean.getUpRotationItemBean());
            itemBeans.add(stepBean.getNoRotationItemBean());
            itemBeans.add(stepBean.getDownRotationItemBean());
            List<String> descs = new ArrayList<>();
            descs.add(stepBean.getUpRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation));
            descs.add(stepBean.getNoRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation));
            descs.add(stepBean.getDownRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation));
            int selectedIdx = tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation ? 1
                    : tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation ? 2 : 0;
            new ModeSettingItemValuePopView(this, itemBeans, descs, selectedIdx, listner).show();
        } else {
            // Any other tag edits its single item alone.
            new ModeSettingItemValuePopView(this, itemBean, itemBean.getDescWithItemTag(tag), listner).show();
        }
    }

    private static boolean isRotationTag(ModeSettingBean.ModeSettingItemTag tag) {
        return tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation
                || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation
                || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation;
    }

    private void showIndex(int index) {
        // Tapping the selected step asks to delete it; the last step cannot be deleted.
        if (currentIndex == index) {
            // At least one step always remains, so deleteStep can read the step before the removed
            // one.
            if (stepBeans.size() > 1) {
                new CommonDialog(this, getString(R.string.delete_step_alert), null, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            deleteStep(index);
                        }
                    }
                }).show();
            } else {
                new CommonDialog(this, getString(R.string.delete_step_tips), null, null).setShowNegativeButton(false).show();
            }
        } else {
            currentIndex = index;
            stepBean = stepBeans.get(currentIndex);
            reloadData();
        }
    }

    private void addStep() {
        // At most 10 steps (the start frame holds 11).
        if (stepBeans.size() >= 10) {
            new CommonDialog(this, getString(R.string.custom_mode_10_steps), null, null).setShowNegativeButton(false).show();
            return;
        }
        List<String> optionList = new ArrayList<>();
        optionList.add(getString(R.string.insert_last));
        optionList.add(String.format(getString(R.string.insert_after_n), currentIndex + 1));
        optionList.add(String.format(getString(R.string.insert_before_n), currentIndex + 1));
        new ActionListDialog(this, getString(R.string.choose_index), optionList, new ActionListDialog.OnActionListDialogListner() {
            @Override
            public void onActionBtnClick(int position, String value) {
                // Insert position traced with 4 steps and currentIndex 1: last gives 4, after
                // gives 2, and before keeps 1, so the old step 1 shifts to 2. The labels show
                // currentIndex + 1 because the header counts from 1.
                if (position == 0) {
                    currentIndex = stepBeans.size();
                } else if (position == 1) {
                    currentIndex++;
                }
                stepBean = ModeSettingBean.ModeSettingStepBean.createDefaultSettingStepBean(3);
                stepBeans.add(currentIndex, stepBean);
                setCurrentIndexAndHeaderSize(currentIndex);
                reloadData();
            }

            @Override
            public void onCancelBtnClick() {
            }
        }).show();
    }

    private void deleteStep(int index) {
        stepBeans.remove(index);
        // After removing step 2 the previous step 1 is shown; removing step 0 shows the new step
        // 0.
        currentIndex = index > 0 ? index - 1 : 0;
        setCurrentIndexAndHeaderSize(currentIndex);
        stepBean = stepBeans.get(currentIndex);
        reloadData();
    }

    private void trainBtnClick() {
        boolean isHighSpeed = false;
        // Every step is checked; one speed value above 6 is enough to mark the mode as high speed.
        for (ModeSettingBean.ModeSettingStepBean bean : stepBeans) {
            if (bean.getSpeedItemBean().getCurrentValue() > 6) {
                isHighSpeed = true;
            }
        }
        // The safety dialog appears only when both conditions hold; otherwise the loop picker
        // opens directly.
        if (SafeDialog.shouldShowSafeDialog() && isHighSpeed) {
            new SafeDialog(this, new SafeDialog.OnDialogListner() {
                @Override
                public void onComfirmBtnClick() {
                    prepareTrain();
                }

                @Override
                public void onCancelBtnClick() {
                }
            }).show();
        } else {
            prepareTrain();
        }
    }

    /**
     * Count (segment 0) or time (segment 1), as in S5ModeNormalActivity.
     */
    private void prepareTrain() {
        List<ModeSettingBean.ModeSettingItemBean> itemBeans = new ArrayList<>();
        itemBeans.add(loopBean.getLoopCountItemBean());
        itemBeans.add(loopBean.getLoopTimeItemBean());
        List<String> descs = new ArrayList<>();
        descs.add(loopBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
        descs.add(loopBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));
        new ModeSettingItemValuePopView(this, itemBeans, descs, loopBean.getLoopType(), new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
            @Override
            public void onValueFinish(ModeSettingBean.ModeSettingItemBean bean, int segIdx) {
                // The picked segment is stored so the next picker opens on it.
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
        }).show();
    }

    private void startTrain() {
        // Time is picked in minutes and sent as seconds.
        boolean isTimeLoop = loopBean.getLoopType() == 1;
        // Example: a time loop of 5 gives loopSeconds 300 and loopCount 0, while a count loop
        // sends its count with 0 seconds.
        int loopCount = isTimeLoop ? 0 : loopBean.getLoopCountItemBean().getCurrentValue();
        int loopSeconds = isTimeLoop ? loopBean.getLoopTimeItemBean().getCurrentValue() * 60 : 0;
        // The frame is built from the steps on screen, so unsaved edits are trained too.
        char[] data = DFS5ProtocolMaker.start(0, stepBeans);
        startActivity(S5ModeBallActivity.makeIntent(this, settingBean.getName(), isTimeLoop, loopSeconds, loopCount, data));
    }

    private void showTextFiledAlert(String name) {
        CustomNameDialog customNameDialog = new CustomNameDialog(this, new CustomNameDialog.OnDialogListner() {
            @Override
            public void onComfirmBtnClick(String name) {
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

    /**
     * Negative is Replace (saves under the existing record's tid), positive is Rename.
     */
    private void showDuplicationNameAlert(String name, int tid) {
        CommonDialog commonDialog = new CommonDialog(this, getString(R.string.name_duplication), null, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    showTextFiledAlert(name);
                } else {
                    // Replace saves under the clashing record's tid, while Rename reopens the name
                    // dialog filled with the same name.
                    saveModeSetting(name, tid);
                }
            }
        });
        commonDialog.setNegativeButton(getString(R.string.replace));
        commonDialog.setNegativeButtonColor(getColor(R.color.blue));
        commonDialog.setPositiveButton(getString(R.string.rename));
        commonDialog.setPositiveButtonColor(getColor(R.color.red));
        commonDialog.show();
    }

    private void willSaveModeSettingModel(String name) {
        // An empty or null name is rejected before any database query.
        if (name == null || name.isEmpty()) {
            showToast(getString(R.string.empty_name));
            return;
        }
        // Loads the custom modes of the current S3/S5 type. The first exact, case-sensitive name
        // match opens the duplication alert with that record's tid.
        DataBaseApi.queryCustomModelList(AppCacheUtil.getInstance().getS3Ors5Type(), null, new DataBaseApi.OnQueryCustomModelListListner() {
            @Override
            public void onCallback(boolean success, List<ModeSettingBean> modeSettingBeanList) {
                if (!success) {
                    showToast(getString(R.string.fail_save));
                    return;
                }
                if (modeSettingBeanList != null) {
                    for (ModeSettingBean item : modeSettingBeanList) {
                        if (name.equals(item.getName())) {
                            showDuplicationNameAlert(name, item.getTid());
                            return;
                        }
                    }
                }
                // No record shares the name, so tid 0 is passed.
                saveModeSetting(name, 0);
            }
        });
    }

    private void saveModeSetting(String name, int tid) {
        // A new bean is filled with only these fields, and the script is built from settingBean,
        // which holds the edited steps.
        ModeSettingBean modeSettingBean = new ModeSettingBean();
        modeSettingBean.setName(name);
        modeSettingBean.setProtocolType(3);
        modeSettingBean.setDifficulty(99);
        modeSettingBean.setTid(tid);
        modeSettingBean.setScript(settingBean.makeScript());
        DataBaseApi.saveCustomModelInfo(AppCacheUtil.getInstance().getS3Ors5Type(), modeSettingBean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean success) {
                if (success) {
                    // Renaming settingBean and the title means the next Save opens with the new
                    // name; CUSTOM_MODE_CHANGED tells listeners to reload their lists.
                    settingBean.setName(name);
                    titleTV.setText(name);
                    showToast(getString(R.string.success_save));
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CUSTOM_MODE_CHANGED, null));
                } else {
                    showToast(getString(R.string.fail_save));
                }
            }
        });
    }
}
