/*
 * Screen that starts one of three random ball modes. A click on a mode view turns its id into a
 * mode index (1, 2 or 3) and opens a pop view for loop count and loop time. When a value is
 * confirmed, the chosen loop type is written into loopBean. startRandomBall then reads loopBean to
 * launch S5ModeBallActivity with a title, a loop flag, a duration in seconds, a ball count and the
 * start command for that index.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValuePopView;
import com.ixrorio.doublefishrobot.utils.socket.DFS5ProtocolMaker;

import java.util.ArrayList;
import java.util.List;

public class S5ModeRandomListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTV;
    /**
     * Shared loop settings: the pop view callback writes its loop type, and startRandomBall reads
     * it along with the count and time items.
     */
    private ModeSettingBean.ModeSettingLoopBean loopBean = ModeSettingBean.ModeSettingLoopBean.defaultLoop(3);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_random_list_s5;
    }

    @Override
    protected void initView() {
        titleTV.setText(R.string.random_mode);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    @OnClick({R.id.tv_random_all, R.id.tv_random_left, R.id.tv_random_right})
    public void onBtnClick(View view) {
        int mode;
        // Each of the three ids maps to one fixed index; any other id returns before prepareTrain,
        // so no pop view opens.
        switch (view.getId()) {
            case R.id.tv_random_left:
                mode = 2;
                break;
            case R.id.tv_random_right:
                mode = 3;
                break;
            case R.id.tv_random_all:
                mode = 1;
                break;
            default:
                return;
        }
        prepareTrain(mode);
    }

    /**
     * The item list and the header list are both filled count first, then time, so each list's
     * positions match.
     */
    private void prepareTrain(int modeIndex) {
        List<ModeSettingBean.ModeSettingItemBean> datas = new ArrayList<>();
        datas.add(loopBean.getLoopCountItemBean());
        datas.add(loopBean.getLoopTimeItemBean());
        List<String> headers = new ArrayList<>();
        headers.add(loopBean.getLoopCountItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
        headers.add(loopBean.getLoopTimeItemBean().getDescWithItemTag(ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));
        int inloop = loopBean.getLoopType();
        new ModeSettingItemValuePopView(this, datas, headers, inloop,  new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
            @Override
            public void onCancelBtnClick() {
            }

            @Override
            public void onValueFinish(ModeSettingBean.ModeSettingItemBean item, int itemType) {
                // This must run before startRandomBall, which reads the loop type back from
                // loopBean; in the other order the launch would use the old type.
                loopBean.setLoopType(itemType);
                startRandomBall(modeIndex);
            }

            @Override
            public void onValueError(String errorMsg) {
                showToast(errorMsg);
            }
        }).show();
    }

    private void startRandomBall(int modeIndex) {
        // Index 1, and any index other than 2 or 3, keeps the "all" title.
        String title = getString(R.string.random_all);
        if (2 == modeIndex) {
            title = getString(R.string.random_left);
        } else if (3 == modeIndex) {
            title = getString(R.string.random_right);
        }
        // Loop type 1 means a timed run: count stays 0 and time comes from the loop time item. Any
        // other type uses the count item and leaves time at 0. For example, type 1 with time 5
        // gives count 0 and 300 seconds, while type 0 with count 20 gives count 20 and 0 seconds.
        boolean inLoop = loopBean.getLoopType() == 1;
        int count = 0;
        if (inLoop) {
            count = 0;
        } else {
            count = loopBean.getLoopCountItemBean().getCurrentValue();
        }
        int time = 0;
        if (inLoop) {
            time = loopBean.getLoopTimeItemBean().getCurrentValue();
        } else {
            time = 0;
        }
        // Time is held in minutes and becomes seconds here.
        int seconds = time * 60;
        startActivity(S5ModeBallActivity.makeIntent(this, title, inLoop, seconds, count, DFS5ProtocolMaker.startRandomMode(modeIndex)));
    }
}
