package com.ixrorio.doublefishrobot.ui.home.path.bean;

/**
 * Launch parameters of one ball, filled by the ParamTranslateUtils from a step and drawn by
 * DFPingPongTableView: height in metres, speed in m/s, rotation in r/s, and elevation, landPoint
 * and sideSpin in degrees.
 */
public class BallParamsBean {
    private float height;
    private float speed;
    private float rotation;
    private float elevation;
    private float landPoint;
    private float sideSpin;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getElevation() {
        return elevation;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public float getLandPoint() {
        return landPoint;
    }

    public void setLandPoint(float landPoint) {
        this.landPoint = landPoint;
    }

    public float getSideSpin() {
        return sideSpin;
    }

    public void setSideSpin(float sideSpin) {
        this.sideSpin = sideSpin;
    }
}
