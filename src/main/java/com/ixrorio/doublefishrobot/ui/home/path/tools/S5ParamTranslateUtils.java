package com.ixrorio.doublefishrobot.ui.home.path.tools;

import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.path.bean.BallParamsBean;

public class S5ParamTranslateUtils {

    public static BallParamsBean s5ParamTranslate(ModeSettingBean.ModeSettingStepBean modeSettingStepBean) {
        int speedRank = modeSettingStepBean.getSpeedItemBean().getCurrentValue();
        // Rotation type 1 uses the up-spin rank as positive, type 2 the down-spin rank as
        // negative, and any other type 0.
        int spinRank = modeSettingStepBean.getRotationType() == 1 ? modeSettingStepBean.getUpRotationItemBean().getCurrentValue()
                : (modeSettingStepBean.getRotationType() == 2 ? (-modeSettingStepBean.getDownRotationItemBean().getCurrentValue()) : 0);
        int placeRank = modeSettingStepBean.getHorizontalItemBean().getCurrentValue();
        return s5ParamTranslate(speedRank, placeRank, spinRank);
    }

    /**
     * S5参数转换
     * 参考公式:
     * 初速度 = （实时速度档位速度 - 1.5）/ 3.6
     * 旋转 = 实时旋转档位旋转值 * 3.5 / 5
     * 落点 = （实时落点档位 - 6）* 23 / 5
     * 仰角 = 2°
     * 横侧塞 = 0r/s
     * 球高度 = 0.28m
     * <p>
     * <p>
     * 实时速度 ： 1档   2档   3档   4档   5档   6档   7档   8档   9档
     * 等效速度(km/h):17.794 23.62  29.474 34.534 40.9  45.578 51.164 56.204 61.738
     *
     * @param speedRank    实时速度档位 1档~9档
     * @param placeRank    实时落点档位
     * @param rotationRank 实时旋转档位 -5档~5档
     * @return 球参数
     */
    private static BallParamsBean s5ParamTranslate(int speedRank, int placeRank, int rotationRank) {
        BallParamsBean bean = new BallParamsBean();
        //球高度固定 0.28m
        bean.setHeight(0.28f);
        //仰角固定 2°
        bean.setElevation(2);
        //塞固定 0r/s
        bean.setSideSpin(0);
//初速度 = （实时速度档位速度 - 1.5）/ 3.6
        float[] speedValueArray = new float[]{17.794f, 23.62f, 29.474f, 34.534f, 40.9f, 45.578f, 51.164f, 56.204f, 61.738f};
        // The rank is clamped to 1..9 so the array index stays in range. Rank 1 gives (17.794 −
        // 1.5) / 3.6 ≈ 4.53 m/s.
        if (speedRank < 1) {
            speedRank = 1;
        } else if (speedRank > 9) {
            speedRank = 9;
        }
        float speed = (speedValueArray[speedRank - 1] - 1.5f) / 3.6f;
        bean.setSpeed(speed);

//        旋转 = 实时旋转档位旋转值 * 3.5 / 5
        int spinRank = 1;
        if (rotationRank < 0) {
            spinRank = -1;
            rotationRank = -rotationRank;
        }
        // The magnitude is capped at 5 with its sign kept, so ±5 gives ±3.5.
        if (rotationRank >= 5) {
            rotationRank = 5;
        }
        bean.setRotation(spinRank * rotationRank * 3.5f / 5f);

//        落点 = （实时落点档位 - 6）* 23 / 5
        bean.setLandPoint((placeRank - 6) * 23f / 5f);
        return bean;
    }

}
