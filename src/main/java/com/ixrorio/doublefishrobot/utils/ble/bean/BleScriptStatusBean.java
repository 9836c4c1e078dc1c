/*
 * Carries six integer fields describing a script's progress: status, plan and total time, and
 * three counts. Each field starts at 0 and is read or written through plain getters and setters.
 * The setters check no range, so negative or inconsistent values are stored as given.
 */
package com.ixrorio.doublefishrobot.utils.ble.bean;

public class BleScriptStatusBean {
    private int status = 0;

    private int planTime = 0;
    private int totalTime = 0;

    private int count = 0;
    private int servedCount = 0;
    private int planCount = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlanTime() {
        return planTime;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getServedCount() {
        return servedCount;
    }

    public void setServedCount(int servedCount) {
        this.servedCount = servedCount;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }
}
