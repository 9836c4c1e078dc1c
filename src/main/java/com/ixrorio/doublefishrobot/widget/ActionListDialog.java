/*
 * Shows a titled dialog that lists strings in a vertical RecyclerView and reports, through one
 * listener, which row was tapped or that cancel was pressed. The constructor only stores the
 * title, list and listener. The views are found and bound in initView, which runs from onCreate
 * when the dialog is first shown. A row tap and the cancel text both call the listener first and
 * then dismiss.
 */
package com.ixrorio.doublefishrobot.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrorio.doublefishrobot.R;

import java.util.List;

public class ActionListDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    private TextView titleTxt, cancelTxt;
    /**
     * The list given to the constructor becomes the adapter's data and is read back by position in
     * the click handler, so row n reports element n.
     */
    private List<String> list;
    private ActionTitleAdapter adapter;
    RecyclerView recyclerView;
    private OnActionListDialogListner onActionListDialogListner;

    public ActionListDialog(Context context, String title, List<String> list, OnActionListDialogListner onActionListDialogListner) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.title = title;
        this.list = list;
        this.onActionListDialogListner = onActionListDialogListner;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_list);
        // Only outside touches are blocked. The dialog stays cancelable, so the back key can still
        // close it, and that path calls neither listener method.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        titleTxt.setText(title);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler);
        adapter = new ActionTitleAdapter(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position is the tapped row's index, so tapping the third row of
                // ["Edit","Delete","Share"] calls onActionBtnClick(2, "Share").
                if (onActionListDialogListner != null)
                    onActionListDialogListner.onActionBtnClick(position, list.get(position));
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each string to the tv_name text of one item_dialog_action_list row.
     */
    class ActionTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ActionTitleAdapter(List<String> data) {
            super(R.layout.item_dialog_action_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }

    @Override
    public void onClick(View view) {
        if (onActionListDialogListner != null) onActionListDialogListner.onCancelBtnClick();
        dismiss();
    }


    public interface OnActionListDialogListner {
        void onActionBtnClick(int position, String name);

        void onCancelBtnClick();
    }
}
