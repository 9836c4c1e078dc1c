/*
 * Lists the user's custom S8 modes from the database, filtered by the search box, and shows the
 * two remote-slot modes cached in AppCacheUtil. Tapping a row, a remote slot or the plus button
 * opens S8ModeCustomActivity with the chosen bean and a remote model type. Swiping a row reveals a
 * delete item that asks for confirmation first. showBeanList is the single list the adapter
 * renders, so every refresh edits it in place and then notifies the adapter. The list also reloads
 * whenever a CUSTOM_MODE_CHANGED event arrives on the EventBus.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.adapter.ModeCustomListAdapter;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.CommonDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S8ModeCustomListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_right)
    TextView rightTv;

    @BindView(R.id.tv_remote_0)
    TextView remoteTv0;

    @BindView(R.id.tv_remote_1)
    TextView remoteTv1;

    @BindView(R.id.recycler)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.et_search)
    EditText editText;

    /**
     * Shared by reference with the adapter. Replacing this object, rather than clearing and
     * refilling it, would leave the adapter showing the old list.
     */
    private List<ModeSettingBean> showBeanList = new ArrayList<>();

    private ModeCustomListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_custom_list_s8;
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.custom));
        rightTv.setText("+");
        rightTv.setTextSize(28);
    }

    @Override
    protected void initData() {
        // The remote names and the sync write start first, then the database query. The query
        // callback uses adapter, so initListener must have created it before the query answers.
        syncRemoteModes();
        refreshCustomList();
    }

    @Override
    protected void initListener() {
        adapter = new ModeCustomListAdapter(this, showBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows tapped here open the editor with remote model type 0, the same type a
                // brand-new mode uses.
                ModeSettingBean bean = showBeanList.get(position);
                toCustomActivity(bean, 0);
            }
        });

        createSwipeMenu();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same path as the search button. Returning
                // false lets the editor's own action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchBtnClick();
                }
                return false;
            }
        });

        // Registered here and unregistered in onDestroy, so events are received only between those
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void createSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Every row gets the same red delete item on its right side, whatever its view
                // type: 150 pixels wide and the full row height.
                SwipeMenuItem deleteItem = new SwipeMenuItem(S8ModeCustomListActivity.this);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.red));
                deleteItem.setText(getString(R.string.delete));
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                deleteItem.setWidth(150);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // With item swipe turned off, a swipe does not dismiss the row; it only reveals the delete
        // menu.
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the dialog appears, so it is not left open whether the
                // user confirms or cancels.
                menuBridge.closeMenu();

                ModeSettingBean bean = showBeanList.get(position);
                showDeleteAlertDialog(bean);
            }
        });
    }

    private void syncRemoteModes() {
        // The labels are read from the cached beans every time. The write to the device is skipped
        // once both scripts have been written successfully.
        remoteTv0.setText(AppCacheUtil.getInstance().getS8Bean0().getName());
        remoteTv1.setText(AppCacheUtil.getInstance().getS8Bean1().getName());

        if (AppCacheUtil.getInstance().isSynchronizedForRemote()) return;
        writeRemoteModes();
    }

    /**
     * Writes slot 0's script first and writes slot 1's script into the same directory only if the
     * first write succeeds. The synchronized flag is set only after the second write succeeds. If
     * either write fails, the flag stays false and the next syncRemoteModes call writes both
     * again.
     */
    private void writeRemoteModes() {
        int remoteModelDir = AppCacheUtil.getInstance().getRemoteModelDir();
        String name = AppCacheUtil.getInstance().remoteModelName(0);
        String script = AppCacheUtil.getInstance().getS8Bean0().getScript();
        DFS8ProtocolManager.getInstance().writeScript(remoteModelDir, name, script, new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean success, int cmdId, Object data) {
                if (success) {
                    String name = AppCacheUtil.getInstance().remoteModelName(1);
                    String script = AppCacheUtil.getInstance().getS8Bean1().getScript();
                    DFS8ProtocolManager.getInstance().writeScript(remoteModelDir, name, script, new OnBleResponseHandler() {
                        @Override
                        public boolean onResponse(boolean success, int cmdId, Object data) {
                            if (success) {
                                AppCacheUtil.getInstance().setSynchronizedForRemote(true);
                            }
                            return false;
                        }
                    });
                }
                return false;
            }
        });
    }

    private void refreshCustomList() {
        // Queries with the trimmed search text. On failure showBeanList is left as it was; on
        // success a null result empties the list.
        DataBaseApi.queryCustomModelList(1, editText.getText().toString().trim(), new DataBaseApi.OnQueryCustomModelListListner() {
            @Override
            public void onCallback(boolean success, List<ModeSettingBean> list) {
                if (success) {
                    showBeanList.clear();
                    if (list != null) {
                        showBeanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.tv_right)
    public void onRightBtnClick() {
        // A new mode starts from the s8_mode_cus.json asset. It is parsed into a bean, given
        // protocol type 1, and opened with remote model type 0.
        ModeSettingBean supT02ModeSettingBean = JSON.parseObject(readCustomModeSettingFromFile(), ModeSettingBean.class);
        supT02ModeSettingBean.setProtocolType(1);

        toCustomActivity(supT02ModeSettingBean, 0);
    }

    /**
     * remoteModelType tells the editor where the bean came from: the callers here pass 0 for a
     * stored or new mode, 1 for remote slot 0 and 2 for remote slot 1.
     */
    private void toCustomActivity(ModeSettingBean bean, int remoteModelType) {
        Intent intent = new Intent(this, S8ModeCustomActivity.class);
        intent.putExtra("mode", bean);
        intent.putExtra("remoteModelType", remoteModelType);
        startActivity(intent);
    }

    @OnClick(R.id.tv_search)
    public void onSearchBtnClick() {
        // Runs for both the search button and the keyboard's search key. The query reads the text
        // box afresh each time.
        hideKeyboard();

        refreshCustomList();
    }

    @OnClick(R.id.ll_remote_0)
    public void onRemoteLayout0Click(View view) {
        toCustomActivity(AppCacheUtil.getInstance().getS8Bean0(), 1);
    }

    @OnClick(R.id.ll_remote_1)
    public void onRemoteLayout1Click(View view) {
        toCustomActivity(AppCacheUtil.getInstance().getS8Bean1(), 2);
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    private void showDeleteAlertDialog(ModeSettingBean bean) {
        // The dialog shows the alert text together with the mode's name. Only a confirm deletes;
        // cancel does nothing.
        CommonDialog dialog = new CommonDialog(this, getString(R.string.delete_custom_mode_alert), bean.getName(), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    deleteSettingBean(bean);
                }
            }
        });

        dialog.show();
    }

    private void deleteSettingBean(ModeSettingBean bean) {

        // After a successful delete the list is reloaded from the database rather than trimmed
        // locally, so it still matches the current filter. A failed delete leaves the list
        // unchanged.
        DataBaseApi.deleteCustomModel(bean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean success) {
                if (success) {
                    refreshCustomList();
                }
            }
        });

    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view holds focus, so both it and the service are
        // checked before hiding.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Reads the whole asset in a single read sized by available() and decodes it as UTF-8. Returns
     * null if opening or reading throws.
     */
    private String readCustomModeSettingFromFile() {
        String result;
        try {
            InputStream is = this.getResources().getAssets().open("s8_mode_cus.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only CUSTOM_MODE_CHANGED triggers a reload; other tags are ignored. Delivery happens on
        // the main thread, so the adapter can be notified directly.
        if (MessageEvent.CUSTOM_MODE_CHANGED.equals(messageEvent.getTag())) {
            refreshCustomList();
        }
    }

}
