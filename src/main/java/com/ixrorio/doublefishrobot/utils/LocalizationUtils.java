/*
 * Keeps the app's language choice (0 follow system, 1 Chinese, 2 English) in a lazily created
 * singleton and applies it to Android contexts. The choice is stored through
 * SharedPreferencesUtils, which must be initialised before the first getInstance call because the
 * constructor reads from it. showLanguage, isEn and isZh use the value cached when the instance
 * was built. getLanguageType and setLanguageType go straight to storage, and setLanguageType does
 * not change that cached value.
 */
package com.ixrorio.doublefishrobot.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocalizationUtils {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocalizationUtils instance = null;
    private int globalLanguageType = 0;//全局的语言变量: 0 跟随系统，1中文，2英文（默认跟随系统）

    private LocalizationUtils() {
        super();
        globalLanguageType = SharedPreferencesUtils.getInstant().getLanguageType();
    }

    public static LocalizationUtils getInstance() {
        if (instance == null) {
            synchronized (LocalizationUtils.class) {
                if (instance == null) {
                    instance = new LocalizationUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取系统中保存语言设置
     *
     * @return 0 跟随系统，1中文，2英文
     */
    public int getLanguageType() {
        return SharedPreferencesUtils.getInstant().getLanguageType();
    }

    /**
     * 0 跟随系统，1中文，2英文
     */
    public void setLanguageType(int languageType) {
        SharedPreferencesUtils.getInstant().setLanguageType(languageType);
    }

    /**
     * 按全局语言设置返回对应语言的 Context，跟随系统时原样返回
     */
    public Context showLanguage(Context context) {
        if (context == null)
            return null;
        if (globalLanguageType == 0) {
            return context;
        }
        Locale locale;
        if (globalLanguageType == 1) {
            locale = Locale.CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        // Any type other than 0 and 1 is treated as English here; the JVM default locale changes
        // as well as the returned context.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public boolean isEn() {
        if (globalLanguageType == 1) {
            return false;
        } else if (globalLanguageType == 2) {
            return true;
        } else {
            // In follow-system mode any default language except Chinese counts as English, so "ja"
            // gives true; isZh returns the opposite of isEn for every type.
            return !Locale.getDefault().getLanguage().equalsIgnoreCase("zh");
        }
    }

    public boolean isZh() {
        if (globalLanguageType == 1) {
            return true;
        } else if (globalLanguageType == 2) {
            return false;
        } else {
            return Locale.getDefault().getLanguage().equalsIgnoreCase("zh");
        }
    }
}
