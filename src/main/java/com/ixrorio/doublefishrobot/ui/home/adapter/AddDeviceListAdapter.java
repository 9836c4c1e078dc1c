/*
 * Shows a device-binding list that mixes header rows and device rows in one RecyclerView. Each
 * BleDeviceEntity reports HEADER or CELL from its isHeader flag, and the constructor registers a
 * layout for each type, so the library inflates the matching layout per row and then calls convert
 * to fill it. Header rows take their text and colour from the entity. Device rows read a
 * DeviceBean, or show a refresh prompt when the entity carries none.
 */
package com.ixrorio.doublefishrobot.ui.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;

import java.util.List;

public class AddDeviceListAdapter extends BaseMultiItemQuickAdapter<AddDeviceListAdapter.BleDeviceEntity, BaseViewHolder> {
    Context context;

    public AddDeviceListAdapter(Context context, @Nullable List<BleDeviceEntity> data) {
        super(data);
        this.context = context;
        addItemType(BleDeviceEntity.HEADER, R.layout.item_bind_device_header);
        addItemType(BleDeviceEntity.CELL, R.layout.item_bind_device2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddDeviceListAdapter.BleDeviceEntity item) {
        // Starts as the default icon, so the empty placeholder row and any device type outside 1
        // to 4 both fall back to it.
        int imageResId = R.mipmap.icon_default;
        switch (helper.getItemViewType()) {
            case BleDeviceEntity.HEADER:
                // The header's bind flag picks its colour: red when isBind is false, black when it
                // is true.
                helper.setTextColor(R.id.tv_text, context.getColor(item.isBind ? R.color.black : R.color.red));
                helper.setText(R.id.tv_text, item.getTitle());
                break;
            case BleDeviceEntity.CELL:
                DeviceBean deviceBean = item.getDeviceBean();
                // A cell with no DeviceBean is the placeholder row telling the user nothing was
                // found; its state label is hidden.
                if (deviceBean == null) {
                    helper.setText(R.id.tv_name, context.getString(R.string.search_null_device));
                    helper.setText(R.id.tv_device_type, context.getString(R.string.click_refresh));
                    helper.setImageResource(R.id.iv_icon, imageResId);
                    helper.setVisible(R.id.tv_state, false);
                } else {
                    helper.setText(R.id.tv_name, item.getDeviceBean().getAlias());
                    helper.setText(R.id.tv_device_type, item.getDeviceBean().getDeviceTypeName());

                    // Each of types 1 to 4 has its own icon; for example, type 3 gives super_5 and
                    // type 7 keeps icon_default.
                    if (item.getDeviceBean().getDeviceType() == 1) {
                        imageResId = R.mipmap.super8_2;
                    } else if (item.getDeviceBean().getDeviceType() == 2) {
                        imageResId = R.mipmap.super6_2;
                    } else if (item.getDeviceBean().getDeviceType() == 3) {
                        imageResId = R.mipmap.super_5;
                    } else if (item.getDeviceBean().getDeviceType() == 4) {
                        imageResId = R.mipmap.super_3;
                    }
                    helper.setImageResource(R.id.iv_icon, imageResId);
                    // The state label shows only for entities marked as bound.
                    helper.setVisible(R.id.tv_state, item.isBind());
                }
                break;
            default:
                break;
        }
    }

    /**
     * One list row. Headers use title and isBind, and cells use deviceBean and isBind. Which
     * fields matter depends on isHeader, which is fixed at construction.
     */
    public static class BleDeviceEntity implements MultiItemEntity {
        public static final int HEADER = 0;
        public static final int CELL = 1;

        private boolean isHeader;//是否是标题
        private String title;
        private DeviceBean deviceBean;
        private boolean isBind;

        public BleDeviceEntity(boolean isHeader) {
            this.isHeader = isHeader;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public DeviceBean getDeviceBean() {
            return deviceBean;
        }

        public void setDeviceBean(DeviceBean deviceBean) {
            this.deviceBean = deviceBean;
        }

        public boolean isBind() {
            return isBind;
        }

        public void setBind(boolean bind) {
            isBind = bind;
        }

        @Override
        public int getItemType() {
            // Links the row to the layouts registered in the adapter constructor; any non-header
            // entity is a CELL.
            return isHeader ? HEADER : CELL;
        }
    }
}
