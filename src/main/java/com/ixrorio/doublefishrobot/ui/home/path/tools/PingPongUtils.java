/*
 * Simulates the ball's flight in 1 ms steps under air drag, a spin-driven Magnus force and
 * gravity, returning the displacement points the path views draw. martix runs the loop, calling
 * airDrag and calMagnus for forces each step, and advances a PathBean position and the caller's
 * VelocityBean together.
 */
package com.ixrorio.doublefishrobot.ui.home.path.tools;

import com.ixrorio.doublefishrobot.ui.home.path.bean.VelocityBean;

import java.util.ArrayList;
import java.util.List;

public class PingPongUtils {
    private static float coefficientOfAirdrag = 0.5f;
    private static float gravity = 9.8f;// m/s^2
    private static float mass = 0.0025f;// mass//kg
    private static float airDensity = 1.293f;// air density//kg/m3


    /***
     * 球路网格
     *
     * @param height 成球高度
     * @param v      速度矢量
     * @param rp     角速度
     * @param sp     侧旋角（rad）
     * @return 每 1ms 的位移点
     */

    public static List<float[]> martix(float height, VelocityBean v, float rp, float sp) {

        PathBean p = new PathBean();
        List<float[]> data = new ArrayList<>();
        float ax, ay, az;
        // PathBean starts at the origin with z up, so the loop runs until the ball is more than
        // height below launch; an upward shot climbs first.
        while (-p.getSz() < height) {
            // Negative so that scaling by each component over speed points the force against the
            // motion; at 10 m/s it is about 0.0406, about 16.2 m/s² after dividing by mass.
            float drag = -airDrag(v.getSpeed());
            ax = drag * v.getVx()
                    / v.getSpeed();
            ay = drag * v.getVy() / v.getSpeed();
            az = drag * v.getVz() / v.getSpeed();
            float due = calMagnus(v.getSpeed(),
                    rp);
            // sp divides the Magnus force between x (sin) and z (cos), each part scaled by how
            // much of the velocity lies off that axis.
            ax += (float) (Math.sin(sp)
                    * due
                    * Math.sqrt((v.getVy() * v.getVy() + v.getVz()
                    * v.getVz())
                    / v.getSumOfSquares()));
            float magnusY = (float) (Math.sqrt((v.getVx() * v.getVx() + v.getVz()
                    * v.getVz())
                    / v.getSumOfSquares())
                    * due);
            az += (float) (Math.cos(sp)
                    * due
                    * Math.sqrt((v.getVy() * v.getVy() + v.getVx()
                    * v.getVx())
                    / v.getSumOfSquares()));

            // The y part of the Magnus force flips sign while the ball is rising or level.
            if (v.getVz() >= 0) {
                magnusY = -magnusY;
            }
            ay += magnusY;
            ax /= mass;
            ay /= mass;
            az /= mass;
            az -= gravity;

            double dt = 0.001f;
            // Position uses the velocity from the start of the step, so this must run before the
            // velocity update below.
            p.setSx((float) (p.getSx() + (v.getVx()
                    * 0.001f + ax * 0.5
                    * dt * dt)));
            p.setSy((float) (p.getSy() + (v.getVy()
                    * 0.001f + ay * 0.5
                    * dt * dt)));
            p.setSz((float) (p.getSz() + (v.getVz()
                    * 0.001f + az * 0.5
                    * dt * dt)));
            // Each setter clears the VelocityBean cache, so the next step's getSpeed sees the new
            // components; the caller's v ends at the final velocity.
            v.setVx(v.getVx() + ax * 0.001f);
            v.setVy(v.getVy() + ay * 0.001f);
            v.setVz(v.getVz() + az * 0.001f);

            // The first stored point is 1 ms after launch, not the origin.
            data.add(new float[]{
                    p.getSx(), p.getSy(), p.getSz()
            });
        }
        return data;
    }

    /***
     * 空气阻力
     */
    private static float airDrag(float speed) {
        return airDensity * 0.25f * 0.001256f * speed * speed;
    }

    /***
     * 阻力加速度
     */
    private static float accelerationOfAirdrag(float speed) {
        return airDrag(speed) / mass;
    }

    /***
     * 根据速度和高度 获取飞行时长 默认竖直落体
     */
    private static float getTime(float height, float vz, boolean up) {
        if (PingPongTools.isZero(vz)) return (float) Math.sqrt(height * 0.5 / gravity);
        else {
            float t1 = vz / gravity;
            float t2 = (float) Math.sqrt(t1 * t1 + height * 0.5 / gravity);
            return up ? t1 + t2 : t2 - t1;
        }
    }

    /***
     * 球的运动轨迹
     */
    static class PathBean {
        private float sx, sy, sz;//位移变化量,前后+,左右+,上下+,地面z=0，方向与世界坐标系一致

        public float getSx() {
            return sx;
        }

        public void setSx(float sx) {
            this.sx = sx;
        }

        public float getSy() {
            return sy;
        }

        public void setSy(float sy) {
            this.sy = sy;
        }

        public float getSz() {
            return sz;
        }

        public void setSz(float sz) {
            this.sz = sz;
        }
    }

    /***
     * 球马格努斯加速度
     *
     * @param v    速度
     * @param anvv 角速度
     */
    private static float calMagnus(float v, float anvv) {
        // No spin or no speed means no Magnus force.
        if (PingPongTools.isZero(v) || PingPongTools.isZero(anvv)) return 0;
        double r = 0.02f;
        // 39.47841760435743 = 4 * π * π
        return (float) -(39.47841760435743 * r * r * r
                * anvv * v * airDensity) * 4f / 3f;
    }
}
