/*
 * Runs the robot menu screen for the connected S5 device. The title comes from the current
 * device's alias. The mode rows open their activities, and the unload and unbind rows send
 * protocol frames through the shared SocketManager. Disconnecting happens in two ways: the right
 * button asks the socket to close, and a socket drop, or finding the socket down on resume,
 * returns the user to MainActivity. After that return, the host is notified through the
 * right-button listener. The fragment and the disconnect callback both use the SocketManager
 * singleton. The fragment clears that callback in onDestroy.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.doublefishrobot.MainActivity;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.inerface.OnModeMenuRightBtnClickListner;
import com.ixrorio.doublefishrobot.utils.socket.DFS5ProtocolMaker;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

public class S5ModeMenuFragment extends Fragment implements View.OnClickListener{

    /**
     * Root view, cached so that onCreateView inflates and runs initViews only on the first call
     * for this instance. Later calls return the same hierarchy.
     */
    private View view;
    private View backLL;
    private TextView titleTv;
    private TextView rightTv;
    /**
     * Filled by setTitle, but initViews replaces it with the device alias whenever a current
     * device exists, even when that alias is null.
     */
    private String title = null;
    private OnModeMenuRightBtnClickListner onModeMenuRightBtnClickListner;
    /**
     * Set in onPause and cleared at the end of onResume, so only a resume that follows a pause
     * checks the connection.
     */
    private boolean onPauseFlag = false;
    /**
     * Stage of the unload dialog: 0 while it asks whether to start unloading, 1 once unloading has
     * started and the positive button means stop.
     */
    private int unloadState = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if(view == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.activty_s5_menu, container, false);
            initViews();
        }
        return view;
    }

    private void initViews() {

        backLL = view.findViewById(R.id.ll_back);
        // INVISIBLE rather than GONE keeps the back area's space in the title bar while hiding it
        // on this root screen.
        backLL.setVisibility(View.INVISIBLE);
        titleTv = view.findViewById(R.id.tv_title);

        LinearLayout llUnload = view.findViewById(R.id.ll_unload);
        // Without a current device, the title falls back to the setTitle value or the default
        // string, and the unload row keeps its layout visibility.
        DeviceBean deviceBean = SocketManager.getInstance().getCurDeviceBean();
        if(deviceBean != null) {
            title = deviceBean.getAlias();

            // The unload row is made visible only for device type 4. For any other type it stays
            // as the layout declares it.
            if(deviceBean.getDeviceType() == 4) {
                llUnload.setVisibility(View.VISIBLE);
            }
        }
        // Example: a device whose alias is null sets title to null, so the default robot name
        // string is shown.
        if(title == null) {
            titleTv.setText(R.string.super_5_robot);
        }
        else {
            titleTv.setText(title);
        }

        rightTv = view.findViewById(R.id.tv_right);
        // The right title button is used as the disconnect action, routed through onClick to
        // onRightTvClick.
        rightTv.setText(R.string.disconnect);
        rightTv.setOnClickListener(this);

        TextView modeNormalTv = view.findViewById(R.id.tv_mode_normal);
        TextView modeRandomTv = view.findViewById(R.id.tv_mode_random);
        TextView modeTrainTv = view.findViewById(R.id.tv_mode_train);
        TextView customModeTv = view.findViewById(R.id.tv_mode_custom);
        TextView unloadBallTv = view.findViewById(R.id.tv_unload);
        TextView unbindRemoteTv = view.findViewById(R.id.tv_unbind_remote);

        modeNormalTv.setOnClickListener(this);
        modeRandomTv.setOnClickListener(this);
        modeTrainTv.setOnClickListener(this);
        customModeTv.setOnClickListener(this);
        unloadBallTv.setOnClickListener(this);
        unbindRemoteTv.setOnClickListener(this);

        // Registered once per fragment instance, because initViews runs once; cleared in onDestroy.
        SocketManager.getInstance().setOnDisConnectListner(new SocketManager.OnSocketDisConnectListner() {
            @Override
            public void onDisConnect() {
                // A socket drop sends the user back to MainActivity and notifies the host
                // listener.
                toMainActivity();
            }
        });
    }

    /**
     * Takes effect only if called before the first onCreateView and there is no current device,
     * since initViews reads title once.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every id handled here had this fragment registered as its click
        // listener in initViews.
        switch (v.getId()) {
            case R.id.tv_mode_normal: {
                toS5ModeNormalActivity();
            }
            break;
            case R.id.tv_mode_random: {
                toS5ModeRandomListActivity();
            }
            break;
            case R.id.tv_mode_train: {
                toS5ModeTrainListActivity();
            }
            break;
            case R.id.tv_mode_custom: {
                toS5ModeCustomListActivity();
            }
            break;
            case R.id.tv_unload: {
                showUnloadDialog();
            }
            break;
            case R.id.tv_unbind_remote: {
                showUnbindRemoteDialog();
            }
            break;
            case R.id.tv_right: {
                onRightTvClick();
            }
            break;

            default:
                break;
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front, finishing the
     * activities above it and handing it this intent instead of creating a new instance.
     */
    private void toMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        // The host is told after navigation starts. The listener is optional, so null is skipped.
        if(onModeMenuRightBtnClickListner != null) {
            onModeMenuRightBtnClickListner.onModeMenuRightBtnClick();
        }
    }

    /**
     * Public entry for the host, identical to tapping the right button. No navigation happens
     * here; it follows only if the disconnect listener fires.
     */
    public void disConnect() {
        onRightTvClick();
    }

    private void onRightTvClick() {
        SocketManager.getInstance().disConnectSocket();
    }

    private void toS5ModeNormalActivity() {
        Intent mIntent = new Intent(getActivity(), S5ModeNormalActivity.class);
        startActivity(mIntent);
    }

    private void toS5ModeRandomListActivity() {
        Intent mIntent = new Intent(getActivity(), S5ModeRandomListActivity.class);
        startActivity(mIntent);
    }

    private void toS5ModeTrainListActivity() {
        Intent mIntent = new Intent(getActivity(), S5ModeTrainListActivity.class);
        startActivity(mIntent);
    }

    private void toS5ModeCustomListActivity() {
        Intent mIntent = new Intent(getActivity(), S5ModeCustomListActivity.class);
        startActivity(mIntent);
    }

    public void setOnModeMenuRightBtnClickListner(OnModeMenuRightBtnClickListner onModeMenuRightBtnClickListner) {
        this.onModeMenuRightBtnClickListner = onModeMenuRightBtnClickListner;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the flag is false, so no check runs. After a pause, a socket found
        // disconnected sends the user back to MainActivity.
        if(onPauseFlag) {
            if(!SocketManager.getInstance().didConnected()) {
                toMainActivity();
            }
        }
        // Cleared unconditionally so the next check needs a fresh pause.
        onPauseFlag = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseFlag = true;
    }

    @Override
    public void onDestroy() {
        // Removes the callback from the singleton so a later disconnect does not call into this
        // destroyed fragment.
        SocketManager.getInstance().setOnDisConnectListner(null);
        super.onDestroy();
    }

    private void showUnloadDialog() {
        // Reset so every new dialog opens at the start-unloading stage.
        unloadState = 0;

        String tipTitle = getString(R.string.unload_alert);
        String tipContent = getString(R.string.unload_alert_2);

        CommonDialog commonDialog = new CommonDialog(getActivity(), tipTitle, tipContent, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Two-stage flow on one dialog. In stage 0, confirm starts unloading and turns the
                // dialog into a stop prompt, while cancel just closes it. In stage 1, any click
                // closes it and sends the stop frame.
                if(unloadState == 0) {
                    if(confirm) {
                        // The stage is switched before the dialog text changes, so the next click
                        // on this same dialog takes the stop branch.
                        unloadState = 1;

                        // The dialog passed to the callback is reused instead of being replaced,
                        // so the stop prompt appears in place.
                        CommonDialog messTipDialog = (CommonDialog) dialog;

                        String messTipTitle = getString(R.string.stop_unload_alert);
                        String messTipContent = getString(R.string.stop_unload_alert_2);
                        String stopUnloadStr = getString(R.string.stop_unload);

                        messTipDialog.setTitle(messTipTitle);
                        messTipDialog.setContent(messTipContent);
                        messTipDialog.setPositiveButton(stopUnloadStr);
                        // With the negative button hidden, the positive stop button is the only
                        // choice offered in stage 1.
                        messTipDialog.setShowNegativeButton(false);
                        // Needed after the setters so the new title, content and button settings
                        // are drawn.
                        messTipDialog.refreshUI();

                        startUnload();
                    }
                    else {
                        // Cancel in stage 0 sends no frame.
                        dialog.dismiss();
                    }
                }
                else {
                    // The stage is reset before dismissing, so the dialog's state is back at 0
                    // when the stop frame is sent.
                    unloadState = 0;
                    dialog.dismiss();
                    stopUnload();
                }
            }
        });
        String unloadStr = getString(R.string.unload);
        commonDialog.setPositiveButton(unloadStr);
        // Auto-dismiss is off because the first confirm must keep the dialog open to switch it to
        // the stop prompt. Each branch dismisses it itself.
        commonDialog.setAutoDismissWhenClick(false);
        commonDialog.show();
    }

    private void startUnload() {
        // The frame comes from the protocol maker and is written through the shared socket.
        char[] data = DFS5ProtocolMaker.unload();
        SocketManager.getInstance().sendData(data);
    }

    private void stopUnload() {
        char[] data = DFS5ProtocolMaker.stopUnload();
        SocketManager.getInstance().sendData(data);
    }

    private void showUnbindRemoteDialog() {
        String tipTitle = getString(R.string.unbind_remote_control);
        String tipContent = getString(R.string.unbind_remote_alert);

        CommonDialog commonDialog = new CommonDialog(getActivity(), tipTitle, tipContent, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only confirm sends the unbind frame. Cancel does nothing here.
                if(confirm) {
                    unbindRemote();
                }
            }
        });
        String unbindRemoteStr = getString(R.string.unbind_2);
        commonDialog.setPositiveButton(unbindRemoteStr);
        commonDialog.show();
    }

    /**
     * Sends the remote-unbind frame on the shared socket. No reply is awaited here.
     */
    private void unbindRemote() {
        char[] data = DFS5ProtocolMaker.unbindRemote();
        SocketManager.getInstance().sendData(data);
    }
}
