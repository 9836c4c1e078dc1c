/*
 * Converts an S6 step's dial ranks into ball parameters for DFPingPongTableView.setS6StepBean. The
 * step-bean overload reduces each setting to one rank. The rank overload then maps those ranks to
 * speed, spin, elevation, land-point angle and side spin, with launch height fixed at 0.28.
 */
package com.ixrorio.doublefishrobot.ui.home.path.tools;

import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.path.bean.BallParamsBean;

public class S6ParamTranslateUtils {

    /**
     * 转换入参为BallParamsBean
     *
     * @param modeSettingStepBean 步骤设置
     * @return 球参数
     */
    public static BallParamsBean s6ParamTranslate(ModeSettingBean.ModeSettingStepBean modeSettingStepBean) {
        // A chosen range is represented by its midpoint, e.g. min 3 and max 8 give 5.5; otherwise
        // the current value is used. The same rule applies to every item below.
        float speedRank = modeSettingStepBean.getSpeedItemBean().isChooseRange() ?
                (modeSettingStepBean.getSpeedItemBean().getCurrentMaxValue() + modeSettingStepBean.getSpeedItemBean().getCurrentMinValue()) / 2f
                : modeSettingStepBean.getSpeedItemBean().getCurrentValue();
        float height = modeSettingStepBean.getVerticalItemBean().isChooseRange() ?
                (modeSettingStepBean.getVerticalItemBean().getCurrentMaxValue() + modeSettingStepBean.getVerticalItemBean().getCurrentMinValue()) / 2f
                : modeSettingStepBean.getVerticalItemBean().getCurrentValue();
        float placeRank = modeSettingStepBean.getHorizontalItemBean().isChooseRange() ?
                (modeSettingStepBean.getHorizontalItemBean().getCurrentMaxValue() + modeSettingStepBean.getHorizontalItemBean().getCurrentMinValue()) / 2f
                : modeSettingStepBean.getHorizontalItemBean().getCurrentValue();
        float sidespin = modeSettingStepBean.getDegreeItemBean().isChooseRange() ?
                (modeSettingStepBean.getDegreeItemBean().getCurrentMaxValue() + modeSettingStepBean.getDegreeItemBean().getCurrentMinValue()) / 2f
                : modeSettingStepBean.getDegreeItemBean().getCurrentValue();
        // Rotation type 1 makes up-spin positive and type 2 makes down-spin negative; type 0 or
        // any other value gives no spin.
        float spinRank = modeSettingStepBean.getRotationType() == 0 ? 0
                : (modeSettingStepBean.getRotationType() == 1 ? (modeSettingStepBean.getUpRotationItemBean().isChooseRange() ? (modeSettingStepBean.getUpRotationItemBean().getCurrentMaxValue() + modeSettingStepBean.getUpRotationItemBean().getCurrentMinValue()) / 2f
                : modeSettingStepBean.getUpRotationItemBean().getCurrentValue())
                : (modeSettingStepBean.getRotationType() == 2 ? (modeSettingStepBean.getDownRotationItemBean().isChooseRange() ? -(modeSettingStepBean.getDownRotationItemBean().getCurrentMaxValue() + modeSettingStepBean.getDownRotationItemBean().getCurrentMinValue()) / 2f
                : -modeSettingStepBean.getDownRotationItemBean().getCurrentValue()) : 0));
        // The vertical item's rank is passed as height, which the rank overload turns into
        // elevation, not launch height.
        return s6ParamTranslate(speedRank, height, placeRank, spinRank, sidespin);
    }

    /**
     * S6 参数转换
     *
     * @param speedRank    实时速度档位
     * @param height       实时仰角档位
     * @param placeRank    实时落点档位
     * @param rotationRank 实时旋转档位，下旋为负
     * @param sidespin     横侧塞档位
     * @return 球参数
     */
    public static BallParamsBean s6ParamTranslate(float speedRank, float height, float placeRank, float rotationRank, float sidespin) {
        BallParamsBean bean = new BallParamsBean();
        //球高度固定 0.28m
        bean.setHeight(0.28f);
        /*
         *     初速度 = 实时速度档位/2 + 2.64
         */
        float initSpeed = (speedRank * 0.5f + 2.64f);
        // e.g. speed rank 10 gives 7.64.
        bean.setSpeed(initSpeed);

        /*
         *     旋转档位分段压缩后，旋转 = 压缩值 * 3 / 7.2
         */
        int spinRank = 1;
        // Compression works on the magnitude; the sign is kept in spinRank and restored at the
        // end.
        if (rotationRank < 0) {
            spinRank = -1;
            rotationRank = -rotationRank;
        }
        float originSpinValue = rotationRank;
        // Ranks up to 4 stay unchanged, 8 maps to 6 and 12 to about 7.33, and beyond 12 every four
        // ranks add one; the pieces meet at their edges. e.g. rank -10 compresses to 6.67 and
        // gives rotation about -2.78.
        if (originSpinValue > 12) {
            rotationRank = (originSpinValue - 12) / 4f + 11f / 1.5f;
        } else if (originSpinValue > 8) {
            rotationRank = (originSpinValue - 8) / 3f + 6f;
        } else if (originSpinValue > 4) {
            rotationRank = (originSpinValue - 4) / 2f + 4f;
        }
        bean.setRotation(spinRank * rotationRank * 3f / 7.2f);

//        仰角 = （实时仰角档位 - 15）* 8 / 3.6 + 7
        bean.setElevation((height - 15f) * 8f / 3.6f + 7f);

//        落点 = 实时落点档位 * 2.2
        bean.setLandPoint(placeRank * 2.2f);

        // The side spin rank is scaled by 11.1 into degrees, which the table view converts to
        // radians; rank 2 gives 22.2.
        bean.setSideSpin(sidespin * 11.1f);
        return bean;
    }
}
