/*
 * Holds three integer offsets, for landing point, elevation and side spin, each starting at 0 and
 * read or replaced through plain getters and setters with no range checks.
 */
package com.ixrorio.doublefishrobot.utils.ble.bean;

public class BleOffsetBean {
    private int landingPointOffset = 0;
    private int elevationOffset = 0;

    private int sideSpinOffset = 0;

    public int getLandingPointOffset() {
        return landingPointOffset;
    }

    public void setLandingPointOffset(int landingPointOffset) {
        this.landingPointOffset = landingPointOffset;
    }

    public int getElevationOffset() {
        return elevationOffset;
    }

    public void setElevationOffset(int elevationOffset) {
        this.elevationOffset = elevationOffset;
    }

    public int getSideSpinOffset() {
        return sideSpinOffset;
    }

    public void setSideSpinOffset(int sideSpinOffset) {
        this.sideSpinOffset = sideSpinOffset;
    }
}
