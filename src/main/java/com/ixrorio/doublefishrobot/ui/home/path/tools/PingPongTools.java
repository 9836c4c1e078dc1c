/*
 * Math helpers for setting up a trajectory: the launch vector, a near-zero test and
 * degree-to-radian conversion.
 */
package com.ixrorio.doublefishrobot.ui.home.path.tools;

import com.ixrorio.doublefishrobot.ui.home.path.bean.VelocityBean;

public class PingPongTools {
    /***
     * 速度矢量生成
     *
     * @param sp 速度
     * @param lp 仰角（rad）
     * @param el 水平角（rad）
     * @return 速度矢量
     */
    public static VelocityBean generateVelocityBean(float sp, float lp, float el) {
        VelocityBean bean = new VelocityBean();
        // el swings the vector left or right of the y axis and lp raises it; e.g. sp 10, lp 0, el
        // 0 gives (0, 10, 0).
        double x = Math.sin((double) el) * Math.cos((double) lp) * (double) sp;
        double y = Math.cos((double) el) * Math.cos((double) lp) * (double) sp;
        double z = Math.sin((double) lp) * (double) sp;
        bean.setVx((float) x);
        bean.setVy((float) y);
        bean.setVz((float) z);
        return bean;
    }

    /***
     * 判断为0
     */
    public static boolean isZero(float v) {
        return (double) v > -1E-7 && (double) v < 1E-7;
    }

    /***
     * 角度转弧度
     */
    public static float angleToRadian(float d) {
        // e.g. 180 gives π.
        return (float) (d * Math.PI / 180);
    }
}
