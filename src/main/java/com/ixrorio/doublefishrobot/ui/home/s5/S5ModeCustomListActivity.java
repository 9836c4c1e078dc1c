/*
 * Shows the saved custom modes for the current S3/S5 device type as a searchable list with
 * swipe-to-delete, and opens the mode editor for a chosen or new mode.
 * DataBaseApi.queryCustomModelList fills showBeanList, and the adapter is then told to redraw.
 * Every row click and menu click reads that same list by position. A refresh runs on start, on
 * search, after a successful delete, and whenever an EventBus CUSTOM_MODE_CHANGED event arrives.
 * The query callback needs the adapter that initListener creates, so the adapter must exist before
 * any result comes back.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.adapter.ModeCustomListAdapter;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.widget.CommonDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S5ModeCustomListActivity extends BaseActivity {

    /**
     * Cleared and refilled in place by refreshCustomList. Click handlers index into it with
     * adapter positions, so it must hold exactly the rows on screen.
     */
    private List<ModeSettingBean> showBeanList = new ArrayList<>();
    private ModeCustomListAdapter adapter;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.recycler)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_custom_list;
    }

    @Override
    protected void initView() {
        titleTv.setText(getString(R.string.custom));
        // The "+" in the title bar's right slot opens the editor with a fresh template (see
        // onRightBtnClick).
        rightTv.setText("+");
        rightTv.setTextSize(28);
    }

    @Override
    protected void initData() {
        refreshCustomList();
    }

    @Override
    protected void initListener() {
        // The adapter is built over showBeanList, the same list that refreshCustomList later
        // refills.
        adapter = new ModeCustomListAdapter(this,showBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The adapter position i is used directly as an index into showBeanList.
                ModeSettingBean bean = showBeanList.get(i);
                toCustomActivity(bean);
            }
        });
        createSwipeMenu();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchBtnClick();
                }
                return false;
            }
        });

        // Registered here and unregistered in onDestroy, so onMessageEvent only fires while this
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void createSwipeMenu() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // Each row gets the same single red "delete" item on its right-swipe menu, full
                // row height.
                SwipeMenuItem item = new SwipeMenuItem(S5ModeCustomListActivity.this); // 各种文字和图标属性设置。
                item.setBackgroundColor(getResources().getColor(R.color.red));
                item.setText(getString(R.string.delete));
                item.setTextColor(getResources().getColor(R.color.white));
                item.setWidth(150); // 宽度。
                item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(item);
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Swipe-to-dismiss is off, so a swipe only reveals the menu and never removes the row by
        // itself.
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed first, and the row is only deleted after the user confirms in
                // the dialog.
                menuBridge.closeMenu();
                ModeSettingBean bean = showBeanList.get(adapterPosition);
                showDeleteAlertDialog(bean);
            }
        });
    }

    private void refreshCustomList() {
        // The trimmed search text is passed as the name filter, together with the cached S3/S5
        // type.
        String name = editText.getText().toString().trim();
        DataBaseApi.queryCustomModelList(AppCacheUtil.getInstance().getS3Ors5Type(), name, new DataBaseApi.OnQueryCustomModelListListner() {
            @Override
            public void onCallback(boolean success, List<ModeSettingBean> data) {
                // On failure the list and screen stay as they were. On success with null data the
                // list becomes empty.
                if (success){
                    showBeanList.clear();
                    if (null != data){
                        showBeanList.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @OnClick(R.id.tv_right)
    public void onRightBtnClick(){
        ModeSettingBean modeBean = new ModeSettingBean();
        // A new mode starts from protocol type 3, the default "custom mode" name and a fixed
        // starting script. The editor receives it exactly as a stored mode would be passed.
        modeBean.setProtocolType(3);
        modeBean.setName(getString(R.string.custom_mode));
        modeBean.setScript("0,0,3,3,6#");
        toCustomActivity(modeBean);
    }

    private void toCustomActivity(ModeSettingBean modeBean) {
        Intent intent = new Intent(this,S5ModeCustomActivity.class);
        // The bean travels as the "mode" extra, so ModeSettingBean must be a type that putExtra
        // accepts as an object.
        intent.putExtra("mode",modeBean);
        startActivity(intent);
    }

    @OnClick(R.id.tv_search)
    public void onSearchBtnClick(){
        // The keyboard is hidden first, so results are not covered while the query runs.
        hideKeyboard();
        refreshCustomList();
    }

    private void showDeleteAlertDialog(ModeSettingBean bean) {
        CommonDialog dialog = new CommonDialog(S5ModeCustomListActivity.this,
             getString(R.string.delete_custom_mode_alert),
                bean.getName(),
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Cancelling the dialog leaves the mode untouched.
                        if (confirm) {
                            deleteSettingBean(bean);
                        }
                    }
                });
        dialog.show();
    }

    private void deleteSettingBean(ModeSettingBean bean){
        DataBaseApi.deleteCustomModel(bean, new DataBaseApi.OnDatabaseCommonListner() {
            @Override
            public void onCallback(boolean success) {
                if (success){
                    // Re-running the query with the current search text drops the deleted row
                    // while keeping the filter.
                    refreshCustomList();
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks are needed: without a focused view there is no window token to hide the
        // keyboard from.
        if (imm != null && getCurrentFocus() != null){
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * MAIN thread mode makes the refresh, and with it the adapter update, run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (MessageEvent.CUSTOM_MODE_CHANGED.equals(event.getTag())) {
            refreshCustomList();
        }
    }

    @OnClick(R.id.ll_back)
    public void onBackClick(){
        finish();
    }
}
