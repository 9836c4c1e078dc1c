/*
 * Lists the seven preset S5 training modes and opens S5ModeTrainActivity for the one tapped.
 * initView creates the adapter over beanList and attaches it to the RecyclerView. initData fills
 * that same list with modes 1 to 7 and notifies the adapter, so it depends on initView having run
 * first. A tap looks up the bean by position and passes it as the "bean" extra that
 * S5ModeTrainActivity reads in its initData.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.adapter.ModeCustomListAdapter;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

import java.util.ArrayList;
import java.util.List;

public class S5ModeTrainListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.recycler_mode)
    RecyclerView recyclerView;

    private ModeCustomListAdapter adapter;

    /**
     * Shared with the adapter by reference; entries are appended in initData and must be in place
     * before the adapter is notified.
     */
    private List<ModeSettingBean> beanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_train_list_s5;
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.trainning_mode));

        adapter = new ModeCustomListAdapter(this, beanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes beanList directly, which works because the adapter shows
                // this same list in the same order.
                ModeSettingBean bean = beanList.get(position);
                toTrainActivity(bean);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Each preset has a display name, protocol type 3, a mode number and a fixed script
        // string. S5ModeTrainActivity uses the mode number to lock items and to count shots. Modes
        // 4, 6 and 7 carry a different script from the others.
        ModeSettingBean bean1 = new ModeSettingBean();
        bean1.setName(getString(R.string.s5_mode_1));
        bean1.setProtocolType(3);
        bean1.setMode(1);
        bean1.setScript("0,0,3,3,4#");
        beanList.add(bean1);

        ModeSettingBean bean2 = new ModeSettingBean();
        bean2.setName(getString(R.string.s5_mode_2));
        bean2.setProtocolType(3);
        bean2.setMode(2);
        bean2.setScript("0,0,3,3,4#");
        beanList.add(bean2);

        ModeSettingBean bean3 = new ModeSettingBean();
        bean3.setName(getString(R.string.s5_mode_3));
        bean3.setProtocolType(3);
        bean3.setMode(3);
        bean3.setScript("0,0,3,3,4#");
        beanList.add(bean3);

        ModeSettingBean bean4 = new ModeSettingBean();
        bean4.setName(getString(R.string.s5_mode_4));
        bean4.setProtocolType(3);
        bean4.setMode(4);
        bean4.setScript("0,0,3,3,6#");
        beanList.add(bean4);

        ModeSettingBean bean5 = new ModeSettingBean();
        bean5.setName(getString(R.string.s5_mode_5));
        bean5.setProtocolType(3);
        bean5.setMode(5);
        bean5.setScript("0,0,3,3,4#");
        beanList.add(bean5);

        ModeSettingBean bean6 = new ModeSettingBean();
        bean6.setName(getString(R.string.s5_mode_6));
        bean6.setProtocolType(3);
        bean6.setMode(6);
        bean6.setScript("0,0,3,3,6#");
        beanList.add(bean6);

        ModeSettingBean bean7 = new ModeSettingBean();
        bean7.setName(getString(R.string.s5_mode_7));
        bean7.setProtocolType(3);
        bean7.setMode(7);
        bean7.setScript("0,0,3,3,6#");
        beanList.add(bean7);

        // Needed because the items were added to beanList after the adapter was created.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    /**
     * The bean is put as a Parcelable extra under "bean", the same key S5ModeTrainActivity reads
     * with getParcelableExtra.
     */
    private void toTrainActivity(ModeSettingBean bean) {
        Intent intent = new Intent(this, S5ModeTrainActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    @Override
    protected void initListener() {

    }
}
