/*
 * Shows a dialog listing device names from a private copy of the given DeviceBean list. Tapping a
 * row or the cancel text dismisses the dialog first and then calls onSelect with that row's bean
 * or onCancel on the optional listener. Views and the adapter are only set up in onCreate, so
 * setList can be used only after the dialog has been created.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class BleBindDevicePopView extends Dialog {

    private Context mContext;
    private RecyclerView recyclerView;
    private TextView cancelTv;
    /**
     * The same list instance is handed to the adapter, so setList's clear and addAll change what
     * the adapter shows before it is notified.
     */
    private List<DeviceBean> list = new ArrayList<>();
    private NameAdapter adapter;
    private OnBleBindDevicePopViewListner listener;

    public BleBindDevicePopView(Activity context, OnBleBindDevicePopViewListner listener, List<DeviceBean> list) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
        // Copying the entries means later changes to the caller's list do not reach the dialog; a
        // null list throws here.
        this.list.addAll(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStage) {
        super.onCreate(savedInstanceStage);
        setContentView(R.layout.popview_bind_device);
        // Touches outside leave the dialog open, so a row tap or the cancel text is the intended
        // way to close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        cancelTv = findViewById(R.id.tv_cancel);
        adapter = new NameAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                dismiss();
                // The bean is read from the dialog's own list by the clicked row position, which
                // matches the adapter's data since both are the same list.
                DeviceBean bean = list.get(position);
                if (listener != null) {
                    listener.onSelect(bean);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * adapter stays null until onCreate has run, so calling this earlier throws a
     * NullPointerException.
     */
    public void setList(List<DeviceBean> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    static class NameAdapter extends BaseQuickAdapter<DeviceBean, NameHolder> {
        private Context mContext;

        public NameAdapter(Context mContext, @Nullable List<DeviceBean> data) {
            super(R.layout.item_popup_device, data);
            this.mContext = mContext;
        }

        @Override
        protected void convert(@NotNull NameHolder holder, DeviceBean item) {
            holder.nameTv.setText(item.getName());
        }
    }

    static class NameHolder extends BaseViewHolder {
        TextView nameTv;

        /**
         * The tv_name view is found once per row view, so convert can set the name without
         * searching each time a row is bound.
         */
        public NameHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Both callbacks fire after the dialog has already been dismissed.
     */
    public interface OnBleBindDevicePopViewListner {
        void onSelect(DeviceBean bean);

        void onCancel();
    }

}
