/*
 * Edits and runs the basic training mode of an S8 device. initData reads an S8-only JSON config
 * from the app assets, keeps its first step, attaches default loop settings, and pushes that step
 * to the settings list and the table drawing through reloadData. Tapping a setting opens a value
 * popup; after each confirmed change, reloadData redraws both views from the same step bean. The
 * test-ball and train buttons both require a Bluetooth connection and a loaded step. Above a speed
 * of 60 they may first ask for confirmation in a SafeDialog. A test ball sends the step's script
 * directly, while training opens S8ModeBallActivity with the script and the loop parameters.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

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
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class S8ModeNormalActivity extends BaseActivity {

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

    /**
     * Mode id read from the JSON config and forwarded to S8ModeBallActivity when training starts.
     */
    private int modeId;
    /**
     * Stays null when the config cannot be read, parsed or has no steps; testBallBtnClick and
     * trainBtnClick then return without doing anything.
     */
    private ModeSettingBean.ModeSettingStepBean stepBean;

    @Override
    protected void initView() {
        titleTV.setText(getString(R.string.basic_mode));
    }

    @Override
    protected void initListener() {
        normalContentView.setOnModeSettingItemNormalContentViewListner(new ModeSettingItemNormalContentView.OnModeSettingItemNormalContentViewListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {
                showItemValuePopView(stepBean , itemBean, tag);
            }
        });

        testTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                testBallBtnClick();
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
        // Returns null for a non-S8 device or a read error; when parsing yields no bean, the
        // method returns and nothing is shown.
        String jsonString = readModeSettingFromFile();
        ModeSettingBean modeSettingBean = JSON.parseObject(jsonString, ModeSettingBean.class);
        if (modeSettingBean == null) {
            return;
        }
        modeSettingBean.setProtocolType(1);
        // Without at least one step there is nothing to display or send, so modeId and stepBean
        // stay unset.
        if (modeSettingBean.getSteps() == null || modeSettingBean.getSteps().size() == 0) {
            return;
        }
        modeId = modeSettingBean.getMode();
        // Only the first step is used, and its loop count, time and interval items are replaced by
        // the values from defaultLoop(1), whatever the JSON held.
        ModeSettingBean.ModeSettingStepBean stepBean = modeSettingBean.getSteps().get(0);
        ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(1);
        stepBean.setLoopCountItemBean(loopBean.getLoopCountItemBean());
        stepBean.setLoopTimeItemBean(loopBean.getLoopTimeItemBean());
        stepBean.setLoopIntervalItemBean(loopBean.getLoopIntervalItemBean());
        this.stepBean = stepBean;
        reloadData();
    }



    @OnClick({R.id.ll_back})
    public void onBackClick() {
        finish();
    }

    /**
     * Called after every confirmed popup edit, so that both the settings list and the table view
     * reflect the same mutated step bean.
     */
    private void reloadData(){

        normalContentView.setSettingStepBean(stepBean);
        pingPongTableView.setS8StepBean(stepBean);
    }



    /**
     * Chooses the asset by device type. Only S8 devices have a file here; any other device shows a
     * toast and gets null.
     */
    private String readModeSettingFromFile() {

        try {
            String filePath = null;
            if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
                filePath = "s8_mode_normal.json";
            } else {
                filePath = null;
            }
            if (filePath == null) {
                showToast(getString(R.string.fail_get_basic_param));
                return null;
            }
            // Sizes the buffer from available() and decodes the bytes as UTF-8.
            InputStream is = getResources().getAssets().open(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_normal_s8;
    }


    /**
     * Loop and rotation settings are mutually exclusive choices shown as a list; every other tag
     * edits a single item bean on its own.
     */
    private void showItemValuePopView(ModeSettingBean.ModeSettingStepBean stepBean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {

        // Loop count and loop time are offered as two alternatives. The chosen index becomes the
        // loop type: 0 for count and 1 for time, which startTrain reads as isTime. For example,
        // choosing the time entry stores loop type 1.
        if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount
                || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime) {

            List<ModeSettingBean.ModeSettingItemBean> items = new ArrayList<>();
            items.add(stepBean.getLoopCountItemBean());
            items.add(stepBean.getLoopTimeItemBean());

            List<String> descs = new ArrayList<>();
            descs.add(stepBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
            descs.add(stepBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));

            int selectedItemIndex = 1;
            if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount) {
                selectedItemIndex = 0;
            }
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this,
                    items,
                    descs,
                    selectedItemIndex,
                    new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                        @Override
                        public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int selectedIndex) {

                            stepBean.setLoopType(selectedIndex);

                            reloadData();
                        }

                        @Override
                        public void onCancelBtnClick() {

                        }

                        @Override
                        public void onValueError(String msg) {
                            showToast(msg);
                        }
                    });
            popView.show();
        } else if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation
                || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation
                || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
            // The list order is up, none, down, so defaultIndex below maps the tapped tag to its
            // position in this list.
            List<ModeSettingBean.ModeSettingItemBean> items = new ArrayList<ModeSettingBean.ModeSettingItemBean>();
            items.add(stepBean.getUpRotationItemBean());
            items.add(stepBean.getNoRotationItemBean());
            items.add(stepBean.getDownRotationItemBean());

            List<String> descs = new ArrayList<>();
            descs.add(stepBean.getUpRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagUpRotation));
            descs.add(stepBean.getNoRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation));
            descs.add(stepBean.getDownRotationItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation));

            int defaultIndex = 0;
            if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                defaultIndex = 1;
            }
            if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                defaultIndex = 2;
            }
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this,
                    items,
                    descs,
                    defaultIndex,
                    new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                        @Override
                        public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int selectedIndex) {
                            // maps the list order (up, no, down) to the rotation type
                            int rotationType = 1;
                            // For example, picking the middle entry (index 1) stores rotation type
                            // 0, while the first entry stores 1; any other index keeps the preset
                            // 1.
                            if (selectedIndex == 0) {
                                rotationType = 1;
                            }else if (selectedIndex == 1){
                                rotationType = 0;
                            }else if (selectedIndex == 2) {
                                rotationType = 2;
                            }
                            stepBean.setRotationType(rotationType);
                            reloadData();
                        }

                        @Override
                        public void onCancelBtnClick() {

                        }

                        @Override
                        public void onValueError(String msg) {
                            showToast(msg);
                        }
                    });
            popView.show();
        } else {
            // This callback assigns nothing to the step bean and only calls reloadData, so any
            // change must already be on itemBean when the popup finishes.
            String desc = itemBean.getDescWithItemTag(tag);
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this,
                    itemBean,
                    desc,
                    new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                        @Override
                        public void onValueFinish(ModeSettingBean.ModeSettingItemBean itemBean, int selectedIndex) {
                            reloadData();
                        }

                        @Override
                        public void onCancelBtnClick() {

                        }

                        @Override
                        public void onValueError(String msg) {
                            showToast(msg);
                        }
                    });
            popView.show();
        }
    }


    /**
     * Checks run in order: Bluetooth connection, loaded step, whether the dialog setting is on,
     * then the speed threshold.
     */
    private void testBallBtnClick() {
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }
        if (stepBean == null) {
            return;
        }
        boolean isShow = SafeDialog.shouldShowSafeDialog();
        if (!isShow) {
            startTestBall();
            return;
        }

        // With a speed range, the upper bound is compared against 60; otherwise the single value
        // is. For example, a range of 40–70 has a max of 70, so the dialog is shown, while a
        // single value of 60 starts at once.
        boolean isStandardMode = false;
        if (stepBean.getSpeedItemBean().isChooseRange()) {
            isStandardMode = stepBean.getSpeedItemBean().getCurrentMaxValue() > 60;
        } else {
            isStandardMode = stepBean.getSpeedItemBean().getCurrentValue() > 60;
        }

        if (isStandardMode) {
            SafeDialog dialog = new SafeDialog(this, new SafeDialog.OnDialogListner() {
                @Override
                public void onComfirmBtnClick() {
                    startTestBall();
                }

                @Override
                public void onCancelBtnClick() {
                }
            });
            dialog.show();
        } else {
            startTestBall();
        }
    }

    private void startTestBall() {
        // On a non-S8 device nothing is sent and no feedback is given.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            String script = stepBean.makeScript();
            DFS8ProtocolManager.getInstance().testBall(script);
        }
    }

    /**
     * Same gating as testBallBtnClick, but a pass leads to startTrain instead of a direct test
     * ball.
     */
    private void trainBtnClick() {
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }
        if (stepBean == null) {
            return;
        }
        boolean isShow = SafeDialog.shouldShowSafeDialog();
        if (!isShow) {
            startTrain();
            return;
        }

        boolean isStandardMode = false;
        if (stepBean.getSpeedItemBean().isChooseRange()) {
            isStandardMode = stepBean.getSpeedItemBean().getCurrentMaxValue() > 60;
        } else {
            isStandardMode = stepBean.getSpeedItemBean().getCurrentValue() > 60;
        }

        if (isStandardMode) {
            SafeDialog dialog = new SafeDialog(this, new SafeDialog.OnDialogListner() {
                @Override
                public void onComfirmBtnClick() {
                    startTrain();
                }

                @Override
                public void onCancelBtnClick() {
                }
            });
            dialog.show();
        } else {
            startTrain();
        }
    }

    private void startTrain() {
        boolean isTime;
        int count;
        int time;
        int loopInterval;

        int loopType = stepBean.getLoopType();
        // Loop type 1 means training by time; any other value means by count. Both count and time
        // are always sent, and isTime tells the next screen which to use.
        isTime = loopType == 1;
        int loopCount = stepBean.getLoopCountItemBean().getCurrentValue();
        int loopTime = stepBean.getLoopTimeItemBean().getCurrentValue();
        count = loopCount;
        // loopTime is multiplied by 60, so a loop time of 5 sends 300.
        time = loopTime * 60;

        int frequency = 1;
        // A frequency range uses the integer mean of its bounds. For example, 30–45 gives 37,
        // which makes loopInterval 60000/37 = 1621.
        if (stepBean.getFrequencyItemBean().isChooseRange()) {
            frequency = (stepBean.getFrequencyItemBean().getCurrentMinValue() + stepBean.getFrequencyItemBean().getCurrentMaxValue()) / 2;
        } else {
            frequency = stepBean.getFrequencyItemBean().getCurrentValue();
        }
        // 60000 divided by the frequency, so a frequency of 60 gives an interval of 1000.
        loopInterval = 60 * 1000 / frequency;

        String script = stepBean.makeScript();
        // These extra keys must match the ones S8ModeBallActivity reads. isSystem is always false
        // here because this step comes from the basic-mode asset.
        Intent intent = new Intent(this, S8ModeBallActivity.class);
        intent.putExtra("modeId", modeId);
        intent.putExtra("modeName", getString(R.string.basic_mode));
        intent.putExtra("isSystem", false);
        intent.putExtra("script", script);
        intent.putExtra("loopInterval", loopInterval);
        intent.putExtra("isTime", isTime);
        intent.putExtra("time",time);
        intent.putExtra("count", count);
        startActivity(intent);
    }

}
