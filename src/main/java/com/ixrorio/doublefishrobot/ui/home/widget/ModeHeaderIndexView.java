/*
 * Shows a horizontal strip of step numbers for a custom mode, with one selected step and an edit
 * mode. The host sets the number of steps with setTotalSize, which grows or trims the bean list
 * behind the adapter. setCurrentIndex highlights a step and scrolls to it. setEditAble shows the
 * add button and the per-item delete icons. Item taps select the step and report it through
 * onIndexChanged, and the add icon reports onAddStep.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;

import java.util.ArrayList;
import java.util.List;

public class ModeHeaderIndexView extends LinearLayout {
    private Context mContext;
    private OnModeHeaderIndexViewListner onModeHeaderIndexViewListner;
    /**
     * size, currentIndex and editAble record the last values set; rendering reads the copies held
     * in list and in the adapter.
     */
    private int size;
    private int currentIndex = 0;
    private boolean editAble = false;

    private RecyclerView recyclerView;
    private IndexAdapter indexAdapter;
    private ImageView addIv;
    /**
     * The adapter is constructed with this list; setTotalSize edits it and then calls
     * notifyDataSetChanged.
     */
    private List<IndexAdapter.ModeHeaderIndexBean> list = new ArrayList<>();

    public ModeHeaderIndexView(Context context) {
        this(context, null);
    }

    public ModeHeaderIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeHeaderIndexView(Context context, AttributeSet attrs, int defStyAttr) {
        super(context, attrs, defStyAttr);
        mContext = context;
        initView();
        initListner();
    }

    public void setOnModeHeaderIndexViewListner(OnModeHeaderIndexViewListner onModeHeaderIndexViewListner) {
        this.onModeHeaderIndexViewListner = onModeHeaderIndexViewListner;
    }

    /**
     * Edit mode shows the add icon and switches delete icons on every item; the full refresh is
     * needed because convert applies the flag per row.
     */
    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
        addIv.setVisibility(editAble ? VISIBLE : GONE);
        indexAdapter.setShowDeleteBtn(editAble);
        indexAdapter.notifyDataSetChanged();
    }

    public void setTotalSize(int size) {
        this.size = size;
        // Adds beans whose index equals their position. For example, going from 2 to 4 adds
        // indexes 2 and 3, labelled "3" and "4". A size of 0 or less empties the list.
        for (int idx = list.size(); idx < size; idx++) {
            IndexAdapter.ModeHeaderIndexBean indexBean = new IndexAdapter.ModeHeaderIndexBean(list.size());
            list.add(indexBean);
        }
        // Shrinking removes from the end, so the remaining indexes still match positions;
        // currentIndex is not adjusted here.
        while (list.size() > size) {
            list.remove(list.size() - 1);
        }
        indexAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter copy of the index decides the highlight; the full refresh clears the old
     * selection and the smooth scroll brings the step into view.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        indexAdapter.setCurrentIndex(currentIndex);
        indexAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(currentIndex);
    }

    private void initView() {
        inflate(getContext(), R.layout.view_mode_custom_header_index, this);
        recyclerView = findViewById(R.id.recycler);
        addIv = findViewById(R.id.iv_add);
        addIv.setVisibility(GONE);
    }

    /**
     * Runs after initView because it needs recyclerView and addIv; it also creates indexAdapter,
     * which setEditAble, setTotalSize and setCurrentIndex use.
     */
    private void initListner() {
        indexAdapter = new IndexAdapter(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(indexAdapter);
        indexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tapped position is used as the step index, which holds because beans are
                // indexed by position.
                setCurrentIndex(position);
                if (onModeHeaderIndexViewListner != null) {
                    onModeHeaderIndexViewListner.onIndexChanged(position);
                }
            }
        });
        addIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onModeHeaderIndexViewListner != null) {
                    onModeHeaderIndexViewListner.onAddStep();
                }
            }
        });
    }

    public interface OnModeHeaderIndexViewListner {
        void onIndexChanged(int idx);
        void onAddStep();
    }

    /**
     * Keeps its own selected index and delete flag, applied to every row in convert.
     */
    static class IndexAdapter extends BaseQuickAdapter<IndexAdapter.ModeHeaderIndexBean, IndexAdapter.ViewHolder> {
        private int currentIndex = 0;
        private boolean isShowDeleteBtn = false;

        public IndexAdapter(List<ModeHeaderIndexBean> data) {
            super(R.layout.item_mode_step_index, data);
        }

        @Override
        protected void convert(IndexAdapter.ViewHolder holder, IndexAdapter.ModeHeaderIndexBean item) {
            holder.getIndexTv().setText(item.getText());
            holder.getIndexTv().setSelected(item.getIndex() == currentIndex);
            holder.setShowDeleteBtn(isShowDeleteBtn);
        }

        public void setShowDeleteBtn(boolean showDeleteBtn) {
            isShowDeleteBtn = showDeleteBtn;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        static class ModeHeaderIndexBean {
            private int index;
            private String text;

            public ModeHeaderIndexBean(int index) {
                this.index = index;
                // Labels are 1-based, so index 0 shows "1".
                this.text = "" + (index + 1);
            }

            public int getIndex() {
                return index;
            }

            public String getText() {
                return text;
            }
        }

        class ViewHolder extends BaseViewHolder {
            private TextView indexTv;
            private ImageView deleteIv;
            private boolean isShowDeleteBtn = false;

            public ViewHolder(View itemView) {
                super(itemView);
                indexTv = itemView.findViewById(R.id.tv_index);
                deleteIv = itemView.findViewById(R.id.iv_delete);
            }

            public TextView getIndexTv() {
                return indexTv;
            }

            public void setShowDeleteBtn(boolean showDelteBtn) {
                this.isShowDeleteBtn = showDelteBtn;
                // INVISIBLE rather than GONE keeps the delete icon's space, so item width stays
                // the same in and out of edit mode.
                deleteIv.setVisibility(showDelteBtn ? VISIBLE : INVISIBLE);
            }
        }
    }
}
