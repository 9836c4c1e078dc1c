/*
 * Lists ModeSettingBean entries, one item_product_type_cell row each, showing only the setting's
 * name. The holder finds the tv_text view once per created row, so convert only sets the text.
 */
package com.ixrorio.doublefishrobot.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

import java.util.List;

public class ModeCustomListAdapter extends BaseQuickAdapter<ModeSettingBean, ModeCustomListAdapter.ModeCustomListHolder> {

    private Context mContext;

    public ModeCustomListAdapter(Context mContext, @Nullable List<ModeSettingBean> data) {
        super(R.layout.item_product_type_cell, (List<ModeSettingBean>)data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ModeCustomListHolder helper, ModeSettingBean item) {
        helper.nameTv.setText(item.getName());
    }

    class ModeCustomListHolder extends BaseViewHolder {
        TextView nameTv;
        public ModeCustomListHolder(View itemView) {
            super(itemView);
            // Uses the same view id that ModeSectionAdapter fills, since both adapters inflate
            // item_product_type_cell.
            nameTv = itemView.findViewById(R.id.tv_text);
        }
    }
}
