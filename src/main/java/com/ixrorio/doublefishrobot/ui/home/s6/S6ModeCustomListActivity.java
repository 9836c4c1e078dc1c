/*
 * Lists saved custom modes for the S6 device (protocol type 2) with search and swipe-to-delete,
 * shows the two remote slots, and opens the editor for new, listed or remote-slot modes. On start
 * it fills the slot labels from the app cache and, unless the cache says they are already
 * synchronized, writes both slot scripts to the device one after the other. The list is loaded
 * asynchronously from the database into showBeanList, which backs the adapter, and is reloaded
 * after a search, a confirmed delete or a CUSTOM_MODE_CHANGED event. The adapter must exist before
 * any query callback arrives, because that callback notifies it.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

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
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;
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

public class S6ModeCustomListActivity extends BaseActivity {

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
     * Backing list of the adapter; item and menu positions index straight into it, so it is
     * cleared and refilled in place and never reassigned.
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
        syncRemoteModes();
        refreshCustomList();
    }

    @Override
    protected void initListener() {

        // The adapter is given this same list object, which refreshCustomList later mutates before
        // calling notifyDataSetChanged.
        adapter = new ModeCustomListAdapter(this,showBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                ModeSettingBean bean = showBeanList.get(i);
                // Type 0 marks an ordinary saved or new mode; the remote slots open the editor
                // with 1 and 2.
                toCustomActivity(bean,0);
            }
        });

        createSwipeMenu();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a search; returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){  //是由键盘的Search键引起的
                    onSearchBtnClick();
                }
                return false;
            }
        });

        // Registered here and unregistered in onDestroy, so list refreshes from events happen only
        // while the screen is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void createSwipeMenu(){
        // Every row gets a single right-side red delete item, 150 px wide and as tall as the row.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
                SwipeMenuItem item = new SwipeMenuItem(S6ModeCustomListActivity.this);
                item.setBackgroundColor(getResources().getColor(R.color.red));
                item.setText(getString(R.string.delete));
                item.setTextColor(getResources().getColor(R.color.white));
                item.setWidth(150);
                item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(item);
            }
        };
        recyclerView.setSwipeMenuCreator(creator);
        // Swiping a row only reveals the menu; swipe-to-dismiss is off, so removal goes through
        // the confirm dialog.
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int i) {
                // The menu is closed before the dialog opens so the row is back in place whatever
                // the user answers.
                menuBridge.closeMenu();
                ModeSettingBean bean = showBeanList.get(i);
                showDeleteAlertDialog(bean);
            }
        });
    }

    /**
     * Slot labels always come from the cache; the device write is skipped only when an earlier run
     * already completed both writes.
     */
    private void syncRemoteModes(){
        remoteTv0.setText(AppCacheUtil.getInstance().getS6Bean0().getName());
        remoteTv1.setText(AppCacheUtil.getInstance().getS6Bean1().getName());

        if (AppCacheUtil.getInstance().isSynchronizedForRemote()){
            return;
        }
        writeRemoteModes();

    }

    /**
     * Writes slot 0's script, and only if that succeeds writes slot 1's, both into the same remote
     * directory. The synchronized flag is set only after both succeed, so a failure at either step
     * leaves it false and the next visit rewrites both slots.
     */
    private void writeRemoteModes(){

        int dir = AppCacheUtil.getInstance().getRemoteModelDir();
        String name0 = AppCacheUtil.getInstance().remoteModelName(0);
        String script0 = AppCacheUtil.getInstance().getS6Bean0().getScript();
        DFS6ProtocolManager.getInstance().writeScript(dir, name0, script0, new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean status, int state, Object o) {
                if (status){
                    String name1 = AppCacheUtil.getInstance().remoteModelName(1);
                    String script1 = AppCacheUtil.getInstance().getS6Bean1().getScript();
                    DFS6ProtocolManager.getInstance().writeScript(dir, name1, script1, new OnBleResponseHandler() {
                        @Override
                        public boolean onResponse(boolean status, int state, Object o) {
                            if (status){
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

    private void refreshCustomList(){
        // Trimmed search text filters the query, for example "  abc " searches "abc"; an empty box
        // is passed as an empty string.
        String value = editText.getText().toString().trim();
        DataBaseApi.queryCustomModelList(2, value, new DataBaseApi.OnQueryCustomModelListListner() {
            @Override
            public void onCallback(boolean status, List<ModeSettingBean> list) {
                // On a failed query the current rows stay as they are; a successful query with a
                // null list leaves the list empty.
                if (status){
                    showBeanList.clear();
                    if (list != null) {
                        showBeanList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The plus button builds a new mode from the bundled template asset, tags it as protocol type
     * 2 so it belongs in this list, and opens the editor.
     */
    @OnClick(R.id.tv_right)
    public void onRightBtnClick(){
        ModeSettingBean bean;
        String json = readCustomModeSettingFromFile();
        bean = JSON.parseObject(json,ModeSettingBean.class);
        bean.setProtocolType(2);
        toCustomActivity(bean,0);
    }

    /**
     * The bean travels as an extra under "mode", and the editor receives the slot kind under
     * "remoteModelType".
     */
    private void toCustomActivity(ModeSettingBean bean, int type) {
        Intent intent = new Intent(this, S6ModeCustomActivity.class);
        intent.putExtra("mode", bean);
        intent.putExtra("remoteModelType", type);
        startActivity(intent);
    }

    @OnClick(R.id.tv_search)
    public void onSearchBtnClick(){
        // Hiding the keyboard first keeps it from covering the refreshed list.
        hideKeyboard();
        refreshCustomList();
    }

    @OnClick(R.id.ll_remote_0)
    public void onRemoteLayout0Click(View view){
        toCustomActivity(AppCacheUtil.getInstance().getS6Bean0(), 1);
    }

    @OnClick(R.id.ll_remote_1)
    public void onRemoteLayout1Click(View view){
        toCustomActivity(AppCacheUtil.getInstance().getS6Bean1(), 2);
    }
    /**
     * The dialog shows the mode's name alongside the warning; only a confirm deletes, and a cancel
     * does nothing.
     */
    private void showDeleteAlertDialog(ModeSettingBean bean) {

        String message = getString(R.string.delete_custom_mode_alert);
        CommonDialog dialog = new CommonDialog(this, message, bean.getName(), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    deleteSettingBean(bean);
                }
            }
        });
        dialog.show();
    }

    /**
     * The list is reloaded from the database only after a successful delete, so a failed delete
     * leaves the row visible.
     */
    private void deleteSettingBean(ModeSettingBean bean){
        DataBaseApi.deleteCustomModel(bean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean status) {
                if (status){
                    refreshCustomList();
                }
            }
        });
    }

    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; on an
     * IOException it prints the trace and returns null.
     */
    private  String readCustomModeSettingFromFile() {

        InputStream inputStream;
        String fileName = "s6_mode_cus.json";
        try {
            int length;
            inputStream = getResources().getAssets().open(fileName);
            length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);  //读取文件内容到buffer数组中
            inputStream.close();//关闭输入流
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delivered on the main thread, so refreshCustomList can touch the adapter directly; other
     * event tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String tag = event.getTag();

        if (MessageEvent.CUSTOM_MODE_CHANGED.equals(tag)) {
            refreshCustomList();
        }
    }

    @OnClick(R.id.ll_back)
    public void onBackClick(){
        finish();
    }
}
