/*
 * Shows the top menu for a connected S6 robot: a title from the current BLE device's alias, a
 * right-hand disconnect action, and four buttons that open the normal, training, custom and
 * device-check screens. onCreateView inflates the layout once and caches it, so later calls return
 * the same view with its listeners already set. Every click goes through one onClick switch. The
 * disconnect path calls the BLE manager and then notifies the registered listener, and disConnect
 * lets outside code run that same path.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.DeviceCheckActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.inerface.OnModeMenuRightBtnClickListner;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;

public class S6ModeMenuFragment extends Fragment implements View.OnClickListener {
    private View backLL;
    private TextView titleTv;
    private TextView rightTv;
    /**
     * Root view kept across onCreateView calls, so inflation and initViews run only once per
     * fragment instance.
     */
    private View view;

    /**
     * Fallback title. initViews replaces it with the device alias whenever a device bean exists,
     * so a value from setTitle shows only if it was set before the first onCreateView and no
     * device bean is present.
     */
    private String title = null;

    private OnModeMenuRightBtnClickListner onModeMenuRightBtnClickListner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activty_s6_menu, container, false);
            initViews();
        }
        return view;
    }


    private void initViews() {
        backLL = view.findViewById(R.id.ll_back);
        // INVISIBLE hides the back control but keeps its layout space, unlike GONE.
        backLL.setVisibility(View.INVISIBLE);

        titleTv = view.findViewById(R.id.tv_title);
        DeviceBean deviceBean = DFBleManager.getInstance().getBleDeviceBean();
        if (deviceBean != null) {
            title = deviceBean.getAlias();
        }

        // Null here means neither setTitle nor a device alias supplied text, so the fixed robot
        // name string is shown instead.
        if (title == null) {
            titleTv.setText(R.string.super_6_robot);
        } else {
            titleTv.setText(title);
        }

        rightTv = view.findViewById(R.id.tv_right);
        rightTv.setText(R.string.disconnect);
        rightTv.setOnClickListener(this);

        TextView normalModeBtn = view.findViewById(R.id.tv_mode_normal);
        TextView trainModeBtn = view.findViewById(R.id.tv_mode_train);
        TextView customModeBtn = view.findViewById(R.id.tv_mode_custom);
        TextView initCheckBtn = view.findViewById(R.id.tv_init_check);

        normalModeBtn.setOnClickListener(this);
        trainModeBtn.setOnClickListener(this);
        customModeBtn.setOnClickListener(this);
        initCheckBtn.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setTitle(String titleStr) {
        this.title = titleStr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mode_normal:
                toS6ModeNormalActivity();
                break;
            case R.id.tv_mode_train:
                toS6ModeTrainListActivity();
                break;
            case R.id.tv_mode_custom:
                toS6ModeCustomListActivity();
                break;
            case R.id.tv_init_check:
                toInitCheckActivity();
                break;
            case R.id.tv_right:
                onRightTvClick();
            default:
                break;
        }
    }

    /**
     * Public entry to the same disconnect-and-notify sequence that the right button uses.
     */
    public void disConnect() {
        onRightTvClick();
    }

    /**
     * Disconnects first, then calls the listener if one is registered. With no listener, the
     * disconnect still happens.
     */
    private void onRightTvClick() {
        DFBleManager.getInstance().disConnect();
        if (onModeMenuRightBtnClickListner != null) {
            onModeMenuRightBtnClickListner.onModeMenuRightBtnClick();
        }
    }


    private void toInitCheckActivity() {
        // The current device bean is passed to the check screen exactly as the manager returns it.
        DeviceBean deviceBean = DFBleManager.getInstance().getBleDeviceBean();
        Intent intent = DeviceCheckActivity.makeIntent(getActivity(), deviceBean);
        startActivity(intent);
    }

    private void toS6ModeNormalActivity() {
        Intent intent = new Intent(getActivity(), S6ModeNormalActivity.class);
        startActivity(intent);
    }

    private void toS6ModeTrainListActivity() {
        Intent intent = new Intent(getActivity(), S6ModeTrainListActivity.class);
        startActivity(intent);
    }

    private void toS6ModeCustomListActivity() {
        Intent intent = new Intent(getActivity(), S6ModeCustomListActivity.class);
        startActivity(intent);
    }


    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setOnModeMenuRightBtnClickListner(OnModeMenuRightBtnClickListner listner) {
        this.onModeMenuRightBtnClickListner = listner;
    }

}
