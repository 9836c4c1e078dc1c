/*
 * Dialog for editing one loop of a custom mode, bound to a ModeSettingLoopBean that is shown in a
 * ModeSettingItemLoopContentView. Tapping a value in the content view hides this dialog and opens
 * a ModeSettingItemValuePopView. Every pop view outcome (finish, error or cancel) shows the dialog
 * again. After a finish, the loop bean is rebound to the content view so it redraws. Submit and
 * cancel are reported through OnCloseListener with the confirm flag.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ModeCustomLoopDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    public OnCloseListener listener;

    private ModeSettingItemLoopContentView loopContentView;
    private TextView submitTxt;
    private TextView cancelTxt;
    /**
     * The same bean is handed to the content view on creation and again on every reload.
     */
    private ModeSettingBean.ModeSettingLoopBean modeSettingLoopBean;

    public ModeCustomLoopDialog(Context context, ModeSettingBean.ModeSettingLoopBean modeSettingLoopBean, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.modeSettingLoopBean = modeSettingLoopBean;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_mode_custom_loop);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        loopContentView = (ModeSettingItemLoopContentView) this.findViewById(
                R.id.view_mode_loop_content);
        submitTxt = (TextView)findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = this.findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        loopContentView.setSettingLoopBean(modeSettingLoopBean);
        loopContentView.setOnModeSettingItemLoopContentViewListner(new ModeSettingItemLoopContentView.OnModeSettingItemLoopContentViewListner() {
            @Override
            public void onModeSettingItemValueClick(ModeSettingBean.ModeSettingLoopBean loopBean, ModeSettingBean.ModeSettingItemBean settingItemBean, ModeSettingBean.ModeSettingItemTag itemTag) {
                // hide() keeps the dialog created, so the later show() calls bring back the same
                // views without running onCreate again.
                ModeCustomLoopDialog.this.hide();
                showItemValuePopView(loopBean, settingItemBean, itemTag);
            }
        });
    }

    /**
     * Loop count and loop time are shown as one two-choice picker, while every other tag edits its
     * single item with its own description as the shown value.
     */
    private void showItemValuePopView(ModeSettingBean.ModeSettingLoopBean loopBean,
                                      ModeSettingBean.ModeSettingItemBean settingItemBean,
                                      ModeSettingBean.ModeSettingItemTag itemTag) {
        if (itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount ||
                itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime) {
            List<ModeSettingBean.ModeSettingItemBean> settingItemBeans = new ArrayList<>();
            settingItemBeans.add(loopBean.getLoopCountItemBean());
            settingItemBeans.add(loopBean.getLoopTimeItemBean());
            List<String> valueDescs = new ArrayList<>();
            valueDescs.add(loopBean.getLoopCountItemBean().getDescWithItemTag(
                    ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount));
            valueDescs.add(loopBean.getLoopTimeItemBean().getDescWithItemTag(
                    ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopTime));
            // Index 0 is the loop count item and index 1 the loop time item, matching the order in
            // which settingItemBeans and valueDescs were filled.
            int selectIdx = itemTag == ModeSettingBean.ModeSettingItemTag.ModeSettingItemTagLoopCount ? 0 : 1;
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(mContext,
                    settingItemBeans, valueDescs, selectIdx, new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                @Override
                public void onValueFinish(ModeSettingBean.ModeSettingItemBean settingItemBean, int selectIdx) {
                    ModeCustomLoopDialog.this.show();
                    // The index picked in the pop view becomes the loop type, so 0 selects count
                    // and 1 selects time.
                    loopBean.setLoopType(selectIdx);
                    reloadData();
                }

                @Override
                public void onValueError(String errMsg) {
                    ModeCustomLoopDialog.this.show();
                    ToastUtil.showToast(mContext, errMsg);
                }

                @Override
                public void onCancelBtnClick() {
                    ModeCustomLoopDialog.this.show();
                }
            });
            popView.show();
        } else {
            String valueName = settingItemBean.getDescWithItemTag(itemTag);
            ModeSettingItemValuePopView popView = new ModeSettingItemValuePopView(
                    mContext, settingItemBean, valueName,
                    new ModeSettingItemValuePopView.OnSettingItemValuePopViewListner() {
                        @Override
                        public void onValueFinish(ModeSettingBean.ModeSettingItemBean settingItemBean, int selectIdx) {
                            ModeCustomLoopDialog.this.show();
                            // Unlike the loop picker, a finish here sets nothing on the bean
                            // itself before reloading.
                            reloadData();
                        }

                        @Override
                        public void onValueError(String errMsg) {
                            ModeCustomLoopDialog.this.show();
                            ToastUtil.showToast(mContext, errMsg);
                        }

                        @Override
                        public void onCancelBtnClick() {
                            ModeCustomLoopDialog.this.show();
                        }
                    }
            );
            popView.show();
        }
    }

    /**
     * Rebinds the stored modeSettingLoopBean so the content view reads its current values again.
     */
    private void reloadData() {
        loopContentView.setSettingLoopBean(modeSettingLoopBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            // Submit does not dismiss; closing on confirm is left to the listener, while cancel
            // always dismisses.
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
                default:
                    break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
