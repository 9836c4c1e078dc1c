/*
 * Callback fired when the mode menu's right button is clicked.
 */
package com.ixrorio.doublefishrobot.ui.home.inerface;

public interface OnModeMenuRightBtnClickListner {

    /**
     * 菜单右按钮的点击
     */
    void onModeMenuRightBtnClick();

}
