/*
 * Converts an S8 step's dial ranks into ball parameters for DFPingPongTableView.setS8StepBean, in
 * the same two stages as the S6 translator but with different constants. Launch height is fixed at
 * 0.28; e.g. vertical rank 18 gives elevation 2°, and land rank 20 gives a land-point angle of 3°.
 */
package com.ixrorio.doublefishrobot.ui.home.path.tools;

import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.path.bean.BallParamsBean;

public class S8ParamTranslateUtils {

    public static BallParamsBean s8ParamTranslate(ModeSettingBean.ModeSettingStepBean modeSettingStepBean) {
        // A ranged setting becomes its midpoint and a single setting its current value; e.g. range
        // 18 to 22 gives 20.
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
        // The rotation type sets the sign: 1 is positive, 2 is negative, and 0 or any other value
        // gives zero spin.
        float spinRank = modeSettingStepBean.getRotationType() == 0 ? 0
                : (modeSettingStepBean.getRotationType() == 1 ? (modeSettingStepBean.getUpRotationItemBean().isChooseRange() ? (modeSettingStepBean.getUpRotationItemBean().getCurrentMaxValue() + modeSettingStepBean.getUpRotationItemBean().getCurrentMinValue()) / 2f
                : modeSettingStepBean.getUpRotationItemBean().getCurrentValue())
                : (modeSettingStepBean.getRotationType() == 2 ? (modeSettingStepBean.getDownRotationItemBean().isChooseRange() ? -(modeSettingStepBean.getDownRotationItemBean().getCurrentMaxValue() + modeSettingStepBean.getDownRotationItemBean().getCurrentMinValue()) / 2f
                : -modeSettingStepBean.getDownRotationItemBean().getCurrentValue()) : 0));
        // height here is the vertical item's rank and becomes the elevation.
        return s8ParamTranslate(speedRank, height, placeRank, spinRank, sidespin);
    }

    /**
     * S8 参数转换
     *
     * @param speedRank    实时速度档位
     * @param height       实时仰角档位
     * @param placeRank    实时落点档位
     * @param rotationRank 实时旋转档位，下旋为负
     * @param sidespin     横侧塞档位
     * @return 球参数
     */
    public static BallParamsBean s8ParamTranslate(float speedRank, float height, float placeRank, float rotationRank, float sidespin) {
        BallParamsBean bean = new BallParamsBean();
        //球高度固定 0.28m
        bean.setHeight(0.28f);
        /*
         *     公式：初速度 = 实时速度档位 * 11.4 / 100 + 3.8
         */
        float initSpeed = speedRank * 11.4f / 100f + 3.8f;
        // e.g. speed rank 20 gives 2.28 + 3.8 = 6.08.
        bean.setSpeed(initSpeed);

        /*
         *     这里与S6的逻辑相同
         */
        int spinRank = 1;
        // The magnitude is compressed and the sign in spinRank is applied at the end.
        if (rotationRank < 0) {
            spinRank = -1;
            rotationRank = -rotationRank;
        }
        float originSpinValue = rotationRank;
        // e.g. rank 10 compresses to about 6.67, and dividing by 3 (instead of S6's 3/7.2 factor)
        // gives rotation about 2.22.
        if (originSpinValue > 12) {
            rotationRank = (originSpinValue - 12) / 4f + 11f / 1.5f;
        } else if (originSpinValue > 8) {
            rotationRank = (originSpinValue - 8) / 3f + 6f;
        } else if (originSpinValue > 4) {
            rotationRank = (originSpinValue - 4) / 2f + 4f;
        }
        bean.setRotation(spinRank * rotationRank / 3f);

//        仰角 = （实时仰角档位 - 25 + 7）* 8 / 6 + 2
        bean.setElevation((height - 25f + 7f) * 8f / 6f + 2f);

//        落点 = （25 - 实时落点档位）* 0.6
        bean.setLandPoint((25f - placeRank) * 0.6f);

        // Side spin is passed through unscaled with its sign reversed, unlike S6's factor of 11.1.
        bean.setSideSpin(-sidespin);
        return bean;
    }

}
