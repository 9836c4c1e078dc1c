/*
 * Shows one loop-type S6 training mode, passed in as the "mode" Parcelable extra, and lets the
 * user adjust loop settings, test the ball path or start training. initData reads the bean, titles
 * the screen, draws step 0 on the table view and sizes the step index. Choosing another index
 * redraws that step. loopBean holds the loop settings the content view displays: the edit pop-ups
 * change them, reloadData redraws them, and trainBtnClick turns them into S6ModeBallActivity
 * arguments. Test and train need a connected Bluetooth device, and the video action needs storage
 * permission, finishing in onStoragePermission once permission is granted.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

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
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环模式，选择了一个训练模式后的活动
 */
public class S6ModeTrainLoopActivity extends BaseActivity {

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

    /**
     * Set in initData from the intent and read by every button handler. The list screen supplies
     * it for rows whose mode is not 0.
     */
    private ModeSettingBean modeSettingBean;
    /**
     * Starts from defaultLoop(2) on each launch. Nothing from the intent changes it.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(2);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_loop_s8;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The bean must be present, because the title, the step list and every button below read
        // it.
        modeSettingBean = getIntent().getParcelableExtra("mode");
        titleTV.setText(modeSettingBean.getName());
        reloadData();

        // The index view counts steps. getSteps().get(0) assumes the mode has at least one step.
        indexView.setTotalSize(modeSettingBean.getSteps().size());
        ModeSettingBean.ModeSettingStepBean stepBean = modeSettingBean.getSteps().get(0);
        pingPongTableView.setS6StepBean(stepBean);

        // Modes flagged by isMoreThan2Range cannot be customised, so the button is disabled and
        // greyed.
        if (modeSettingBean.isMoreThan2Range()) {
            customTV.setEnabled(false);
            customTV.setBackground(AppCompatResources.getDrawable(this, R.drawable.shape_grey_22));
        }
    }

    @Override
    protected void initListener() {
        // The index view only moves between steps. Editing is off here, so the add-step callback
        // below does nothing.
        indexView.setEditAble(false);
        indexView.setOnModeHeaderIndexViewListner(new ModeHeaderIndexView.OnModeHeaderIndexViewListner() {
            @Override
            public void onIndexChanged(int index) {
                // index comes from the index view, bounded by the total set in initData.
                ModeSettingBean.ModeSettingStepBean stepBean = modeSettingBean.getSteps().get(index);
                pingPongTableView.setS6StepBean(stepBean);
            }

            @Override
            public void onAddStep() {

            }
        });

        loopContentView.setOnModeSettingItemLoopContentViewListner(new ModeSettingItemLoopContentView.OnModeSettingItemLoopContentViewListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingLoopBean bean, ModeSettingBean.ModeSettingItemBean itemBean, ModeSettingBean.ModeSettingItemTag tag) {
                showItemValuePopView(bean, itemBean, tag);
            }
        });

        // Test and train use the app's own debounce listener rather than @OnClick bindings.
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

    @OnClick({R.id.ll_back})
    public void onBackClick() {
        finish();
    }

    @OnClick({R.id.tv_custom, R.id.tv_video})
    public void onBtnClick(View view) {
        // Dispatches the two @OnClick buttons by view id.
        switch (view.getId()) {
            case R.id.tv_custom:
                customBtnClick();
                break;
            case R.id.tv_video:
                videoBtnClick();
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void reloadData() {
        // Redraws the loop content from loopBean after any edit.
        loopContentView.setSettingLoopBean(loopBean);
    }

    /**
     * 设置项编辑弹窗
     *
     * @param loopBean 循环模式属性类
     * @param bean     参数设置类
     * @param tag      设置项类型
     */
    private void showItemValuePopView(ModeSettingBean.ModeSettingLoopBean loopBean, ModeSettingBean.ModeSettingItemBean bean, ModeSettingBean.ModeSettingItemTag tag) {
        // Loop count and loop time share one pop-up with two choices, count first and time second.
        // The tapped tag sets which index the pop-up starts on.
        if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount || tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime) {
            // 循环模式，设置循环次数或循环时长界面
            // 设置items 跟 titles
            List<ModeSettingBean.ModeSettingItemBean> loopItemList = new ArrayList<>();
            loopItemList.add(loopBean.getLoopCountItemBean());
            loopItemList.add(loopBean.getLoopTimeItemBean());

            List<String> titlesList = new ArrayList<>();
            titlesList.add(loopBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
            titlesList.add(loopBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));

            int selectItemIndex;
            if (tag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount) {
                selectItemIndex = 0;
            } else {
                selectItemIndex = 1;
            }

            ModeSettingItemValuePopView modeSettingItemValuePopView = new ModeSettingItemValuePopView(this, loopItemList, titlesList, selectItemIndex, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean bean, int newValue) {
                    // The value the pop-up returns is stored as the loop type of the bean the
                    // content view reported, not as a count or a time. The view is then redrawn.
                    loopBean.setLoopType(newValue);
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
            modeSettingItemValuePopView.show();
        } else {
            // 其他设置项的编辑弹窗
            String title = bean.getDescWithItemTag(tag);
            // Other settings open a single-item pop-up on the tapped item bean, and the callback
            // only redraws.
            ModeSettingItemValuePopView modeSettingItemValuePopView = new ModeSettingItemValuePopView(this, bean, title, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean bean, int newValue) {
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
            modeSettingItemValuePopView.show();
        }
    }


    /**
     * 按钮：自定义
     */
    private void customBtnClick() {
        Intent intent = new Intent(S6ModeTrainLoopActivity.this, S6ModeCustomActivity.class);
        // Passes the same mode bean on, so the custom screen starts from it.
        intent.putExtra("mode", modeSettingBean);
        startActivity(intent);
    }

    /**
     * 按钮：视频
     */
    private void videoBtnClick() {
        Log.i("ModeTrainLoopActivity", "videoBtnClick");

        //判断是否有管理文件的权限，有就进入，没有则请求
        if (AppCacheUtil.getInstance().isStoragePermissionEnable()) {
            Intent intent = VideoPlayerActivity.createIntent(this, modeSettingBean.getName(), modeSettingBean.getCode());
            startActivity(intent);
        } else {
            checkStoragePermission();
        }
    }

    /**
     * 按钮：测试球路
     */
    private void testBallBtnClick() {
        Log.i("ModeTrainLoopActivity", "testBallBtnClick");
        // Both test and train stop with a toast when no device is connected.
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        // On a connected device that is not S6 protocol, the test button does nothing.
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            // 测试球路
            int level = modeSettingBean.getDifficulty() + 1;
            String curMode = modeSettingBean.getCode();
            DFS6ProtocolManager.getInstance().runScript(level, curMode, 1000, false, 0, 1);
        }
    }

    /**
     * S6 开始训练
     */
    private void trainBtnClick() {
        Log.i("ModeTrainLoopActivity", "trainBtnClick");
        if (!DFBleManager.getInstance().isDidConnectBlueTooth()) {
            showToast(getString(R.string.connect_ble_first));
            return;
        }

        int level = modeSettingBean.getDifficulty() + 1;
        String curMode = modeSettingBean.getCode();
        // Loop mode is on only when the loop type is exactly 1. Any other value runs without
        // looping.
        boolean isLoopMode = loopBean.getLoopType() == 1; // 0关闭 1开启
        int loopCount = loopBean.getLoopCountItemBean().getCurrentValue();
        // Example: a loop time value of 5 becomes 300, and an interval value of 2 on the next line
        // becomes 2000.
        int loopTime = loopBean.getLoopTimeItemBean().getCurrentValue() * 60; // 秒
        int loopDelay = loopBean.getLoopIntervalItemBean().getCurrentValue() * 1000; // ms

        // Unlike the test button, training does not check the device protocol type. The loop count
        // is passed unchanged.
        Intent intent = S6ModeBallActivity.createInnerIntent(this,
                modeSettingBean.getName(),
                true,
                level,
                curMode,
                loopDelay,
                isLoopMode,
                loopTime,
                loopCount);
        startActivity(intent);
    }

    @Override
    public void onStoragePermission() {
        // Runs after the storage permission requested by videoBtnClick is granted, and opens the
        // same video that button would.
        super.onStoragePermission();
        Intent intent = VideoPlayerActivity.createIntent(this, modeSettingBean.getName(), modeSettingBean.getCode());
        startActivity(intent);
    }
}
