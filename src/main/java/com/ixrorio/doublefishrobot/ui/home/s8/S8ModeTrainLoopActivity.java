/*
 * Shows one system S8 training mode, received as the "mode" extra, and lets the user set loop
 * options. From here the user can start a test ball, start a training run, open custom editing or
 * play a video. The mode's steps drive the step index view and the table drawing. loopBean is a
 * default loop local to this screen and holds the count, time, interval and loop-type values that
 * the pop-up pickers edit. trainBtnClick turns those values into extras for S8ModeBallActivity,
 * while the test button runs the mode's script directly over Bluetooth. Both require a connected
 * device.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.path.DFPingPongTableView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeHeaderIndexView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemLoopContentView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValuePopView;
import com.ixrorio.doublefishrobot.ui.video.VideoPlayerActivity;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.DebounceOnClickListener;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;

import java.util.ArrayList;
import java.util.List;

public class S8ModeTrainLoopActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.pingpong_view)
    DFPingPongTableView pingPongTableView;
    @BindView(R.id.view_index)
    ModeHeaderIndexView indexView;
    @BindView(R.id.mode_loop_content)
    ModeSettingItemLoopContentView loopContentView;
    @BindView(R.id.tv_custom)
    TextView customTV;
    @BindView(R.id.tv_test)
    TextView testTV;
    @BindView(R.id.tv_train)
    TextView trainTV;

    private ModeSettingBean modeSettingBean;
    /**
     * Built from defaultLoop(1) and never read from the mode, so every visit starts with the
     * default loop settings.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(1);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_loop_s8;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Receives the item that the list screen put under the "mode" extra.
        modeSettingBean = getIntent().getParcelableExtra("mode");
        String modeName = modeSettingBean.getName();

        titleTV.setText(modeName);
        reloadData();


        // The total shown by the index view equals the step count, and step 0 is drawn first, so
        // the mode needs at least one step.
        indexView.setTotalSize(modeSettingBean.getSteps().size());
        ModeSettingBean.ModeSettingStepBean stepBean = modeSettingBean.getSteps().get(0);
        pingPongTableView.setS8StepBean(stepBean);

        // Modes that report more than two ranges cannot be customised, so their custom button is
        // disabled and greyed.
        if (modeSettingBean.isMoreThan2Range()) {
            customTV.setEnabled(false);
            customTV.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_grey_22));
        }
    }

    @Override
    protected void initListener() {
        // The index view is read-only here. Changing the index only redraws that step on the
        // table, and onAddStep is left empty.
        indexView.setEditAble(false);
        indexView.setOnModeHeaderIndexViewListner(new ModeHeaderIndexView.OnModeHeaderIndexViewListner() {
            @Override
            public void onIndexChanged(int index) {
                ModeSettingBean.ModeSettingStepBean stepBean = modeSettingBean.getSteps().get(index);
                pingPongTableView.setS8StepBean(stepBean);
            }

            @Override
            public void onAddStep() {

            }
        });

        loopContentView.setOnModeSettingItemLoopContentViewListner(new ModeSettingItemLoopContentView.OnModeSettingItemLoopContentViewListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingLoopBean loopBean, ModeSettingBean.ModeSettingItemBean item, ModeSettingBean.ModeSettingItemTag tag) {
                showItemValuePopView(loopBean,item,tag);
            }
        });

        // The test and train buttons use the app's own debounce listener set here, not @OnClick
        // bindings.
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

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    @OnClick({R.id.tv_custom, R.id.tv_video})
    public void onBtnClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_custom: {
                customBtnClick();
                break;
            }
            case R.id.tv_video: {
                videoBtnClick();
                break;
            }
        }
    }

    private void reloadData() {
        // Pushes the current loopBean into the content view so that edited values are shown.
        loopContentView.setSettingLoopBean(loopBean);
    }

    private void showItemValuePopView(ModeSettingBean.ModeSettingLoopBean loopBean,
                                      ModeSettingBean.ModeSettingItemBean item,
                                      ModeSettingBean.ModeSettingItemTag tag) {
        // Loop count and loop time share one two-entry picker. The default entry is 0 for count
        // and 1 for time, chosen from the tag that was tapped.
        if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount ||
                tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime) {
            List<ModeSettingBean.ModeSettingItemBean> itemList = new ArrayList<>();
            itemList.add(loopBean.getLoopCountItemBean());
            itemList.add(loopBean.getLoopTimeItemBean());
            List<String> titleList = new ArrayList<>();
            titleList.add(loopBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
            titleList.add(loopBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));

            int defaultValue = 0;
            if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime) {
                defaultValue = 1;
            }

            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, itemList, titleList, defaultValue, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onCancelBtnClick() {

                }

                @Override
                public void onValueError(String error) {
                    showToast(error);
                }

                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean item, int value) {

                    // The returned value becomes the loop type, which trainBtnClick reads as
                    // time-based when it is 1 and count-based otherwise.
                    loopBean.setLoopType(value);

                    reloadData();
                }
            });
            popView.show();

        } else {
            // Any other item opens a single-item picker whose title comes from the item's
            // description for that tag.
            String desc = item.getDescWithItemTag(tag);

            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(this, item, desc, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onCancelBtnClick() {

                }

                @Override
                public void onValueError(String error) {
                    showToast(error);
                }

                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean item, int value) {
                    // This handler stores nothing itself. It only redraws the loop view.
                    reloadData();
                }
            });
            popView.show();
        }

    }

    private void customBtnClick() {
        Intent modeLoopEditIntent = new Intent(this,S8ModeCustomActivity.class);
        // Custom editing receives the same mode object that this screen was opened with.
        modeLoopEditIntent.putExtra("mode", modeSettingBean);
        startActivity(modeLoopEditIntent);
    }

    private void videoBtnClick() {
        // Without storage permission, checkStoragePermission is called instead, and
        // onStoragePermission below opens the same player.
        if (AppCacheUtil.getInstance().isStoragePermissionEnable()) {
            startActivity(VideoPlayerActivity.createIntent(this, modeSettingBean.getName(), modeSettingBean.getCode()));
        } else {
            checkStoragePermission();
        }
    }

    private void testBallBtnClick() {
        Log.i("ModeTrainLoopActivity", "testBallBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        // The test run is sent only to S8-protocol devices, so on any other connected device the
        // tap does nothing.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            // The directory code is the difficulty plus one, so difficulty 0 gives directory 1.
            // The file name joins the code and the Chinese name with no separator.
            int dirCode = modeSettingBean.getDifficulty() + 1;
            String fileName =   modeSettingBean.getCode() + modeSettingBean.getName_zh();
            DFS8ProtocolManager.getInstance().runScript(dirCode, fileName, 1000, false, 0, 1);
        }

    }
    private void trainBtnClick() {
        Log.i("ModeTrainLoopActivity", "trainBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        // The directory and file name are built in the same way as for the test ball, so both
        // buttons refer to the same script.
        int dirCode = modeSettingBean.getDifficulty() + 1;
        String fileName =   modeSettingBean.getCode() + modeSettingBean.getName_zh();

        boolean isTime = loopBean.getLoopType() == 1; // true:时间， false:次数
        int count = loopBean.getLoopCountItemBean().getCurrentValue();
        // The time item is in minutes. For example, 5 becomes 300 seconds. With an interval value
        // of 3, the next line gives 600 + 2 * 200 = 1000 ms.
        int second = loopBean.getLoopTimeItemBean().getCurrentValue()*60;
        // milliseconds: 600 plus 200 for each interval step above 1
        int loopInterval = 600 + (loopBean.getLoopIntervalItemBean().getCurrentValue()-1)*200;

        Intent intent = new Intent(this, S8ModeBallActivity.class);
        intent.putExtra("modeName",modeSettingBean.getName());
        // Marks the run as coming from the system mode list.
        intent.putExtra("isSystem",true);
        intent.putExtra("dirCode",dirCode);
        intent.putExtra("fileName",fileName);
        intent.putExtra("loopInterval", loopInterval);

        // Time and count are both sent whatever the loop type, alongside the isTime flag.
        intent.putExtra("isTime",isTime);
        intent.putExtra("time",second);
        intent.putExtra("count",count);



        startActivity(intent);

    }

    @Override
    public void onStoragePermission() {
        super.onStoragePermission();

        // After the base handling, opens the same video player that videoBtnClick would.
        startActivity(VideoPlayerActivity.createIntent(this, modeSettingBean.getName(), modeSettingBean.getCode()));
    }
}
