/*
 * Velocity vector whose squared magnitude and speed are computed on demand and cached until a
 * component changes.
 */
package com.ixrorio.doublefishrobot.ui.home.path.bean;

public class VelocityBean {
    private float vx, vy, vz;
    private float sumOfSquares;
    private float speed;
    // some semi result
    private boolean _flag;
    private float _sum, _spd;

    public float getVx() {
        return vx;
    }

    public void setVx(float vx) {
        this.vx = vx;
        this._flag = false;
    }

    public float getVy() {
        return vy;
    }

    public void setVy(float vy) {
        this.vy = vy;
        this._flag = false;
    }

    public float getVz() {
        return vz;
    }

    public void setVz(float vz) {
        this.vz = vz;
        this._flag = false;
    }

    public float getSumOfSquares() {
        if (_flag) return _sum;
        _flag = true;
        // Both caches are filled in one pass, so a following getSpeed returns _spd without another
        // square root.
        _sum = vx * vx + vy * vy + vz * vz;
        _spd = (float) Math.sqrt(_sum);
        return _sum;
    }

    public float getSpeed() {
        if (_flag) return _spd;
        return _spd = (float) Math.sqrt(getSumOfSquares());
    }
}
