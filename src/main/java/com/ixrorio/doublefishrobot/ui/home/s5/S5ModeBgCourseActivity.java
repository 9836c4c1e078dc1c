/*
 * Shows a scrollable list of phone-specific guidance items. initView sets the title and installs
 * an adapter with no data on a vertical RecyclerView. initData then reads the device manufacturer
 * and brand, picks one of four builders by a case-insensitive match on the manufacturer, and hands
 * the resulting list to the adapter. The Huawei, Xiaomi and Oppo builders each return six items in
 * the same shape, while every other manufacturer gets a single item. The adapter field is the
 * state the two setup methods share, so initData must run after initView.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.adapter.S5ModeCourseAdapter;

import java.util.ArrayList;
import java.util.List;

public class S5ModeBgCourseActivity extends BaseActivity {
    /**
     * These are compared with Build.MANUFACTURER using equalsIgnoreCase, so "HUAWEI" and "Huawei"
     * both match.
     */
    private static final String HUAWEI = "huawei";
    private static final String OPPO = "oppo";
    private static final String XIAOMI = "xiaomi";
    private static final String VIVO = "vivo";

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Created empty in initView and filled in initData; initData would throw NullPointerException
     * if it ran before initView.
     */
    private S5ModeCourseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_s5_course;
    }

    @Override
    protected void initView() {
        titleTv.setText(R.string.bg_course);
        // Passing null starts the list with no items; the real items arrive through setNewInstance
        // in initData.
        adapter = new S5ModeCourseAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        List<S5ModeCourseAdapter.CourseInfoBean> beans;
        // The local names are crossed: brand holds the manufacturer and model holds the brand
        // string, and both are printed in the header of the first item.
        String brand = Build.MANUFACTURER;
        String model = Build.BRAND;
        // A null manufacturer fails every equalsIgnoreCase check and falls through to
        // createOtherBeans, which is the only builder that guards against a null brand.
        if (HUAWEI.equalsIgnoreCase(brand)) {
            beans = createHuaweiBeans(brand, model);
        } else if (XIAOMI.equalsIgnoreCase(brand)) {
            beans = createXiaomiBeans(brand, model);
        } else if (OPPO.equalsIgnoreCase(brand)) {
            beans = createOppoBeans(brand, model);
        } else {
            beans = createOtherBeans(brand, model);
        }
        // Installs the built list as the adapter's data in place of the null it was created with.
        adapter.setNewInstance(beans);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Builds six items in display order: a header that names the phone followed by huawei_tips_0,
     * then four steps that each pair huawei_tips_1 to huawei_tips_4 with a bg_huawei image, then a
     * closing text-only huawei_tips_5.
     */
    private List<S5ModeCourseAdapter.CourseInfoBean> createHuaweiBeans(String brand, String model) {
        // A null model becomes an empty string so the isEmpty test below cannot throw.
        if (model == null)
            model = "";
        List<S5ModeCourseAdapter.CourseInfoBean> beans = new ArrayList<>();
        S5ModeCourseAdapter.CourseInfoBean bean = new S5ModeCourseAdapter.CourseInfoBean();
        // Example: manufacturer "HUAWEI" with model "HONOR" gives your_phone_is + " HUAWEI/HONOR",
        // a blank line, then huawei_tips_0; an empty model drops the slash and leaves only "
        // HUAWEI".
        bean.setTipsText(getString(R.string.your_phone_is) + " " + brand + ((!model.isEmpty()) ? "/" + model : "") + "\n\n" + getString(R.string.huawei_tips_0));
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.huawei_tips_1));
        bean.setImageResource(R.mipmap.bg_huawei_1);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.huawei_tips_2));
        bean.setImageResource(R.mipmap.bg_huawei_2);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.huawei_tips_3));
        bean.setImageResource(R.mipmap.bg_huawei_3);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.huawei_tips_4));
        bean.setImageResource(R.mipmap.bg_huawei_4);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.huawei_tips_5));
        beans.add(bean);
        return beans;
    }

    /**
     * Same six-item layout as createHuaweiBeans, drawing on the xiaomi_tips strings and bg_xiaomi
     * images.
     */
    private List<S5ModeCourseAdapter.CourseInfoBean> createXiaomiBeans(String brand, String model) {
        if (model == null)
            model = "";
        List<S5ModeCourseAdapter.CourseInfoBean> beans = new ArrayList<>();
        S5ModeCourseAdapter.CourseInfoBean bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.your_phone_is) + " " + brand  + ((!model.isEmpty()) ? "/" + model : "") + "\n\n" + getString(R.string.xiaomi_tips_0));
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.xiaomi_tips_1));
        bean.setImageResource(R.mipmap.bg_xiaomi_1);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.xiaomi_tips_2));
        bean.setImageResource(R.mipmap.bg_xiaomi_2);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.xiaomi_tips_3));
        bean.setImageResource(R.mipmap.bg_xiaomi_3);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.xiaomi_tips_4));
        bean.setImageResource(R.mipmap.bg_xiaomi_4);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.xiaomi_tips_5));
        beans.add(bean);
        return beans;
    }

    /**
     * Same six-item layout as createHuaweiBeans, drawing on the oppo_tips strings and bg_oppo
     * images.
     */
    private List<S5ModeCourseAdapter.CourseInfoBean> createOppoBeans(String brand, String model) {
        if (model == null)
            model = "";
        List<S5ModeCourseAdapter.CourseInfoBean> beans = new ArrayList<>();
        S5ModeCourseAdapter.CourseInfoBean bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.your_phone_is) + " " + brand + ((!model.isEmpty()) ? "/" + model : "") + "\n\n" + getString(R.string.oppo_tips_0));
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.oppo_tips_1));
        bean.setImageResource(R.mipmap.bg_oppo_1);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.oppo_tips_2));
        bean.setImageResource(R.mipmap.bg_oppo_2);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.oppo_tips_3));
        bean.setImageResource(R.mipmap.bg_oppo_3);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.oppo_tips_4));
        bean.setImageResource(R.mipmap.bg_oppo_4);
        beans.add(bean);
        bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.oppo_tips_5));
        beans.add(bean);
        return beans;
    }

    /**
     * Returns a single item with no image: the header line followed by unknow_brand_tips.
     */
    private List<S5ModeCourseAdapter.CourseInfoBean> createOtherBeans(String brand, String model) {
        // Unlike the other builders, brand can be null here because a null manufacturer matches
        // none of the branches; in that case the unknow_brand string is shown instead.
        if (brand == null)
            brand = getString(R.string.unknow_brand);
        if (model == null)
            model = "";
        List<S5ModeCourseAdapter.CourseInfoBean> beans = new ArrayList<>();
        S5ModeCourseAdapter.CourseInfoBean bean = new S5ModeCourseAdapter.CourseInfoBean();
        bean.setTipsText(getString(R.string.your_phone_is) + " " + brand + ((!model.isEmpty()) ? "/" + model : "") + "\n\n" + getString(R.string.unknow_brand_tips));
        beans.add(bean);
        return beans;
    }
}
