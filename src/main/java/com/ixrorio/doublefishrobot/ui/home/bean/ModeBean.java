package com.ixrorio.doublefishrobot.ui.home.bean;

import com.ixrorio.doublefishrobot.utils.LocalizationUtils;

import java.util.List;

/**
 * 模式分组bean: one group of the system training list (s8_mode.json, s6_mode.json), a name in
 * both languages and the modes it holds.
 */
public class ModeBean {

    //分组名称英文
    private String name_en;
    //分组名称中文
    private String name_zh;
    //分组内的模式
    private List<ModeSettingBean> items;

    public String getName() {
        // Picked by the current app language, as ModeSettingBean.getName does.
        return LocalizationUtils.getInstance().isEn() ? name_en : name_zh;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public List<ModeSettingBean> getItems() {
        return items;
    }

    public void setItems(List<ModeSettingBean> items) {
        this.items = items;
    }
}
