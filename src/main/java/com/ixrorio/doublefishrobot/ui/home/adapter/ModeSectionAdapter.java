/*
 * Shows modes grouped under headers. Header rows show a ModeBean's name and cell rows a
 * ModeSettingBean's name, each in its own layout chosen by the entity's type. A shared isSearching
 * flag changes how cells are labelled; convert reads it only at bind time, so rows already on
 * screen keep their old label until they are bound again. Every row also shows or hides its
 * divider from its own isShowLine.
 */
package com.ixrorio.doublefishrobot.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

import java.util.List;

public class ModeSectionAdapter extends BaseMultiItemQuickAdapter<ModeSectionAdapter.ModeMultipleEntity, BaseViewHolder> {
    private boolean isSearching = false;

    public ModeSectionAdapter(List<ModeSectionAdapter.ModeMultipleEntity> data) {
        super(data);
        addItemType(ModeMultipleEntity.HEADER, R.layout.item_product_type_header);
        addItemType(ModeMultipleEntity.CELL, R.layout.item_product_type_cell);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ModeMultipleEntity item) {
        switch (helper.getItemViewType()) {
            case ModeMultipleEntity.HEADER:
                // A header entity must carry a ModeBean and a cell entity a ModeSettingBean; the
                // other bean is not read.
                helper.setText(R.id.tv_text, item.getModeBean().getName());
                break;
            case ModeMultipleEntity.CELL:
                // While searching, the difficulty is appended in full-width parentheses: name A
                // with difficulty B becomes A（B）.
                helper.setText(R.id.tv_text,
                        isSearching ?
                                item.getModeSettingBean().getName() + "（"+ item.getModeSettingBean().getDifficultyName() + "）" :
                                item.getModeSettingBean().getName()
                );
                break;
        }
        // Applied after the switch, so headers and cells both honour it.
        helper.setVisible(R.id.tv_line, item.isShowLine);
    }

    public void setSearching(boolean searching) {
        isSearching = searching;
    }

    public static class ModeMultipleEntity implements MultiItemEntity {
        public static final int HEADER = 0;
        public static final int CELL = 1;

        private boolean isShowLine;

        private boolean isHeader;//是否是标题
        private ModeBean mModeBean;
        private ModeSettingBean mModeSettingBean;

        public void setShowLine(boolean showLine) {
            isShowLine = showLine;
        }

        public boolean isShowLine() {
            return isShowLine;
        }

        public ModeBean getModeBean() {
            return mModeBean;
        }

        public void setModeBean(ModeBean mModeBean) {
            this.mModeBean = mModeBean;
        }

        public ModeSettingBean getModeSettingBean() {
            return mModeSettingBean;
        }

        public void setModeSettingBean(ModeSettingBean mModeSettingBean) {
            this.mModeSettingBean = mModeSettingBean;
        }

        public boolean isHeader() {
            return isHeader;
        }

        /**
         * Rows show their divider unless setShowLine(false) is called afterwards.
         */
        public ModeMultipleEntity(boolean isHeader) {
            this.isHeader = isHeader;
            isShowLine = true;
        }

        @Override
        public int getItemType() {
            return isHeader ? HEADER : CELL;
        }
    }
}
