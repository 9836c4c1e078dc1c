/*
 * Lets the user edit one S6 ball step loaded from a bundled JSON asset, then fire a test ball or
 * start a training run with it. initData reads and parses the asset, keeps the first step,
 * attaches default loop settings and sets the frequency bounds to 90. reloadData then pushes the
 * step into the settings view and the table view. Tapping a setting opens a value picker whose
 * result changes the shared stepBean and calls reloadData again. The test and train buttons need a
 * Bluetooth connection and a loaded step, may ask for confirmation at high speed, then send the
 * step's script or hand it to S6ModeBallActivity.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemNormalContentView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValuePopView;
import com.ixrorio.doublefishrobot.ui.home.widget.SafeDialog;
import com.ixrorio.doublefishrobot.utils.DebounceOnClickListener;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class S6ModeNormalActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.pingpong_view)
    DFPingPongTableView pingPongTableView;
    @BindView(R.id.mode_normal_content)
    ModeSettingItemNormalContentView normalContentView;

    @BindView(R.id.tv_testball)
    TextView testTV;
    @BindView(R.id.tv_train)
    TextView trainTV;

    private int modeId; // 模式id
    /**
     * The single step being edited. The settings view, the table view, the pickers and both
     * buttons all share it, and it stays null if loading failed.
     */
    private ModeSettingBean.ModeSettingStepBean stepBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_normal_s6;
    }

    @Override
    protected void initView() {
        titleTV.setText(this.getString(R.string.basic_mode));
    }

    @Override
    protected void initListener() {
        // Every value tap in the settings view is routed into showItemValuePopView with the step,
        // the tapped item and its tag.
        normalContentView.setOnModeSettingItemNormalContentViewListner(new ModeSettingItemNormalContentView.OnModeSettingItemNormalContentViewListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean step, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag settingItemTag) {
                showItemValuePopView(step, itemBean, settingItemTag);
            }
        });

        testTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                testBallBtnClick();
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
        String modeSettingStr = readModeSettingFromFile();
        ModeSettingBean modeSettingBean = JSON.parseObject(modeSettingStr, ModeSettingBean.class);
        // A null bean ends setup here and leaves stepBean null, so both buttons return without
        // acting.
        if (modeSettingBean == null) {
            return;
        }

        modeSettingBean.setProtocolType(2);

        // A missing or empty step list also stops setup before stepBean is assigned.
        if (modeSettingBean.getSteps() == null || modeSettingBean.getSteps().size() == 0) {
            return;
        }
        this.modeId = modeSettingBean.getMode();

        // Only the first step is used, since this screen edits a single step.
        this.stepBean = modeSettingBean.getSteps().get(0);

        // Loop count, time and interval items come from a fresh default loop, replacing whatever
        // the step held from the JSON.
        ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(2);
        this.stepBean.setLoopCountItemBean(loopBean.getLoopCountItemBean());
        this.stepBean.setLoopTimeItemBean(loopBean.getLoopTimeItemBean());
        this.stepBean.setLoopIntervalItemBean(loopBean.getLoopIntervalItemBean());

        ModeSettingBean.ModeSettingItemBean frequencyItemBean = this.stepBean.getFrequencyItemBean();
        // Both the allowed maximum and the current upper value of the frequency item are set to
        // 90.
        frequencyItemBean.setMaxValue(90);
        frequencyItemBean.setCurrentMaxValue(90);

        reloadData();
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Pushes the same stepBean object into both views. It is called after loading and after every
     * picker result, so the display follows the edited values.
     */
    private void reloadData() {
        normalContentView.setSettingStepBean(this.stepBean);
        pingPongTableView.setS6StepBean(stepBean);
    }

    private String readModeSettingFromFile() {
        try {
            String fileName = null;
            // Only S6-protocol devices get an asset file name. Any other device shows a toast and
            // returns null.
            if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
                fileName = "s6_mode_normal.json";
            }
            if (fileName == null) {
                showToast(getString(R.string.fail_get_basic_param));
                return null;
            }
            InputStream inputStream = getResources().getAssets().open(fileName);
            // available() supplies the buffer size for a single read, and the bytes are then
            // decoded as UTF-8.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            String text = new String(buffer, StandardCharsets.UTF_8);
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showItemValuePopView(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag settingItemTag) {
        // Loop count and loop time share one two-entry picker. The tapped tag sets the initial
        // entry (count 0, time 1), and the chosen index is stored directly as the step's loop
        // type.
        if (settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount || settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime) {
            List<ModeSettingBean.ModeSettingItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(stepBean.getLoopCountItemBean());
            itemBeans.add(stepBean.getLoopTimeItemBean());

            List<String> pickerItemStrs = new ArrayList<>();
            pickerItemStrs.add(stepBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
            pickerItemStrs.add(stepBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));

            int select = 1;
            if (settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount) {
                select = 0;
            }
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBeans, pickerItemStrs, select, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int value) {
                    // Picking the loop-time entry stores 1, which startTrain reads as an infinite
                    // loop.
                    stepBean.setLoopType(value);
                    reloadData();
                }

                @Override
                public void onValueError(String error) {
                    showToast(error);
                }

                @Override
                public void onCancelBtnClick() {

                }
            });
            popView.show();
        } else if (settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation || settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation || settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
            List<ModeSettingBean.ModeSettingItemBean> itemBeans = new ArrayList<>();
            itemBeans.add(stepBean.getUpRotationItemBean());
            itemBeans.add(stepBean.getNoRotationItemBean());
            itemBeans.add(stepBean.getDownRotationItemBean());

            List<String> pickerItemStrs = new ArrayList<>();
            pickerItemStrs.add(stepBean.getUpRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation));
            pickerItemStrs.add(stepBean.getNoRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation));
            pickerItemStrs.add(stepBean.getDownRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation));

            // The initial index follows the tapped tag: up 0, none 1, down 2.
            int select = 0;
            if (settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                select = 1;
            } else if (settingItemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                select = 2;
            }
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBeans, pickerItemStrs, select, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int value) {
                    int rotationType = 0;
                    // Maps the picker index to the step's rotation type code: index 0 (up) gives
                    // 1, index 1 (none) gives 0, index 2 (down) gives 2, and any other index falls
                    // back to 1.
                    switch (value) {
                        case 0:
                            rotationType = 1;
                            break;
                        case 1:
                            rotationType = 0;
                            break;
                        case 2:
                            rotationType = 2;
                            break;
                        default:
                            rotationType = 1;
                            break;
                    }
                    stepBean.setRotationType(rotationType);
                    reloadData();
                }

                @Override
                public void onValueError(String error) {
                    showToast(error);
                }

                @Override
                public void onCancelBtnClick() {

                }
            });
            popView.show();
        } else {
            // Any other tag opens a single-item picker titled with that item's description. Its
            // callback ignores the returned value and only redraws with reloadData.
            String title = itemBean.getDescWithItemTag(settingItemTag);
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemBean, title, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int value) {
                    reloadData();
                }

                @Override
                public void onValueError(String error) {
                    showToast(error);
                }

                @Override
                public void onCancelBtnClick() {

                }
            });
            popView.show();
        }
    }

    private void testBallBtnClick() {
        // Both guards run before any dialog. No connection shows a toast, while a failed load
        // (null stepBean) returns silently.
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(this.getString(R.string.connect_ble_first));
            return;
        }
        if (stepBean == null) {
            return;
        }

        // With the safety prompt enabled, a speed above 15 needs confirmation. For a range, the
        // upper bound is checked: 10–20 triggers the dialog because 20 > 15, while a fixed 15 does
        // not.
        if (SafeDialog.shouldShowSafeDialog()) {
            boolean isOverFifteenStatus = false;
            ModeSettingBean.ModeSettingItemBean speedItemBean = stepBean.getSpeedItemBean();
            if (speedItemBean.isChooseRange()) {
                if (speedItemBean.getCurrentMaxValue() > 15) {
                    isOverFifteenStatus = true;
                }
            } else {
                if (speedItemBean.getCurrentValue() > 15) {
                    isOverFifteenStatus = true;
                }
            }
            if (isOverFifteenStatus) {
                // Cancelling closes the dialog without sending anything.
                new SafeDialog(this, new SafeDialog.OnDialogListner() {
                    @Override
                    public void onComfirmBtnClick() {
                        startTestBall();
                    }

                    @Override
                    public void onCancelBtnClick() {

                    }
                }).show();
            } else {
                startTestBall();
            }
        } else {
            startTestBall();
        }
    }

    private void startTestBall() {
        // The script is sent only for S6-protocol devices; for any other device the tap has no
        // effect.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            String script = stepBean.makeScript();
            DFS6ProtocolManager.getInstance().testBall(script);
        }
    }

    private void trainBtnClick() {
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(this.getString(R.string.connect_ble_first));
            return;
        }
        if (stepBean == null) {
            return;
        }

        // Same speed check as testBallBtnClick, guarding startTrain instead.
        if (SafeDialog.shouldShowSafeDialog()) {
            boolean isOverFifteenStatus = false;
            ModeSettingBean.ModeSettingItemBean speedItemBean = stepBean.getSpeedItemBean();
            if (speedItemBean.isChooseRange()) {
                if (speedItemBean.getCurrentMaxValue() > 15) {
                    isOverFifteenStatus = true;
                }
            } else {
                if (speedItemBean.getCurrentValue() > 15) {
                    isOverFifteenStatus = true;
                }
            }
            if (isOverFifteenStatus) {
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
        boolean isInfiniteLoop = false;
        if (stepBean.getLoopType() == 1) {
            isInfiniteLoop = true;
        }
        int loopCount = stepBean.getLoopCountItemBean().getCurrentValue();
        int loopTime = (stepBean.getLoopTimeItemBean().getCurrentValue());
        // The interval is 60000 divided by the frequency. A fixed 60 gives 1000. A range uses the
        // integer midpoint, so 41–80 gives 121 / 2 = 60 and again 1000.
        int interval;
        if (stepBean.getFrequencyItemBean().isChooseRange()) {
            int minV = stepBean.getFrequencyItemBean().getCurrentMinValue();
            int maxV = stepBean.getFrequencyItemBean().getCurrentMaxValue();
            interval = 60000 / ((minV + maxV) / 2);
        } else {
            interval = 60000 / stepBean.getFrequencyItemBean().getCurrentValue();
        }
        String script = stepBean.makeScript();

        // The loop time value is multiplied by 60 before it is passed, so 5 becomes 300. The loop
        // count and the infinite-loop flag are passed unchanged.
        Intent intent = S6ModeBallActivity.createScriptIntent(this, getString(R.string.basic_mode), false, script, interval, isInfiniteLoop, loopTime * 60, loopCount);
        startActivity(intent);
    }

}
