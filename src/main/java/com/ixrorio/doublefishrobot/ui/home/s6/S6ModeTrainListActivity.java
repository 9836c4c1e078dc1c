/*
 * Shows the S6 training modes as a sectioned list read from the bundled s6_mode.json asset, with a
 * text filter over mode names. initData parses the asset once into sysModeList, which holds group
 * headers each followed by their items, then copies it into showList, the list the adapter draws.
 * refreshModeList later rebuilds showList from sysModeList. Tapping an item opens
 * S6ModeNormalActivity for mode 0, or otherwise S6ModeTrainLoopActivity, which receives the
 * ModeSettingBean under the "mode" extra. sectionAdapter is created in initListener and used by
 * initData, so initListener has to run first.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.adapter.ModeSectionAdapter;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 训练模式列表-列表点击以下的活动
 */

public class S6ModeTrainListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.recycler_mode)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText editText;
    /**
     * Last query applied by refreshModeList. It starts empty because the full list is already
     * shown, so an empty search before any other search changes nothing.
     */
    private String lastSearchText = "";

    private ModeSectionAdapter sectionAdapter;
    /**
     * Rows the adapter displays. This same list object is handed to the adapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<ModeSectionAdapter.ModeMultipleEntity> showList = new ArrayList<>();
    /**
     * Every header and item parsed from the asset, kept unfiltered as the source for each search.
     */
    private List<ModeSectionAdapter.ModeMultipleEntity> sysModeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_train_list;
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.trainning_mode));
    }

    @Override
    protected void initListener() {
        // recyclerview 设置
        sectionAdapter = new ModeSectionAdapter(showList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(sectionAdapter);

        sectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes showList, the list currently displayed, so filtered results map
                // to the right bean.
                ModeSectionAdapter.ModeMultipleEntity matrixBean = showList.get(position);
                // Header rows do nothing when tapped.
                if (matrixBean.isHeader()) { // 头部
                } else {
                    ModeSettingBean modeSettingBean = matrixBean.getModeSettingBean();
                    if (modeSettingBean.getMode() == 0) { //0-手动模式，1-循环模式
                        Intent intent = new Intent(S6ModeTrainListActivity.this, S6ModeNormalActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(S6ModeTrainListActivity.this, S6ModeTrainLoopActivity.class);
                        // The loop screen reads this back with getParcelableExtra("mode") and uses
                        // it throughout, so rows that are not mode 0 must carry a bean.
                        intent.putExtra("mode", modeSettingBean);
                        startActivity(intent);
                    }
                }
            }
        });

        // 设置 键盘搜索按钮
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Returning false also leaves
                // the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchBtnClick();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // 初始化系统模式数据
        initSysData();

        // If the asset was missing or could not be parsed, sysModeList stays empty and the list
        // shows nothing.
        showList.addAll(sysModeList);
        sectionAdapter.setSearching(false);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化系统模式数据
     */
    private void initSysData() {
        String json = readTypeFromFile();
        if (json == null || json.length() == 0) {
            return;
        }
        // Each ModeBean becomes one group header, and its getItems() become the rows under it.
        List<ModeBean> modeList = JSONArray.parseArray(json, ModeBean.class);
        if (modeList == null) {
            return;
        }

        for (int i = 0; i < modeList.size(); i++) {
            ModeBean type = modeList.get(i);
            // true marks a header row.
            ModeSectionAdapter.ModeMultipleEntity matrixBean = new ModeSectionAdapter.ModeMultipleEntity(true);
            matrixBean.setModeBean(type);
            sysModeList.add(matrixBean);

            if (type.getItems() != null && type.getItems().size() != 0) {
                for (int j = 0; j < type.getItems().size(); j++) {
                    ModeSettingBean modeBean = type.getItems().get(j);
                    // Every parsed item is tagged with protocol type 2 before it is listed.
                    modeBean.setProtocolType(2);
                    ModeSectionAdapter.ModeMultipleEntity itemBean = new ModeSectionAdapter.ModeMultipleEntity(false);
                    itemBean.setModeSettingBean(modeBean);
                    //除最后一组外，每组最后一个item不显示线
                    if (i != modeList.size() - 1 && j == type.getItems().size() - 1) {
                        itemBean.setShowLine(false);
                    }
                    sysModeList.add(itemBean);
                }
            } else { // 有标题没有item的情况，只有最后一组显示线
                // Same example: an empty header in group 0 or 1 hides its line, and an empty
                // header in group 2 shows it.
                matrixBean.setShowLine(i == modeList.size() - 1 ? true : false);
            }
        }
    }

    /**
     * 解析模式设置json数据
     */
    private String readTypeFromFile() {
        String text = null;
        try {
            InputStream is = getResources().getAssets().open("s6_mode.json");
            // available() is taken as the whole asset length, and one read fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    @OnClick({R.id.ll_back})
    public void onBackClick() {
        finish();
    }


    @OnClick(R.id.tv_search)
    public void onSearchBtnClick() {
        hideKeyboard();
        refreshModeList();
    }

    /// 刷新列表数据
    private void refreshModeList() {
        String searchText = editText.getText().toString().trim();
        // Repeating the same trimmed query returns early, without rebuilding or redrawing the
        // list.
        if (searchText.equals(lastSearchText)) return;
        lastSearchText = searchText;

        showList.clear();
        // An empty query restores the full sectioned list, headers included.
        if (searchText.isEmpty()) {
            showList.addAll(sysModeList);
            sectionAdapter.setSearching(false);
        } else {
            for (ModeSectionAdapter.ModeMultipleEntity entity : sysModeList) {
                // Search results contain items only. Headers are skipped, and setSearching(true)
                // is set to match.
                if (entity.isHeader())continue;
                ModeSettingBean modeSettingBean = entity.getModeSettingBean();
                // String.contains is case-sensitive, so "Loop" does not match "loop".
                if (modeSettingBean.getName().contains(searchText)) {
                    showList.add(entity);
                }
            }
            sectionAdapter.setSearching(true);
        }

        // A full redraw is needed because showList changed in place.
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // 获取 InputMethodManager 实例
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // 隐藏键盘
        if (imm != null && getCurrentFocus() != null) {
            // Hides the keyboard using whichever view has focus. If no view has focus, nothing is
            // hidden.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


}
