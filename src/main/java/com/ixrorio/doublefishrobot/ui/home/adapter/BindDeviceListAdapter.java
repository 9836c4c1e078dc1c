/*
 * Renders bound devices as a single-layout list: each DeviceBean fills one item_bind_device row
 * with its display name, model name and a model-specific icon. BindDeviceHolder looks up the three
 * views once when a row is created, and convert reuses those references on every bind.
 */
package com.ixrorio.doublefishrobot.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;

import java.util.List;

public class BindDeviceListAdapter extends BaseQuickAdapter<DeviceBean, BindDeviceListAdapter.BindDeviceHolder> {

    private Context mContext;

    public BindDeviceListAdapter(Context mContext, @Nullable List<DeviceBean> data) {
        super(R.layout.item_bind_device, (List<DeviceBean>)data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BindDeviceHolder helper, DeviceBean deviceBean) {
        // getAlias falls back to the scanned name when no alias is set.
        helper.nameTv.setText(deviceBean.getAlias());
        helper.typeTv.setText(deviceBean.getDeviceTypeName());

        // Uses the same type-to-icon table as the device rows in AddDeviceListAdapter; a type
        // outside 1 to 4, including 0, shows icon_default.
        int resId;
        if (deviceBean.getDeviceType() == 1) {
            resId = R.mipmap.super8_2;
        } else if (deviceBean.getDeviceType() == 2) {
            resId = R.mipmap.super6_2;
        } else if (deviceBean.getDeviceType() == 3) {
            resId = R.mipmap.super_5;
        } else if (deviceBean.getDeviceType() == 4) {
            resId = R.mipmap.super_3;
        } else {
            resId = R.mipmap.icon_default;
        }
        helper.iconImageView.setImageResource(resId);
    }

    class BindDeviceHolder extends BaseViewHolder {
        ImageView iconImageView;
        TextView nameTv;
        TextView typeTv;

        public BindDeviceHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.iv_icon);
            nameTv = itemView.findViewById(R.id.tv_name);
            typeTv = itemView.findViewById(R.id.tv_device_type);
        }
    }
}
