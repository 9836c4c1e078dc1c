/*
 * Shows the menu screen for a connected S8 device: a title, a disconnect button on the right, and
 * four entries that open the basic, training, custom and device-check screens. The title comes
 * from the connected device's alias when a device bean exists. Otherwise it comes from the value
 * passed to setTitle, or from a default string when neither is set. Tapping the right button, or
 * calling disConnect from outside, disconnects Bluetooth through DFBleManager and then notifies
 * the optional right-button listener. The inflated view is cached, so initViews runs only once per
 * fragment instance.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.DeviceCheckActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.inerface.OnModeMenuRightBtnClickListner;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;

public class S8ModeMenuFragment extends Fragment implements View.OnClickListener{

    /**
     * Root view kept across onCreateView calls, so a recreated view hierarchy reuses the same
     * inflated tree and its listeners.
     */
    private View view;
    private View backLL;
    private TextView titleTv;
    private TextView rightTv;

    /**
     * Title to show when no device bean is available, since a connected device's alias replaces it
     * in initViews.
     */
    private String title = null;

    private OnModeMenuRightBtnClickListner onModeMenuRightBtnClickListner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only when view is null means the title is read once; a later setTitle or alias
        // change is not shown after the first creation.
        if (view == null) {
            view = inflater.inflate(R.layout.activty_s8_menu, container,
                    false);
            initViews();
        }
        return  view;
    }

    private void initViews() {
        backLL = view.findViewById(R.id.ll_back);
        // INVISIBLE rather than GONE keeps the back area's space, so the title's position does not
        // shift.
        backLL.setVisibility(View.INVISIBLE);

        titleTv = view.findViewById(R.id.tv_title);
        DeviceBean deviceBean = DFBleManager.getInstance().getBleDeviceBean();
        // A present device bean always overwrites title, even with a null alias, in which case the
        // default string is shown below.
        if (deviceBean != null) {
            this.title = deviceBean.getAlias();
        }
        if (title == null) {
            titleTv.setText(getString(R.string.super_8_robot));
        }else {
            titleTv.setText(title);
        }

        rightTv = view.findViewById(R.id.tv_right);
        rightTv.setText(R.string.disconnect);
        rightTv.setOnClickListener(this);

        TextView normalTV = view.findViewById(R.id.tv_mode_normal);
        TextView trainTV = view.findViewById(R.id.tv_mode_train);
        TextView customTV = view.findViewById(R.id.tv_mode_custom);
        TextView initCheckTV = view.findViewById(R.id.tv_init_check);

        normalTV.setOnClickListener(this);
        trainTV.setOnClickListener(this);
        customTV.setOnClickListener(this);
        initCheckTV.setOnClickListener(this);
    }


    /**
     * Only has an effect if called before the first onCreateView and no device bean is available
     * at that point.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lets the host trigger the same disconnect path as tapping the right text.
     */
    public void disConnect() {
        onRightTvClick();
    }

    private void onRightTvClick() {
        // Disconnects first and then notifies the listener, so the listener runs after the
        // disconnect call has returned; with no listener set, only the disconnect happens.
        DFBleManager.getInstance().disConnect();
        if (onModeMenuRightBtnClickListner != null) {
            onModeMenuRightBtnClickListner.onModeMenuRightBtnClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any id not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_right:
                onRightTvClick();
                break;
            case R.id.tv_mode_normal:
                toS8ModeNormalActivity();
                break;
            case R.id.tv_mode_train:
                toS8ModeTrainListActivity();
                break;
            case R.id.tv_mode_custom:
                toS8ModeCustomListActivity();
                break;
            case R.id.tv_init_check:
                toInitCheckActivity();
                break;
        }
    }

    private void toInitCheckActivity() {
        DeviceBean deviceBean = DFBleManager.getInstance().getBleDeviceBean();
        // Passes whatever device bean the manager currently holds, which may be null if no device
        // is connected.
        Intent intent = DeviceCheckActivity.makeIntent(getActivity(),deviceBean);
        startActivity(intent);
    }

    private void toS8ModeNormalActivity() {
        Intent intent = new Intent(getActivity(),S8ModeNormalActivity.class);
        startActivity(intent);
    }

    private void toS8ModeTrainListActivity() {
        Intent intent = new Intent(getActivity(),S8ModeTrainListActivity.class);
        startActivity(intent);
    }
    private void toS8ModeCustomListActivity() {
        Intent intent = new Intent(getActivity(),S8ModeCustomListActivity.class);
        startActivity(intent);
    }

    public void setOnModeMenuRightBtnClickListner(OnModeMenuRightBtnClickListner onModeMenuRightBtnClickListner) {
        this.onModeMenuRightBtnClickListner = onModeMenuRightBtnClickListner;
    }

}
