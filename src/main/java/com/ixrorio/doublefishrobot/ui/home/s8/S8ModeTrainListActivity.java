/*
 * Loads the S8 training modes from the bundled s8_mode.json asset and flattens them into a
 * sectioned list of header and item rows. It shows that list in a RecyclerView with a search by
 * name. initSysData builds sysModeList once. showList is the list instance the adapter holds, so
 * every display change clears or refills showList and then notifies the adapter. A search keeps
 * only item rows whose name contains the text and drops the headers. Tapping an item opens the
 * normal-mode screen when its mode is 0, and otherwise opens the loop-training screen with the
 * item passed as the "mode" extra.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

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

public class S8ModeTrainListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.recycler_mode)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText editText;


    /**
     * Holds the last search text that was applied. It starts empty, so pressing search on an empty
     * box before typing anything does nothing instead of rebuilding the list.
     */
    private String lastSearchText = "";
    private ModeSectionAdapter sectionAdapter;
    /**
     * Holds the rows on screen. The adapter is built over this same instance, so it must be
     * changed in place and never reassigned.
     */
    private List<ModeSectionAdapter.ModeMultipleEntity> showList = new ArrayList<>();
    /**
     * Holds the full header-and-item list, built once from the asset. The unfiltered view copies
     * it back into showList.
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
        // The adapter is created here, so initData, which calls setSearching and
        // notifyDataSetChanged on it, depends on this method having run first.
        sectionAdapter = new ModeSectionAdapter(showList);
        recyclerView.setLayoutManager(new LinearLayoutManager(S8ModeTrainListActivity.this));
        recyclerView.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes showList, the list the adapter displays, so after a search
                // it refers to the filtered rows.
                ModeSectionAdapter.ModeMultipleEntity entity = showList.get(position);
                // Header rows ignore taps.
                if (!entity.isHeader()) {
                    ModeSettingBean modeItem = entity.getModeSettingBean();
                    if (modeItem.getMode() == 0) {
                        Intent intent = new Intent(S8ModeTrainListActivity.this,S8ModeNormalActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(S8ModeTrainListActivity.this,S8ModeTrainLoopActivity.class);
                        intent.putExtra("mode", modeItem);
                        startActivity(intent);
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchBtnClick();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search.
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        initSysData();

        // The first display is the full list with the adapter not in search mode.
        showList.addAll(sysModeList);
        sectionAdapter.setSearching(false);
        sectionAdapter.notifyDataSetChanged();
    }

    private void initSysData() {

        String typeData = readTypeFromFile();

        // A read error gives null and an empty asset gives an empty string. Both leave sysModeList
        // empty and the list blank.
        if (typeData == null || typeData.length() == 0) {
            return;
        }
        // The asset is a JSON array of mode types, and each type carries its own list of items.
        List<ModeBean> typeList = JSONArray.parseArray(typeData, ModeBean.class);
        if (typeList == null) {
            return;
        }

        //header
        for (int x = 0; x < typeList.size(); x++) {
            ModeBean modeBean = typeList.get(x);

            ModeSectionAdapter.ModeMultipleEntity headerEntity = new ModeSectionAdapter.ModeMultipleEntity(true);
            headerEntity.setModeBean(modeBean);
            sysModeList.add(headerEntity);

            List<ModeSettingBean> itemList = modeBean.getItems();
            // A type with no items gets only a header row. Its line is shown only when it is the
            // last type. For example, with three types, an empty third type gets setShowLine(true)
            // and an empty first type gets false.
            if (itemList == null || itemList.size() == 0) {
                boolean lastShowLine = false;
                if (x == typeList.size() -1) {
                    lastShowLine = true;
                }
                headerEntity.setShowLine(lastShowLine);
                continue;
            }
            for (int y = 0; y < itemList.size(); y++) {
                ModeSettingBean modeItem = itemList.get(y);
                // Every system item is marked with protocol type 1 before it can be passed on to
                // the loop screen.
                modeItem.setProtocolType(1);
                ModeSectionAdapter.ModeMultipleEntity entity = new ModeSectionAdapter.ModeMultipleEntity(false);
                entity.setModeSettingBean(modeItem);

                // In every type except the last, the final item hides its line, and all other
                // items keep the entity's default. For example, with types of 2 and 3 items, item
                // 2 of the first type is set to false, while item 3 of the last type is left as it
                // is.
                if (x != typeList.size() -1) {
                    if (y == itemList.size() -1) {
                        entity.setShowLine(false);
                    }
                }
                sysModeList.add(entity);
            }
        }
    }

    private String readTypeFromFile() {
        String json = "";
        try {
            InputStream ims = getResources().getAssets().open("s8_mode.json");
            // The buffer is sized from available() and filled by one read call, then decoded as
            // UTF-8.
            int len = ims.available();
            byte[] buffer = new byte[len];
            ims.read(buffer);
            ims.close();
            json =  new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException e) {
            e.printStackTrace();
            // Null tells initSysData to stop without adding rows.
            json = null;
        }

        return json;
    }

    @OnClick(R.id.ll_back)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.tv_search)
    public void onSearchBtnClick() {
        hideKeyboard();
        refreshModeList();
    }

    private void refreshModeList() {
        // The text is trimmed, so leading or trailing spaces do not make it a different search.
        String text = editText.getText().toString().trim();
        // The same text as the last applied search skips the rebuild, so pressing search twice in
        // a row does nothing.
        if (text.equals(lastSearchText)) {
            return;
        }
        lastSearchText = text;

        showList.clear();
        // Clearing the box restores every header and item.
        if (text.isEmpty()) {
            showList.addAll(sysModeList);
            sectionAdapter.setSearching(false);
        } else {
            for (ModeSectionAdapter.ModeMultipleEntity entity : sysModeList) {
                if (entity.isHeader()) {
                    continue;
                }
                // This is a case-sensitive substring match. Matches from different types end up in
                // one flat list with no headers.
                if (entity.getModeSettingBean().getName().contains(text)) {
                    showList.add(entity);
                }
            }
            // The flag tells the adapter that the rows are a filtered result.
            sectionAdapter.setSearching(true);
        }

        sectionAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while some view has focus, because the window token is taken
        // from that focused view.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }

}
