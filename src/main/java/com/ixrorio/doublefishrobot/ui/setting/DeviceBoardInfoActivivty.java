/*
 * Shows the device's manufacturer and brand, read from android.os.Build, filling two text views
 * and logging both values in initView. The title is set from a fixed literal rather than a string
 * resource. initData and initListener do nothing, and only the back view closes the screen.
 */
package com.ixrorio.doublefishrobot.ui.setting;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;

public class DeviceBoardInfoActivivty extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_manu)
    TextView manuTv;
    @BindView(R.id.tv_brand)
    TextView brandTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_board_info;
    }

    @Override
    protected void initView() {
        titleTV.setText("手机信息");

        // Build values are fixed for the device, so reading them once during view setup is enough.
        String s = Build.MANUFACTURER;
        String b = Build.BRAND;

        manuTv.setText(s);
        brandTv.setText(b);

        Log.d("DeviceInfo", "Manufacturer: " + s);
        Log.d("DeviceInfo", "Brand: " + b);

        manuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        brandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The back control here is tv_back, not the ll_back id used by the other setting screens, so
     * the layout must supply that id.
     */
    @OnClick(R.id.tv_back)
    public void onBackClick() {
        finish();
    }
}
