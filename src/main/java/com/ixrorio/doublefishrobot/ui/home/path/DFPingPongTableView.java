/*
 * Draws a predicted ball path in two projections from one step of a mode setting. Each public
 * setter converts the step into ball parameters with the S5, S6 or S8 translator. It then turns
 * elevation, land-point angle and side spin from degrees to radians, builds the launch velocity
 * with generateVelocityBean, and integrates the flight with PingPongUtils.martix. The same list of
 * 1 ms points goes to both child views, and the YZ view also receives the launch height. The
 * constructors run initView, so the child views are in place before any setter is called.
 */
package com.ixrorio.doublefishrobot.ui.home.path;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.home.path.bean.BallParamsBean;
import com.ixrorio.doublefishrobot.ui.home.path.bean.VelocityBean;
import com.ixrorio.doublefishrobot.ui.home.path.tools.PingPongTools;
import com.ixrorio.doublefishrobot.ui.home.path.tools.PingPongUtils;
import com.ixrorio.doublefishrobot.ui.home.path.tools.S5ParamTranslateUtils;
import com.ixrorio.doublefishrobot.ui.home.path.tools.S6ParamTranslateUtils;
import com.ixrorio.doublefishrobot.ui.home.path.tools.S8ParamTranslateUtils;
import com.ixrorio.doublefishrobot.ui.home.path.view.PathXYView;
import com.ixrorio.doublefishrobot.ui.home.path.view.PathYZView;

import java.util.List;

public class DFPingPongTableView extends LinearLayout {

    private PathXYView xyView;
    private PathYZView yzView;

    public DFPingPongTableView(Context context) {
        this(context, null);
    }

    public DFPingPongTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DFPingPongTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so the layout is inflated once however the view is
     * created.
     */
    public DFPingPongTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Passing this as the root inflates the layout as children of this LinearLayout; if either
        // id is absent from that layout, findViewById returns null and the setters fail.
        View view = View.inflate(getContext(), R.layout.view_pingpong_table, this);
        xyView = view.findViewById(R.id.xy_view);
        yzView = view.findViewById(R.id.yz_view);
    }

    //设置S8塞参数
    public void setS8StepBean(ModeSettingBean.ModeSettingStepBean stepBean) {
        // lp receives the elevation and el the land-point angle, matching the vertical and
        // horizontal parameters of generateVelocityBean; rotation is not converted because martix
        // uses it as angular speed.
        BallParamsBean bean = S8ParamTranslateUtils.s8ParamTranslate(stepBean);
        float lp = PingPongTools.angleToRadian(bean.getElevation());
        float el = PingPongTools.angleToRadian(bean.getLandPoint());
        float sp = PingPongTools.angleToRadian(bean.getSideSpin());
        float rp = bean.getRotation();
        VelocityBean v = PingPongTools.generateVelocityBean(bean.getSpeed(), lp, el);
        // martix changes v as it integrates; it stops once the ball has fallen the bean's height
        // below the launch point.
        List<float[]> data = PingPongUtils.martix(bean.getHeight(), v, rp, sp);
        xyView.setMatrix(data);
        yzView.setHeightAndMatrix(bean.getHeight(), data);
    }

    public void setS6StepBean(ModeSettingBean.ModeSettingStepBean stepBean) {
        // Same pipeline as the S8 setter; only the translator differs.
        BallParamsBean bean = S6ParamTranslateUtils.s6ParamTranslate(stepBean);
        float lp = PingPongTools.angleToRadian(bean.getElevation());
        float el = PingPongTools.angleToRadian(bean.getLandPoint());
        float sp = PingPongTools.angleToRadian(bean.getSideSpin());
        float rp = bean.getRotation();
        VelocityBean v = PingPongTools.generateVelocityBean(bean.getSpeed(), lp, el);
        List<float[]> data = PingPongUtils.martix(bean.getHeight(), v, rp, sp);
        xyView.setMatrix(data);
        yzView.setHeightAndMatrix(bean.getHeight(), data);
    }

    public void setS5StepBean(ModeSettingBean.ModeSettingStepBean stepBean) {
        BallParamsBean bean = S5ParamTranslateUtils.s5ParamTranslate(stepBean);
        float lp = PingPongTools.angleToRadian(bean.getElevation());
        float el = PingPongTools.angleToRadian(bean.getLandPoint());
        float sp = PingPongTools.angleToRadian(bean.getSideSpin());
        float rp = bean.getRotation();
        VelocityBean v = PingPongTools.generateVelocityBean(bean.getSpeed(), lp, el);
        List<float[]> data = PingPongUtils.martix(bean.getHeight(), v, rp, sp);
        xyView.setMatrix(data);
        yzView.setHeightAndMatrix(bean.getHeight(), data);
    }

}
