/*
 * Shows the bound devices read from the database under a banner, with a swipe menu that opens
 * device details. Tapping a device picks a transport by device type: types 3 and 4 use the Wi-Fi
 * socket, other types use BLE. The tap first asks the host's permission listener, then checks
 * existing connections and prompts to connect or to disconnect the current device. A finished
 * connection passes a mode type to OnToModeMenuListner and records the device as the last one
 * used, which re-queries the list. BLE connect results arrive through DFBleManager's listener,
 * which this fragment claims on every resume. EventBus bind-change messages and each resume reload
 * the list once the views exist.
 */
package com.ixrorio.doublefishrobot.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.adapter.BindDeviceListAdapter;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.widget.Banner;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ToastUtil;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleMachineInfoBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;
import com.ixrorio.doublefishrobot.utils.db.DataBaseApi;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;
import com.ixrorio.doublefishrobot.widget.CommonDialog;
import com.ixrorio.doublefishrobot.widget.LoadingDialog;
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

public class HomeFragment extends Fragment implements DFBleManager.OnBleManagerListner {

    /**
     * Cached root; the view lookups, EventBus registration and initViews happen only when this is
     * still null.
     */
    private View view;

    private TextView titleTv;
    private TextView rightTv;
    private View backLL;

    /**
     * The adapter holds this same list instance. queryBindList refills it in place and notifies,
     * and click positions index into it, so the list object must never be replaced.
     */
    private List<DeviceBean> bindList = new ArrayList<>();
    private BindDeviceListAdapter adapter;
    private TextView countTv;

    private Banner banner;
    private SwipeRecyclerView recyclerView;
    /**
     * Set at the very end of initViews. onResume and onMessageEvent check it so queryBindList
     * never touches countTv or adapter before they exist.
     */
    private boolean didInitView = false;
    private LoadingDialog loadingDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            // Registered once per instance together with the first inflation and unregistered in
            // onDestroy. Moving this outside the null check would register the same subscriber
            // twice.
            EventBus.getDefault().register(this);
            initViews();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so BLE connect and disconnect callbacks come to this fragment
        // whenever it is in front.
        DFBleManager.getInstance().setOnBleManagerListner(this);
        if(didInitView){
            // Reloads the list on each return to this screen, for example after adding a device in
            // DevicesBindActivity.
            queryBindList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the bind-changed tag triggers a reload; every other message tag is ignored.
        if (MessageEvent.BIND_DEVICES_CHANGED_NOTI.equals(messageEvent.getTag())) {
            if(didInitView){
                queryBindList();
            }
        }
    }

    private void initViews() {
        backLL = view.findViewById(R.id.ll_back);
        backLL.setVisibility(View.INVISIBLE);

        titleTv = view.findViewById(R.id.tv_title);
        titleTv.setText(R.string.tab_home);

        rightTv = view.findViewById(R.id.tv_right);
        rightTv.setOnClickListener(this::onRightBtnClick);
        rightTv.setBackground(getResources().getDrawable(R.mipmap.icon_add));

        banner = (Banner) view.findViewById(R.id.home_banner);

        countTv = view.findViewById(R.id.tv_count);

        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recyclerView);

        List<Banner.HomeBannerBean> list = new ArrayList<>();
        // The banner gets three entries that all use the same image resource.
        for (int i=0;i<3;i++){
            Banner.HomeBannerBean bean = new Banner.HomeBannerBean();
            bean.setResId(R.mipmap.banner_0);
            list.add(bean);
        }
        banner.setBannerBeanList(list);

        createSwipeMenu();

        adapter = new BindDeviceListAdapter(getActivity(), bindList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter position indexes bindList directly, which holds because the adapter
                // was built on this same list.
                DeviceBean bean = bindList.get(position);
                bindListItemClick(bean);
            }
        });

        didInitView = true;
    }

    private void createSwipeMenu(){
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // A single right-side item is added per row, 70dp wide and -1 high, which equals
                // MATCH_PARENT. Its text is the info string, and tapping it opens device details.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColor(getResources().getColor(R.color.red))
                        .setText(getString(R.string.info)) // 文字。
                        .setTextColor(getResources().getColor(R.color.white, null)) // 文字的颜色。
                        .setWidth(dip2px(70)) // 宽度。
                        .setHeight(-1); // 高度。
                rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
            }
        };

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Whole-item swipe is turned off, so a swipe only reveals the menu.
        recyclerView.setItemViewSwipeEnabled(false); // 关闭侧方向删除。

        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed before leaving the screen so the row is not left open on
                // return.
                menuBridge.closeMenu();

                DeviceBean bean = bindList.get(adapterPosition);
                toDeviceInfoActivity(bean);
            }
        };

        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener); // RecyclerView的Item的Menu点击监听。
    }

    private OnToModeMenuListner onToModeMenuListner;
    public void setOnToModeMenuListner(OnToModeMenuListner l) { this.onToModeMenuListner = l; }

    private OnCheckPermissonsListner onCheckPermissonsListner;
    public void setOnCheckPermissonsListner(OnCheckPermissonsListner l) { this.onCheckPermissonsListner = l; }
    /**
     * Each check returns false to stop the tap; when no listener is set, bindListItemClick skips
     * the check entirely.
     */
    public interface OnCheckPermissonsListner {
        boolean onCheckBlePermission();
        boolean onCheckWifiPermission();
    }
    public interface OnToModeMenuListner {
        void toModeMenu(int modeType);
    }

    /**
     * New bindings come back to this list through the onResume reload or a
     * BIND_DEVICES_CHANGED_NOTI event.
     */
    public void onRightBtnClick(View v){
        //add new device
        startActivity(new Intent(getActivity(),DevicesBindActivity.class));
    }


    /**
     * 数据库查询完成后回调，刷新ui
     */
    private void queryBindList() {
        DataBaseApi.queryBindDeviceList(new DataBaseApi.OnQueryBindDeviceListListner() {
            @Override
            public void onCallback(boolean success, List objs) {
                // Only a successful query changes the list; on failure the old rows and count
                // stay. A null result counts as empty and shows total_bind followed by "·0". Two
                // rows show "·2".
                if (success) {
                    bindList.clear();
                    if (objs == null) {
                        countTv.setText(getString(R.string.total_bind) + "·"+0);
                    } else {
                        List<DeviceBean> tmpList = (List<DeviceBean>) objs;
                        bindList.addAll(tmpList);
                        countTv.setText(getString(R.string.total_bind) + "·" + bindList.size());
                    }
                    // The same list instance goes to the cache, so later reloads change what the
                    // cache holds as well.
                    AppCacheUtil.getInstance().setBindList(bindList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 开始wifi连接
     */
    private void connectWifiDevice(final DeviceBean pBean){
        // When Wi-Fi is off, the method shows a toast and never calls connectDevice.
        if(!SocketManager.getInstance().isWifiEnabled()){
            ToastUtil.showToast(getActivity(), getString(R.string.please_open_wlan));
            return;
        }
        SocketManager.getInstance().connectDevice(pBean,new SocketManager.OnDeviceConnectListner() {
            @Override
            public void onConnect(boolean success, String informaton) {
                if(success){
                    // A successful Wi-Fi connection always opens mode 3, even for device type 4.
                    toModeMenuActivity(3);
                }
                else{
                    ToastUtil.showToast(getActivity(), informaton);
                }
                Log.i("connectWifiDevice",""+success);
            }
            @Override
            public void willConnectSocket() {
            }
        });
    }
    //停止wifi连接
    private void disconnectWifiDevice(){
        SocketManager.getInstance().disConnectSocket();
    }
    //开始连蓝牙
    private void connectBleDevice(int tid,String pMac,String alias,int deviceType) {
        // A null or empty MAC returns before the loading dialog appears. Otherwise the result
        // arrives later through onConnectBle.
        if (TextUtils.isEmpty(pMac)) {return;}
        showLoadingDialog();
        DFBleManager.getInstance().connectBt(tid,pMac,alias,deviceType);
    }
    //停止蓝牙连接
    private void disconnectBleDevice() {
        DFBleManager.getInstance().disConnect();
    }
    //获取设备型号
    private void connectBleMachine(){
        // Closes the loader and opens the mode page from the reported machine type; a null bean
        // falls back to mode 1. A failed response only closes the loader and shows the toast.
        OnBleResponseHandler bleResponseHandler = new OnBleResponseHandler() {

            @Override
            public boolean onResponse(boolean isSuccess, int errorCode, Object response) {
                ToastUtil.showToast(getActivity(), getString(R.string.success_ble));
                hideLoadingDialog();
                if (isSuccess) {
                    BleMachineInfoBean bean = (BleMachineInfoBean) response;
                    if(bean == null){
                        toModeMenuActivity(1);
                    }
                    else{
                        int type = bean.getType();
                        toModeMenuActivity(type);
                    }
                }
                return false;
            }

        };
        // The S8 protocol is used for S8 devices and for any device not identified as S6.
        if(DFBleManager.getInstance().curDeviceIsProtocolTypeS8()){
            DFS8ProtocolManager.getInstance().connectMachine(bleResponseHandler);
        }
        else if(DFBleManager.getInstance().curDeviceIsProtocolTypeS6()){
            DFS6ProtocolManager.getInstance().connectMachine(bleResponseHandler);
        }
        else{
            DFS8ProtocolManager.getInstance().connectMachine(bleResponseHandler);
        }
    }

    @Override
    public void onScanResult(List<DeviceBean> scanList) {

    }

    @Override
    public void onConnectBle(boolean isSuccess, DeviceBean connectDevice) {
        if (isSuccess) {
            // The loader is scheduled to close after 5000 ms while the machine query runs; the
            // response handler can close it sooner.
            hideLoadingDialogDelay5000();
            connectBleMachine();
        } else {
            hideLoadingDialog();
            ToastUtil.showToast(getActivity(), getString(R.string.fail_ble));
        }
    }

    @Override
    public void onDisConnectBle() {
        hideLoadingDialog();
    }


    private void bindListItemClick(DeviceBean bean) {
        // Types 3 and 4 take the Wi-Fi path. The type is cached before the permission check, so it
        // is stored even when the tap stops there.
        if (bean.getDeviceType() == 3 || bean.getDeviceType() == 4){
            AppCacheUtil.getInstance().setS3Ors5Type(bean.getDeviceType());
            //wlan
            if(onCheckPermissonsListner != null && !onCheckPermissonsListner.onCheckWifiPermission()){
                return;
            }
            // An active BLE link blocks any Wi-Fi connection. The prompt only offers to disconnect
            // the BLE device, and the user must tap again afterwards to connect this one.
            if(DFBleManager.getInstance().isDidConnectBlueTooth()){
                showDisconnectAlert(true, DFBleManager.getInstance().getBleDeviceBean());
            }
            else {
                if (SocketManager.getInstance().didConnected()) {
                    // Tapping the already connected Wi-Fi device reopens mode 3 without a prompt;
                    // a different device gets the disconnect prompt for the current one.
                    if(bean.isSameDevice(SocketManager.getInstance().getCurDeviceBean())){
                        toModeMenuActivity(3);
                    }
                    else{
                        showDisconnectAlert(false, SocketManager.getInstance().getCurDeviceBean());
                    }
                } else {
                    showConnectAlert(false, bean);
                }
            }
        } else {
            //蓝牙
            if(onCheckPermissonsListner != null && !onCheckPermissonsListner.onCheckBlePermission()){
                return;
            }
            // This mirrors the Wi-Fi branch: an active socket connection blocks BLE until the user
            // disconnects it.
            if(SocketManager.getInstance().didConnected()){
                showDisconnectAlert(false, SocketManager.getInstance().getCurDeviceBean());
            }
            else{
                if(DFBleManager.getInstance().isDidConnectBlueTooth()){
                    //是否同一个设备
                    if(bean.isSameDevice(DFBleManager.getInstance().getBleDeviceBean())){
                        // For the same BLE device, the device type itself is used as the mode
                        // type.
                        toModeMenuActivity(bean.getDeviceType());
                    }
                    else{
                        showDisconnectAlert(true, DFBleManager.getInstance().getBleDeviceBean());
                    }
                } else {
                    showConnectAlert(true, bean);
                }
            }
        }
    }

    private void showConnectAlert(boolean isBlue, DeviceBean deviceBean){
        // The alert names the tapped device by its alias in single quotes after the connect_alert
        // text.
        String msg = getString(R.string.connect_alert)+" '"+deviceBean.getAlias()+"'";
        CommonDialog dialog = new CommonDialog(getActivity(), msg, "", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if(isBlue){
                        connectBleDevice(deviceBean.getTid(),deviceBean.getMac(),deviceBean.getName(), deviceBean.getDeviceType());
                    }
                    else{
                        connectWifiDevice(deviceBean);
                    }
                }
            }
        });
        dialog.setPositiveButton(getString(R.string.connect));
        dialog.show();
    }
    /**
     * The alert names the currently connected device, not the tapped one. Confirming only
     * disconnects it and does not start the new connection.
     */
    private void showDisconnectAlert(boolean isBlue, DeviceBean deviceBean){
        String msg = getString(R.string.cur_connect_alert)+" '"+deviceBean.getAlias()+"'";
        String tips = getString(R.string.ble_connect_alert_2);
        CommonDialog dialog = new CommonDialog(getActivity(), msg, tips, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if(isBlue){
                        disconnectBleDevice();
                    }
                    else{
                        disconnectWifiDevice();
                    }
                }
            }
        });
        dialog.setPositiveButton(getString(R.string.disconnect));
        dialog.show();
    }

    /**
     * 进入相关模式的页面
     */
    private void toModeMenuActivity(int modelType){
        // The listener is told first. The last-device record is then updated only for mode types 1
        // and 2 (BLE device) or 3 and 4 (socket device); any other type skips it.
        if(onToModeMenuListner != null){
            onToModeMenuListner.toModeMenu(modelType);
        }

        //更新最近一次连接成功的设备
        DeviceBean bean = null;
        if(modelType == 1 || modelType == 2){
            bean = DFBleManager.getInstance().getBleDeviceBean();
        }
        else if(modelType == 3 || modelType == 4){
            bean = SocketManager.getInstance().getCurDeviceBean();
        }
        if(bean != null){
            // A successful update reloads the list, so the last-device change shows up in the
            // rows.
            DataBaseApi.updateLastDevice(bean, new DataBaseApi.OnDatabaseCommonListner() {
                @Override
                public void onCallback(boolean success) {
                    if(success){
                        queryBindList();
                    }
                }
            });
        }
    }

    /**
     * 进入设备详情页面
     */
    private void toDeviceInfoActivity(DeviceBean deviceBean){
        // Reached from the swipe menu item, not from a row tap.
        Intent intent = DeviceInfoActivity.makeIntent(getActivity(), deviceBean);
        startActivity(intent);
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 70dp at density
        // 2.0 gives 140.5, which becomes 140.
        return (int) (dpValue * scale + 0.5f);
    }



    private void showLoadingDialog() {
        // A single dialog is created lazily and reused for every connection attempt.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setMsg(getString(R.string.conecting___));
        }
        // The isShowing check keeps repeated connect attempts from calling show again on an open
        // dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void hideLoadingDialogDelay5000() {
        // The delayed hide runs even if the response handler already closed the dialog;
        // hideLoadingDialog's isShowing check turns that into no action unless the dialog was
        // shown again meanwhile.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        }, 5000);
    }
}
