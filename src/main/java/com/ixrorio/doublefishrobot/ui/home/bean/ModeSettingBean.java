/*
 * Converts a mode's text script into editable per-step settings and back, for the three protocol
 * types held in protocolType (1, 2 and 3). getSteps splits the script with a protocol-specific
 * separator and passes each piece to ModeSettingStepBean.createSettingStepBean, which parses comma
 * and hash separated fields into ModeSettingItemBean values and removes fixed offsets;
 * ModeSettingStepBean.makeScript adds the same offsets back, and the outer makeScript joins the
 * step texts. protocolType must be set before the first getSteps call, because it picks both the
 * separator and the decoder, and the parsed list is then cached in steps. ModeSettingLoopBean
 * builds default loop items, getDescWithItemTag picks a description resource by tag and protocol,
 * and the three Parcelable classes write their fields in a fixed order that their readers repeat.
 */
package com.ixrorio.doublefishrobot.ui.home.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.LocalizationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 模式配置bean
 */
public class ModeSettingBean implements Parcelable {

    /**
     * Read and written only through getTid and setTid; writeToParcel does not include it, so an
     * unparcelled copy starts with 0.
     */
    private int t_id;
    //模式名称
    private String name;
    //模式名称英文
    private String name_en;
    //模式名称中文
    private String name_zh;
    //模式
    private int mode;
    //难度 0-基础 1-入门 2-初级 3-中级 4-高级
    private int difficulty;
    //模式脚本
    private String script;
    //协议类型 1 S8 2 S6 3 S5
    private int protocolType;
    //模式配置
    private List<ModeSettingStepBean> steps;


    public int getTid() {
        return t_id;
    }

    public void setTid(int tid) {
        this.t_id = tid;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Stores a protocol type derived from a model number: 4 becomes 3, so setModel(4) selects the
     * protocol 3 separator and decoder, while any other value, such as 2, is stored unchanged.
     * Like setProtocolType, it only affects parsing if called before getSteps caches the steps.
     */
    public void setModel(int model) {
        protocolType = model == 4 ? 3 : model;
    }

    /**
     * An explicit name wins; when it is null or empty, the locale flag from LocalizationUtils
     * picks name_en or name_zh, and the chosen field can itself be null if only one language was
     * set.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return LocalizationUtils.getInstance().isEn() ? name_en : name_zh;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Difficulty 0 and anything from 5 up yield no code; otherwise mode is zero-padded to at least
     * two digits and followed by the fixed suffix, so mode 7 gives "07R02" and mode 123 gives
     * "123R02", since %02d only sets a minimum width.
     */
    public String getCode() {
        if (difficulty == 0 || difficulty >= 5) return null;
        return String.format(Locale.getDefault(), "%02dR02", mode);
    }

    /**
     * Maps difficulty 0 to 4 onto string resources read through the application context held by
     * AppCacheUtil; any other value returns null, so callers displaying the result must handle
     * that.
     */
    public String getDifficultyName() {
        Context context = AppCacheUtil.getInstance().getAppContext();
        if (difficulty == 0) {
            return context.getString(R.string.basic_mode);
        } else if (difficulty == 1) {
            return context.getString(R.string.rudimental);
        } else if (difficulty == 2) {
            return context.getString(R.string.junior);
        } else if (difficulty == 3) {
            return context.getString(R.string.intermediate);
        } else if (difficulty == 4) {
            return context.getString(R.string.senior);
        }
        return null;
    }

    //脚本中是否含有以 "#2," 至 "#9," 开头的参数
    public boolean isMoreThan2Range() {
        // A plain substring test over the whole script, so a match can come from any step or
        // field, for example "0,0#2,5" matches through "#2,". script must be non-null here,
        // because contains is called on it directly.
        return script.contains("#2,") || script.contains("#3,")
                || script.contains("#4,") || script.contains("#5,")
                || script.contains("#6,") || script.contains("#7,")
                || script.contains("#8,") || script.contains("#9,");
    }

    public String getScript() {
        return script;
    }

    /**
     * Replacing the script does not clear the cached steps: once getSteps has built a non-empty
     * list it keeps returning that list, so steps parsed earlier do not follow a later script
     * change.
     */
    public void setScript(String script) {
        this.script = script;
    }

    /**
     * The value decides both how getSteps splits the script and which decoder each step uses; 1, 2
     * and 3 are the only values the step code handles, and any other value makes every parsed step
     * null.
     */
    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getProtocolType() {
        return protocolType;
    }

    /**
     * Parses lazily: the first call with a non-empty script splits it with splitScript and builds
     * one ModeSettingStepBean per non-empty segment, and later calls return the same cached list
     * object, so edits made through it stay in memory but reach a script string only through
     * makeScript.
     */
    public List<ModeSettingStepBean> getSteps() {
        // An empty cached list counts as not parsed, so it is rebuilt from the script on the next
        // call.
        if (steps != null && steps.size() != 0) return steps;
        // No script means no steps: null is returned rather than an empty list, and nothing is
        // cached.
        if (script == null || script.length() == 0) return null;

        String[] scripts = splitScript(script);
        // splitScript only returns null for an empty script, which is already excluded above; an
        // empty array is still possible when the script holds only separators, such as "#" for
        // protocol 3.
        if (scripts == null || scripts.length == 0) return null;

        // The list is assigned before any segment is parsed, so it is cached even when some
        // segments fail to parse.
        steps = new ArrayList<>();
        for (int i = 0; i < scripts.length; i++) {
            String tempS = scripts[i];
            // Empty segments come from leading or doubled separators, for example "#1,3,3,3,6"
            // split on "#" starts with an empty string; trailing empties are already dropped by
            // String.split.
            if (tempS.length() == 0) continue;

            // The factory returns null for an unknown protocol or a segment with too few fields,
            // and that null is still added, so elements of the returned list can be null.
            ModeSettingStepBean settingBean = ModeSettingStepBean.createSettingStepBean(tempS, protocolType);
            steps.add(settingBean);
        }
        return steps;
    }

    /**
     * Protocol 3 steps are separated by a single hash, since its step text ends in "#" with no
     * newline, while protocols 1 and 2 end each step with ",#" plus a newline. A protocol 2 script
     * made of two step lines therefore splits into two segments, each still ending in a field like
     * "0,8,", whose trailing comma analyseParam drops later.
     */
    private String[] splitScript(String script) {
        if (script == null || script.length() == 0) return null;
        //S5协议通用 "#"分割
        String[] newScript;
        if (protocolType == 3) {
            newScript = script.split("#");
        } else {
            newScript = script.split("#\n");
        }
        return newScript;
    }

    /**
     * Rebuilds the whole script by concatenating each step's makeScript output in list order; the
     * result is returned, not stored in script. It needs getSteps to return a list without null
     * entries, so an empty script or an unparsable step makes it throw. For protocol 3, the steps
     * parsed from "1,3,3,3,6#0,0,5,5,6#" produce the same text again.
     */
    public String makeScript() {
        StringBuilder script = new StringBuilder();
        // getSteps is called twice per pass, but once the cache holds at least one step it returns
        // the same list without parsing again.
        for (int i = 0; i < getSteps().size(); i++) {
            script.append(getSteps().get(i).makeScript());
        }
        return script.toString();
    }

    /**
     * One step of a mode: a set of ModeSettingItemBean values plus a rotation type and a protocol
     * type, built by the static factories from one script segment and turned back into text by
     * makeScript. Each protocol fills a different subset of items; protocol 3 leaves count,
     * vertical and degree null.
     */
    public static class ModeSettingStepBean {

        //协议类型
        private int protocolType;
        //循环类型
        int loopType;
        //旋转类型 0-不旋转 1-上旋 2-下旋
        private int rotationType;
        //循环次数
        private ModeSettingItemBean loopCountItemBean;
        //循环总时长
        private ModeSettingItemBean loopTimeItemBean;
        //循环间隔时间
        private ModeSettingItemBean loopIntervalItemBean;
        //发球数量
        private ModeSettingItemBean countItemBean;
        //发球频率
        private ModeSettingItemBean frequencyItemBean;
        //发球速度
        private ModeSettingItemBean speedItemBean;
        //上旋
        private ModeSettingItemBean upRotationItemBean;
        //下旋
        private ModeSettingItemBean downRotationItemBean;
        //不旋转
        private ModeSettingItemBean noRotationItemBean;
        //水平方向
        private ModeSettingItemBean horizontalItemBean;
        //垂直方向
        private ModeSettingItemBean verticalItemBean;
        //角度
        private ModeSettingItemBean degreeItemBean;


        /**
         * The step-level loop fields are plain storage: the factories never set them and
         * makeScript does not read them.
         */
        public int getLoopType() {
            return loopType;
        }

        public void setLoopType(int loopType) {
            this.loopType = loopType;
        }

        public ModeSettingItemBean getLoopCountItemBean() {
            return loopCountItemBean;
        }

        public void setLoopCountItemBean(ModeSettingItemBean loopCountItemBean) {
            this.loopCountItemBean = loopCountItemBean;
        }

        public ModeSettingItemBean getLoopTimeItemBean() {
            return loopTimeItemBean;
        }

        public void setLoopTimeItemBean(ModeSettingItemBean loopTimeItemBean) {
            this.loopTimeItemBean = loopTimeItemBean;
        }

        public ModeSettingItemBean getLoopIntervalItemBean() {
            return loopIntervalItemBean;

        }

        public void setLoopIntervalItemBean(ModeSettingItemBean loopIntervalItemBean) {
            this.loopIntervalItemBean = loopIntervalItemBean;
        }


        public ModeSettingItemBean getCountItemBean() {
            return countItemBean;
        }

        public void setCountItemBean(ModeSettingItemBean countItemBean) {
            this.countItemBean = countItemBean;
        }

        public ModeSettingItemBean getFrequencyItemBean() {
            return frequencyItemBean;
        }

        public void setFrequencyItemBean(ModeSettingItemBean frequencyItemBean) {
            this.frequencyItemBean = frequencyItemBean;
        }

        public ModeSettingItemBean getSpeedItemBean() {
            return speedItemBean;
        }

        public void setSpeedItemBean(ModeSettingItemBean speedItemBean) {
            this.speedItemBean = speedItemBean;
        }

        /**
         * Drives which rotation item makeScript encodes: 1 and 2 select the top and back spin
         * items, and any other value is written as no spin. The factories fill it from the decoded
         * script.
         */
        public int getRotationType() {
            return rotationType;
        }

        public void setRotationType(int rotationType) {
            this.rotationType = rotationType;
        }

        //上旋
        public ModeSettingItemBean getUpRotationItemBean() {
            return upRotationItemBean;
        }

        public void setUpRotationItemBean(ModeSettingItemBean upRotationItemBean) {
            this.upRotationItemBean = upRotationItemBean;
        }

        //下旋
        public ModeSettingItemBean getDownRotationItemBean() {
            return downRotationItemBean;
        }

        public void setDownRotationItemBean(ModeSettingItemBean downRotationItemBean) {
            this.downRotationItemBean = downRotationItemBean;
        }

        //不旋转
        public ModeSettingItemBean getNoRotationItemBean() {
            return noRotationItemBean;
        }

        public void setNoRotationItemBean(ModeSettingItemBean noRotationItemBean) {
            this.noRotationItemBean = noRotationItemBean;
        }


        public ModeSettingItemBean getHorizontalItemBean() {
            return horizontalItemBean;
        }

        public void setHorizontalItemBean(ModeSettingItemBean horizontalItemBean) {
            this.horizontalItemBean = horizontalItemBean;
        }

        public ModeSettingItemBean getVerticalItemBean() {
            return verticalItemBean;
        }

        public void setVerticalItemBean(ModeSettingItemBean verticalItemBean) {
            this.verticalItemBean = verticalItemBean;
        }

        public ModeSettingItemBean getDegreeItemBean() {
            return degreeItemBean;
        }

        public void setDegreeItemBean(ModeSettingItemBean degreeItemBean) {
            this.degreeItemBean = degreeItemBean;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }

        /**
         * Encodes this step in the protocol's layout. Protocol 3 writes one comma list ending in
         * "#". Protocols 1 and 2 write seven fields, count, frequency, speed, rotation,
         * horizontal, vertical and degree, each as "0,value,#" for a single value or "1,min-max,#"
         * for a range, then a newline; a null item is written as a fixed default field. Rotation,
         * and per protocol horizontal and degree, are shifted by constant offsets that the
         * decoders subtract again.
         */
        public String makeScript() {
            // Any protocol other than 1, 2 or 3 produces an empty string, so such a step adds
            // nothing to the outer script.
            if (protocolType != 3 && protocolType != 2 && protocolType != 1) return "";
            StringBuilder script = new StringBuilder();

            // Protocol 3 layout is rotation type, rotation value, speed, frequency, horizontal,
            // the same order createS5SettingStepBean reads; top spin 3 with speed 4, frequency 5
            // and horizontal 6 gives "1,3,4,5,6#".
            if (protocolType == 3) {
                if (rotationType == 1) {
                    script.append("1,").append(upRotationItemBean.getCurrentValue());
                } else if (rotationType == 2) {
                    script.append("2,").append(downRotationItemBean.getCurrentValue());
                } else {
                    // Any rotation type other than 1 or 2 is written as no spin with value 0,
                    // whatever the no-spin item holds.
                    script.append("0,0");
                }

                // These items are read without null checks, so on protocol 3 the speed, frequency
                // and horizontal items must be set, as createS5SettingStepBean does; only single
                // current values are written, never ranges.
                script.append(",")
                        .append(speedItemBean.currentValue).append(",").append(frequencyItemBean.currentValue)
                        .append(",").append(horizontalItemBean.currentValue).append("#");

                return script.toString();
            }


            // Without a count item the step gets a single count of 1; with one, isChooseRange
            // selects the range form, so min 5 and max 10 gives "1,5-10,#".
            if (countItemBean == null) {
                //处理没有次数的情况
                script.append("0,1,#");
            } else {
                if (countItemBean.isChooseRange()) {
                    //处理多智能体次数
                    script.append("1,").append(countItemBean.currentMinValue).append("-").append(countItemBean.currentMaxValue).append(",#");
                } else {
                    //处理智能单体次数
                    script.append("0,").append(countItemBean.currentValue).append(",#");
                }
            }

            // Default frequency differs by protocol, 40 for protocol 1 and 4 for protocol 2; a
            // present item is written unchanged, with no offset.
            if (frequencyItemBean == null) {
                //处理没有频率的情况
                if (protocolType == 1) {
                    script.append("0,40,#");
                } else if (protocolType == 2) {
                    script.append("0,4,#");
                }
            } else {
                if (frequencyItemBean.isChooseRange()) {
                    //处理多智能体频率
                    script.append("1,").append(frequencyItemBean.currentMinValue).append("-").append(frequencyItemBean.currentMaxValue).append(",#");
                } else {
                    //处理智能单体频率
                    script.append("0,").append(frequencyItemBean.currentValue).append(",#");
                }
            }

            // Speed follows the same pattern, with 17 and 4 as the defaults for protocols 1 and 2.
            if (speedItemBean == null) {
                //处理没有速度的情况
                if (protocolType == 1) {
                    script.append("0,17,#");
                } else if (protocolType == 2) {
                    script.append("0,4,#");
                }
            } else {
                if (speedItemBean.isChooseRange()) {
                    //处理多智能体速度
                    script.append("1,").append(speedItemBean.currentMinValue).append("-").append(speedItemBean.currentMaxValue).append(",#");
                } else {
                    //处理智能单体速度
                    script.append("0,").append(speedItemBean.currentValue).append(",#");
                }
            }

            //处理S8 S6
            if (rotationType == 1) {
                // A missing top spin item is written as the neutral value, 25 on protocol 1 and 20
                // on protocol 2, which the decoders read back as no spin.
                if (upRotationItemBean == null) {
                    //处理没有上旋的情况
                    if (protocolType == 1) {
                        script.append("0,25,#");
                    } else if (protocolType == 2) {
                        script.append("0,20,#");
                    }
                } else {
                    // Top spin is held as a positive strength and sent above the neutral value: on
                    // protocol 1 a current value of 9 becomes 34, and on protocol 2 a current
                    // value of 6 becomes 26; the decoder subtracts the same offset.
                    int offsetR = 0;
                    if (protocolType == 1) {
                        offsetR = 25;
                    } else if (protocolType == 2) {
                        offsetR = 20;
                    }

                    // The range form keeps min before max, so protocol 2 top spin 2 to 6 becomes
                    // "1,22-26,#".
                    if (upRotationItemBean.isChooseRange()) {
                        //处理多智能体上旋
                        script.append("1,").append(upRotationItemBean.currentMinValue + offsetR).append("-").append(upRotationItemBean.currentMaxValue + offsetR).append(",#");
                    } else {
                        //处理智能单体上旋
                        script.append("0,").append(upRotationItemBean.currentValue + offsetR).append(",#");
                    }
                }
            } else if (rotationType == 2) {
                // Same neutral default as a missing top spin item.
                if (downRotationItemBean == null) {
                    //处理没有下旋的情况
                    if (protocolType == 1) {
                        script.append("0,25,#");
                    } else if (protocolType == 2) {
                        script.append("0,20,#");
                    }
                } else {
                    // Back spin is sent below the neutral value as offset minus strength, so min
                    // and max swap places to keep the lower wire number first: protocol 1 back
                    // spin 3 to 9 becomes 25 - 9 = 16 and 25 - 3 = 22, written "1,16-22,#".
                    if (downRotationItemBean.isChooseRange()) {
                        int offsetR = 0;
                        if (protocolType == 1) {
                            offsetR = 25;
                        } else if (protocolType == 2) {
                            offsetR = 20;
                        }
                        //处理多智能体下旋
                        script.append("1,").append(offsetR - downRotationItemBean.currentMaxValue).append("-").append(offsetR - downRotationItemBean.currentMinValue).append(",#");
                    } else {
                        //处理智能单体下旋
                        if (protocolType == 1) {
                            // Single back spin on protocol 1: strength 4 is written as 21, and
                            // setS8RotaitionItemBean reads any value below 25 as back spin and
                            // turns 21 back into 4.
                            script.append("0,").append(25 - downRotationItemBean.currentValue).append(",#");
                        } else if (protocolType == 2) {
                            script.append("0,").append(20 - downRotationItemBean.currentValue).append(",#");
                        }
                    }
                }
            } else {
                //不旋转
                if (protocolType == 1) {
                    // No spin, which includes any rotation type other than 1 and 2, sends the
                    // neutral value.
                    script.append("0,25,#");
                } else if (protocolType == 2) {
                    script.append("0,20,#");
                }
            }

            // A missing horizontal item defaults to 40 on protocol 1 and 9 on protocol 2.
            if (horizontalItemBean == null) {
                //处理没有水平范围的情况
                if (protocolType == 1) {
                    script.append("0,40,#");
                } else if (protocolType == 2) {
                    script.append("0,9,#");
                }
            } else {
                //处理水平范围
                if (protocolType == 1) {
                    // Protocol 1 sends horizontal values as stored, matching the plain setItemBean
                    // used when decoding.
                    if (horizontalItemBean.isChooseRange()) {
                        //处理多智能体水平范围
                        script.append("1,").append(horizontalItemBean.currentMinValue).append("-").append(horizontalItemBean.currentMaxValue).append(",#");
                    } else {
                        //处理智能单体水平范围
                        script.append("0,").append(horizontalItemBean.currentValue).append(",#");
                    }
                } else if (protocolType == 2) {
                    // Protocol 2 holds horizontal as -9 to 9 and sends it shifted by 9, so -3
                    // becomes "0,6,#". The shift keeps wire values at 0 or above, which matters
                    // because analyseParam also splits on '-', so a negative number would not read
                    // back.
                    if (horizontalItemBean.isChooseRange()) {
                        //处理多智能体水平范围
                        script.append("1,").append(horizontalItemBean.currentMinValue + 9).append("-").append(horizontalItemBean.currentMaxValue + 9).append(",#");
                    } else {
                        //处理智能单体水平范围
                        script.append("0,").append(horizontalItemBean.currentValue + 9).append(",#");
                    }
                }
            }

            // Vertical is sent as stored on both protocols; a missing item defaults to 25 on
            // protocol 1 and 15 on protocol 2.
            if (verticalItemBean == null) {
                //处理没有垂直范围的情况
                if (protocolType == 1) {
                    script.append("0,25,#");
                } else if (protocolType == 2) {
                    script.append("0,15,#");
                }
            } else {
                //处理垂直范围
                if (verticalItemBean.isChooseRange()) {
                    //处理多智能体垂直范围
                    script.append("1,").append(verticalItemBean.currentMinValue).append("-").append(verticalItemBean.currentMaxValue).append(",#");
                } else {
                    //处理智能单体垂直范围
                    script.append("0,").append(verticalItemBean.currentValue).append(",#");
                }
            }

            // A missing degree item defaults to 90 on protocol 1 and 8 on protocol 2.
            if (degreeItemBean == null) {
                //处理没有角度的情况
                if (protocolType == 1) {
                    script.append("0,90,#");
                } else if (protocolType == 2) {
                    script.append("0,8,#");
                }
            } else {
                // Protocol 1 degree is held as -90 to 90 and sent shifted by 90, so -30 becomes
                // "0,60,#" and a range of -45 to 45 becomes "1,45-135,#".
                if (protocolType == 1) {
                    if (degreeItemBean.isChooseRange()) {
                        //处理多智能体角度
                        script.append("1,").append(degreeItemBean.currentMinValue + 90).append("-").append(degreeItemBean.currentMaxValue + 90).append(",#");
                    } else {
                        //处理智能单体角度
                        script.append("0,").append(degreeItemBean.currentValue + 90).append(",#");
                    }
                } else if (protocolType == 2) {
                    // Protocol 2 degree is held as -8 to 8 and sent shifted by 8;
                    // setS6DegreeItemBean subtracts it again.
                    if (degreeItemBean.isChooseRange()) {
                        //处理多智能体角度
                        script.append("1,").append(degreeItemBean.currentMinValue + 8).append("-").append(degreeItemBean.currentMaxValue + 8).append(",#");
                    } else {
                        //处理智能单体角度
                        script.append("0,").append(degreeItemBean.currentValue + 8).append(",#");
                    }
                }
            }
            // The newline closes the step; together with the hash before it, it forms the "#\n"
            // that splitScript splits on for protocols 1 and 2.
            script.append("\n");
            return script.toString();

        }

        /**
         * Builds a default step by parsing a built-in script through the same path as stored
         * scripts. Protocol 1 decodes to count 1, frequency 20, speed 40, rotation 25 as no spin,
         * horizontal 25, vertical 19 and degree 90 as 0. Protocol 2 decodes to count 1, frequency
         * 40, speed 10, rotation 20 as no spin, horizontal 9 as 0, vertical 15 and degree 8 as 0.
         * Any other protocol leaves the script empty and returns null.
         */
        public static ModeSettingStepBean createDefaultSettingStepBean(int protocolType) {
            String script = "";
            if (protocolType == 1) {
                script = "0,1,#0,20,#0,40,#0,25,#0,25,#0,19,#0,90";
            } else if (protocolType == 2) {
                script = "0,1,#0,40,#0,10,#0,20,#0,9,#0,15,#0,8";
            } else if (protocolType == 3) {
                // Protocol 3 default: no spin with value 0, speed 3, frequency 3, horizontal 6.
                script = "0,0,3,3,6";
            }
            return createSettingStepBean(script, protocolType);
        }

        /**
         * Dispatches on protocol to the matching decoder; any other protocol returns null, as do
         * the decoders when the segment has too few fields.
         */
        public static ModeSettingStepBean createSettingStepBean(String script, int protocolType) {
            if (protocolType == 3) {    //创建S5配置
                return createS5SettingStepBean(script);
            } else if (protocolType == 2) {    //创建S6配置
                return createS6SettingStepBean(script);
            } else if (protocolType == 1) {    //创建S8配置
                return createS8SettingStepBean(script);
            }
            return null;
        }

        /**
         * Decodes a protocol 3 segment of comma separated integers: rotation type, rotation value,
         * speed, frequency, horizontal. Extra fields are ignored and fewer than five return null.
         * Each item starts from fixed limits and a default current value and then takes the parsed
         * value, which is not clamped to those limits.
         */
        private static ModeSettingStepBean createS5SettingStepBean(String script) {
            String[] stepScripts = script.split(",");
            if (stepScripts.length < 5) return null;
            Context context = AppCacheUtil.getInstance().getAppContext();
            //分别生成模式属性Item Bean
            ModeSettingItemBean frequencyItemBean = new ModeSettingItemBean(context.getString(R.string.frequency), false, false, 9, 1, 3, 9, 1);
            // Constructor arguments run name, canChooseRange, isChooseRange, maxValue, minValue,
            // currentValue, currentMaxValue, currentMinValue; here the limits are 1 to 9 starting
            // at 3, with range choosing off, matching makeScript writing only single values for
            // protocol 3.
            ModeSettingItemBean speedItemBean = new ModeSettingItemBean(context.getString(R.string.speed), false, false, 9, 1, 3, 9, 1);
            ModeSettingItemBean noRotationItemBean = new ModeSettingItemBean(context.getString(R.string.non_spin), false, false, 0, 0, 0, 0, 0);
            ModeSettingItemBean upRotationItemBean = new ModeSettingItemBean(context.getString(R.string.top_spin), false, false, 9, 1, 3, 9, 1);
            ModeSettingItemBean downRotationItemBean = new ModeSettingItemBean(context.getString(R.string.back_spin), false, false, 9, 1, 3, 9, 1);
            ModeSettingItemBean horizontalItemBean = new ModeSettingItemBean(context.getString(R.string.horizontal), false, false, 12, 0, 6, 12, 0);

            // Each item gets protocol 3 so getDescWithItemTag returns the protocol 3 descriptions.
            frequencyItemBean.setProtocolType(3);
            speedItemBean.setProtocolType(3);
            noRotationItemBean.setProtocolType(3);
            upRotationItemBean.setProtocolType(3);
            downRotationItemBean.setProtocolType(3);
            horizontalItemBean.setProtocolType(3);

            // Non-numeric text becomes 0 through parseToInt, so a malformed rotation type reads as
            // no spin. Only the item matching the type receives the rotation value; the other two
            // keep their defaults.
            int rotationType = parseToInt(stepScripts[0]);
            int rotationValue = parseToInt(stepScripts[1]);
            //处理自旋
            if (rotationType == 0) {
                noRotationItemBean.setCurrentValue(rotationValue);
            } else if (rotationType == 1) {
                upRotationItemBean.setCurrentValue(rotationValue);
            } else if (rotationType == 2) {
                downRotationItemBean.setCurrentValue(rotationValue);
            }

            // Speed precedes frequency in the script, the same order makeScript writes them.
            speedItemBean.setCurrentValue(parseToInt(stepScripts[2]));
            frequencyItemBean.setCurrentValue(parseToInt(stepScripts[3]));
            //水平面 0-12
            horizontalItemBean.setCurrentValue(parseToInt(stepScripts[4]));

            ModeSettingStepBean settingStepBean = new ModeSettingStepBean();
            settingStepBean.setProtocolType(3);
            settingStepBean.setFrequencyItemBean(frequencyItemBean);
            settingStepBean.setSpeedItemBean(speedItemBean);
            settingStepBean.setHorizontalItemBean(horizontalItemBean);

            // The parsed type is stored as is, even outside 0 to 2, in which case no rotation item
            // got the value and makeScript writes it back as no spin.
            settingStepBean.setRotationType(rotationType);
            settingStepBean.setNoRotationItemBean(noRotationItemBean);
            settingStepBean.setUpRotationItemBean(upRotationItemBean);
            settingStepBean.setDownRotationItemBean(downRotationItemBean);

            return settingStepBean;
        }

        /**
         * Decodes a protocol 2 segment: fields separated by ",#", each "0,value" or "1,min-max",
         * in the order count, frequency, speed, rotation, horizontal, vertical, degree. Fewer than
         * seven fields return null. The segment and every field must be non-empty, because
         * parseStepScript and analyseParam return null for empty text and the length of their
         * result is read directly.
         */
        private static ModeSettingStepBean createS6SettingStepBean(String script) {
            String[] stepScripts = parseStepScript(script);
            if (stepScripts.length < 7) return null;
            Context context = AppCacheUtil.getInstance().getAppContext();
            //分别生成模式属性Item Bean
            ModeSettingItemBean countItemBean = new ModeSettingItemBean(context.getString(R.string.number), true, false, 100, 1, 1, 100, 1);
            // Protocol 2 limits: count 1 to 100 starting at 1, frequency 20 to 85 starting at 40,
            // speed 1 to 20 starting at 4; every item except no spin allows range choosing.
            ModeSettingItemBean frequencyItemBean = new ModeSettingItemBean(context.getString(R.string.frequency), true, false, 85, 20, 40, 85, 20);
            ModeSettingItemBean speedItemBean = new ModeSettingItemBean(context.getString(R.string.speed), true, false, 20, 1, 4, 20, 1);
            ModeSettingItemBean noRotationItemBean = new ModeSettingItemBean(context.getString(R.string.non_spin), false, false, 0, 0, 0, 0, 0);
            ModeSettingItemBean upRotationItemBean = new ModeSettingItemBean(context.getString(R.string.top_spin), true, false, 20, 1, 6, 20, 1);
            ModeSettingItemBean downRotationItemBean = new ModeSettingItemBean(context.getString(R.string.back_spin), true, false, 20, 1, 6, 20, 1);
            // Horizontal and degree are held around zero, -9 to 9 and -8 to 8, and are converted
            // from the wire by setS6LandItemBean and setS6DegreeItemBean.
            ModeSettingItemBean horizontalItemBean = new ModeSettingItemBean(context.getString(R.string.horizontal), true, false, 9, -9, 0, 9, -9);
            ModeSettingItemBean verticalItemBean = new ModeSettingItemBean(context.getString(R.string.elevation), true, false, 30, 0, 15, 30, 0);
            ModeSettingItemBean degreeItemBean = new ModeSettingItemBean(context.getString(R.string.sidespin), true, false, 8, -8, 0, 8, -8);

            // Items carry the protocol so getDescWithItemTag can choose protocol 2 texts.
            countItemBean.setProtocolType(2);
            frequencyItemBean.setProtocolType(2);
            speedItemBean.setProtocolType(2);
            noRotationItemBean.setProtocolType(2);
            upRotationItemBean.setProtocolType(2);
            downRotationItemBean.setProtocolType(2);
            horizontalItemBean.setProtocolType(2);
            verticalItemBean.setProtocolType(2);
            degreeItemBean.setProtocolType(2);

            //设置次数、频率、速度、上旋、下旋、不转、水平、垂直、角度
            setItemBean(countItemBean, analyseParam(stepScripts[0]));
            setItemBean(frequencyItemBean, analyseParam(stepScripts[1]));
            setItemBean(speedItemBean, analyseParam(stepScripts[2]));
            // One wire field serves three items: setS6RotaitionItemBean fills whichever item
            // matches and returns the rotation type stored on the step below.
            int rotationType = setS6RotaitionItemBean(noRotationItemBean, upRotationItemBean, downRotationItemBean, analyseParam(stepScripts[3]));
            // Horizontal needs its own decoder to undo the shift of 9 added by makeScript.
            setS6LandItemBean(horizontalItemBean, analyseParam(stepScripts[4]));
            setItemBean(verticalItemBean, analyseParam(stepScripts[5]));
            // Degree undoes the shift of 8; vertical above is stored as sent.
            setS6DegreeItemBean(degreeItemBean, analyseParam(stepScripts[6]));

            ModeSettingStepBean settingStepBean = new ModeSettingStepBean();
            settingStepBean.setProtocolType(2);
            settingStepBean.setCountItemBean(countItemBean);
            settingStepBean.setFrequencyItemBean(frequencyItemBean);
            settingStepBean.setSpeedItemBean(speedItemBean);
            settingStepBean.setRotationType(rotationType);
            settingStepBean.setNoRotationItemBean(noRotationItemBean);
            settingStepBean.setUpRotationItemBean(upRotationItemBean);
            settingStepBean.setDownRotationItemBean(downRotationItemBean);
            settingStepBean.setHorizontalItemBean(horizontalItemBean);
            settingStepBean.setVerticalItemBean(verticalItemBean);
            settingStepBean.setDegreeItemBean(degreeItemBean);
            return settingStepBean;
        }

        /**
         * Decodes a protocol 1 segment with the same seven-field layout and preconditions as
         * protocol 2, but with wider limits, 25 as the neutral rotation value, horizontal read
         * without offset, and degree shifted by 90.
         */
        private static ModeSettingStepBean createS8SettingStepBean(String script) {
            String[] stepScripts = parseStepScript(script);
            if (stepScripts.length < 7) return null;
            Context context = AppCacheUtil.getInstance().getAppContext();
            //分别生成模式属性Item Bean
            ModeSettingItemBean countItemBean = new ModeSettingItemBean(context.getString(R.string.number), true, false, 100, 1, 1, 100, 1);
            // Protocol 1 limits: frequency and speed 1 to 100 starting at 40 and 17; top and back
            // spin 1 to 25 starting at 9; horizontal and vertical 0 to 50 starting at 25; degree
            // -90 to 90 starting at 0.
            ModeSettingItemBean frequencyItemBean = new ModeSettingItemBean(context.getString(R.string.frequency), true, false, 100, 1, 40, 100, 1);
            ModeSettingItemBean speedItemBean = new ModeSettingItemBean(context.getString(R.string.speed), true, false, 100, 1, 17, 100, 1);
            ModeSettingItemBean noRotationItemBean = new ModeSettingItemBean(context.getString(R.string.non_spin), false, false, 0, 0, 0, 0, 0);
            ModeSettingItemBean upRotationItemBean = new ModeSettingItemBean(context.getString(R.string.top_spin), true, false, 25, 1, 9, 25, 1);
            ModeSettingItemBean downRotationItemBean = new ModeSettingItemBean(context.getString(R.string.back_spin), true, false, 25, 1, 9, 25, 1);
            ModeSettingItemBean horizontalItemBean = new ModeSettingItemBean(context.getString(R.string.horizontal), true, false, 50, 0, 25, 50, 0);
            ModeSettingItemBean verticalItemBean = new ModeSettingItemBean(context.getString(R.string.elevation), true, false, 50, 0, 25, 50, 0);
            ModeSettingItemBean degreeItemBean = new ModeSettingItemBean(context.getString(R.string.sidespin), true, false, 90, -90, 0, 90, -90);

            // Items carry protocol 1 so getDescWithItemTag picks the protocol 1 texts.
            countItemBean.setProtocolType(1);
            frequencyItemBean.setProtocolType(1);
            speedItemBean.setProtocolType(1);
            noRotationItemBean.setProtocolType(1);
            upRotationItemBean.setProtocolType(1);
            downRotationItemBean.setProtocolType(1);
            horizontalItemBean.setProtocolType(1);
            verticalItemBean.setProtocolType(1);
            degreeItemBean.setProtocolType(1);

            //设置次数、频率、速度、上旋、下旋、不转、水平、垂直、角度
            setItemBean(countItemBean, analyseParam(stepScripts[0]));
            setItemBean(frequencyItemBean, analyseParam(stepScripts[1]));
            setItemBean(speedItemBean, analyseParam(stepScripts[2]));
            // Rotation uses 25 as neutral: 25 decodes as no spin, lower values as back spin and
            // higher values as top spin.
            int rotationType = setS8RotaitionItemBean(noRotationItemBean, upRotationItemBean, downRotationItemBean, analyseParam(stepScripts[3]));
            // Protocol 1 horizontal is stored exactly as sent, 0 to 50 by the item limits.
            setItemBean(horizontalItemBean, analyseParam(stepScripts[4]));
            setItemBean(verticalItemBean, analyseParam(stepScripts[5]));
            // Degree is decoded by subtracting 90, so a wire value of 60 becomes -30.
            setS8DegreeItemBean(degreeItemBean, analyseParam(stepScripts[6]));

            ModeSettingStepBean settingStepBean = new ModeSettingStepBean();
            settingStepBean.setProtocolType(1);
            settingStepBean.setCountItemBean(countItemBean);
            settingStepBean.setFrequencyItemBean(frequencyItemBean);
            settingStepBean.setSpeedItemBean(speedItemBean);
            settingStepBean.setRotationType(rotationType);
            settingStepBean.setNoRotationItemBean(noRotationItemBean);
            settingStepBean.setUpRotationItemBean(upRotationItemBean);
            settingStepBean.setDownRotationItemBean(downRotationItemBean);
            settingStepBean.setHorizontalItemBean(horizontalItemBean);
            settingStepBean.setVerticalItemBean(verticalItemBean);
            settingStepBean.setDegreeItemBean(degreeItemBean);

            return settingStepBean;
        }

        /**
         * Shared decoder for fields without an offset. A leading 0 sets a single current value, so
         * ["0","5"] sets 5; any other leading number sets range mode with min and max from the
         * next two parts, so ["1","10","30"] sets 10 to 30. Single mode leaves the stored min and
         * max untouched, and range mode leaves currentValue untouched.
         */
        private static void setItemBean(ModeSettingItemBean itemBean, String[] subScripts) {
            // Too few parts leave the item at its factory defaults.
            if (subScripts.length < 2) return;
            int rangeType = parseToInt(subScripts[0]);
            // A non-numeric flag parses as 0 and is treated as single mode.
            if (rangeType == 0) {
                itemBean.setChooseRange(false);
                int value = parseToInt(subScripts[1]);
                itemBean.setCurrentValue(value);
            } else {
                // A range flag without both bounds leaves the item unchanged, including its range
                // flag.
                if (subScripts.length < 3) return;
                itemBean.setChooseRange(true);
                int minValue = parseToInt(subScripts[1]);
                int maxValue = parseToInt(subScripts[2]);
                itemBean.setCurrentMinValue(minValue);
                itemBean.setCurrentMaxValue(maxValue);
            }
        }

        /**
         * Decodes the protocol 2 rotation field around the neutral value 20 and returns the
         * rotation type. Single: 20 is no spin, 14 is back spin 6, 26 is top spin 6. Range: the
         * first number decides the direction, so "1,22-26" gives top spin 2 to 6 and "1,14-18"
         * gives back spin 2 to 6, mirrored back from the order makeScript writes.
         */
        private static int setS6RotaitionItemBean(ModeSettingItemBean noRotationItemBean, ModeSettingItemBean upRotationItemBean, ModeSettingItemBean downRotationItemBean, String[] subScripts) {
            // A field that is too short returns 0, no spin, and leaves all three items at their
            // defaults.
            if (subScripts.length < 2) return 0;
            int rotationType;
            int rangeType = parseToInt(subScripts[0]);
            int rotationValue = parseToInt(subScripts[1]);
            if (rangeType == 0) {
                //处理自旋
                if (rotationValue == 20) {
                    // The neutral value maps to no spin with value 0.
                    noRotationItemBean.setCurrentValue(0);
                    rotationType = 0;
                } else if (rotationValue < 20) {
                    // Back spin strength is the distance below neutral.
                    rotationType = 2;
                    downRotationItemBean.setCurrentValue(20 - rotationValue);
                } else {
                    rotationType = 1;
                    upRotationItemBean.setCurrentValue(rotationValue - 20);
                }
            } else {
                // A range flag without an upper bound returns 0 without setting any item.
                if (subScripts.length < 3) return 0;
                int maxRotationValue = parseToInt(subScripts[2]);
                //处理自旋
                if (rotationValue == 20) {
                    // A range starting at exactly 20 is also read as no spin, and its upper bound
                    // is dropped.
                    noRotationItemBean.setCurrentValue(0);
                    rotationType = 0;
                } else if (rotationValue < 20) {
                    rotationType = 2;
                    // Range mode is switched on only for the item that receives the values; single
                    // mode relies on the items having been built with range choosing off.
                    downRotationItemBean.setChooseRange(true);
                    downRotationItemBean.setCurrentMinValue(20 - maxRotationValue);
                    downRotationItemBean.setCurrentMaxValue(20 - rotationValue);
                } else {
                    rotationType = 1;
                    upRotationItemBean.setChooseRange(true);
                    upRotationItemBean.setCurrentMinValue(rotationValue - 20);
                    upRotationItemBean.setCurrentMaxValue(maxRotationValue - 20);
                }
            }
            return rotationType;
        }

        /**
         * Decodes the protocol 2 horizontal field by subtracting 9, the reverse of makeScript:
         * "0,12" becomes 3, and "1,0-18" becomes the range -9 to 9. Short fields leave the item
         * unchanged, as in setItemBean.
         */
        private static void setS6LandItemBean(ModeSettingItemBean horizontalItemBean, String[] subScripts) {
            if (subScripts.length < 2) return;
            int rangeType = parseToInt(subScripts[0]);
            if (rangeType == 0) {
                horizontalItemBean.setChooseRange(false);
                int value = parseToInt(subScripts[1]);
                horizontalItemBean.setCurrentValue(value - 9);
            } else {
                if (subScripts.length < 3) return;
                horizontalItemBean.setChooseRange(true);
                int minValue = parseToInt(subScripts[1]);
                int maxValue = parseToInt(subScripts[2]);
                horizontalItemBean.setCurrentMinValue(minValue - 9);
                horizontalItemBean.setCurrentMaxValue(maxValue - 9);
            }
        }

        /**
         * Same as setS6LandItemBean with an offset of 8: "0,8" becomes 0 and "1,4-12" becomes -4
         * to 4.
         */
        private static void setS6DegreeItemBean(ModeSettingItemBean degreeItemBean, String[] subScripts) {
            if (subScripts.length < 2) return;
            int rangeType = parseToInt(subScripts[0]);
            if (rangeType == 0) {
                degreeItemBean.setChooseRange(false);
                int value = parseToInt(subScripts[1]);
                degreeItemBean.setCurrentValue(value - 8);
            } else {
                if (subScripts.length < 3) return;
                degreeItemBean.setChooseRange(true);
                int minValue = parseToInt(subScripts[1]);
                int maxValue = parseToInt(subScripts[2]);
                degreeItemBean.setCurrentMinValue(minValue - 8);
                degreeItemBean.setCurrentMaxValue(maxValue - 8);
            }
        }

        /**
         * Protocol 1 counterpart of setS6RotaitionItemBean with 25 as the neutral value: "0,21" is
         * back spin 4, "0,34" is top spin 9, and "1,16-22" is back spin 3 to 9.
         */
        private static int setS8RotaitionItemBean(ModeSettingItemBean noRotationItemBean, ModeSettingItemBean upRotationItemBean, ModeSettingItemBean downRotationItemBean, String[] subScripts) {
            if (subScripts.length < 2) return 0;
            int rotationType;
            int rangeType = parseToInt(subScripts[0]);
            int rotationValue = parseToInt(subScripts[1]);
            if (rangeType == 0) {
                //处理自旋
                if (rotationValue == 25) {
                    noRotationItemBean.setCurrentValue(0);
                    rotationType = 0;
                } else if (rotationValue < 25) {
                    rotationType = 2;
                    downRotationItemBean.setCurrentValue(25 - rotationValue);
                } else {
                    rotationType = 1;
                    upRotationItemBean.setCurrentValue(rotationValue - 25);
                }
            } else {
                if (subScripts.length < 3) return 0;
                int maxRotationValue = parseToInt(subScripts[2]);
                //处理自旋
                if (rotationValue == 25) {
                    noRotationItemBean.setCurrentValue(0);
                    rotationType = 0;
                } else if (rotationValue < 25) {
                    rotationType = 2;
                    downRotationItemBean.setChooseRange(true);
                    downRotationItemBean.setCurrentMinValue(25 - maxRotationValue);
                    downRotationItemBean.setCurrentMaxValue(25 - rotationValue);
                } else {
                    rotationType = 1;
                    upRotationItemBean.setChooseRange(true);
                    upRotationItemBean.setCurrentMinValue(rotationValue - 25);
                    upRotationItemBean.setCurrentMaxValue(maxRotationValue - 25);
                }
            }
            return rotationType;
        }

        /**
         * Subtracts 90 from each wire value: "0,60" becomes -30 and "1,45-135" becomes -45 to 45.
         */
        private static void setS8DegreeItemBean(ModeSettingItemBean degreeItemBean, String[] subScripts) {
            if (subScripts.length < 2) return;
            int rangeType = parseToInt(subScripts[0]);
            if (rangeType == 0) {
                degreeItemBean.setChooseRange(false);
                int value = parseToInt(subScripts[1]);
                degreeItemBean.setCurrentValue(value - 90);
            } else {
                if (subScripts.length < 3) return;
                degreeItemBean.setChooseRange(true);
                int minValue = parseToInt(subScripts[1]);
                int maxValue = parseToInt(subScripts[2]);
                degreeItemBean.setCurrentMinValue(minValue - 90);
                degreeItemBean.setCurrentMaxValue(maxValue - 90);
            }
        }

        /**
         * Lenient integer parse used by every decoder: anything Integer.parseInt rejects, such as
         * "", " 5" or "abc", yields 0 after the stack trace is printed, so this method does not
         * throw on bad text and bad fields turn into zero.
         */
        private static int parseToInt(String str) {
            int value = 0;
            try {
                value = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return value;
        }

        /**
         * Splits a protocol 1 or 2 segment into fields on ",#"; the last field keeps any trailing
         * comma, as in "0,8,", which analyseParam then discards. Null or empty input returns null.
         */
        private static String[] parseStepScript(String stepScript) {
            if (stepScript == null || stepScript.length() == 0) return null;
            return stepScript.split(",#");
        }

        /**
         * Splits a field on commas and hyphens alike, so "1,16-22" gives ["1","16","22"], with
         * trailing empty parts dropped by String.split; because a minus sign is a separator,
         * negative numbers cannot pass through this parser.
         */
        private static String[] analyseParam(String str) {
            if (str == null || str.length() == 0) return null;
            return str.split(",|-");
        }

    }

    /**
     * Parcelable holder for a mode's three loop settings, each an item with its own limits;
     * defaultLoop creates them, and the parcel methods move protocolType, loopType and the three
     * items in a fixed order.
     */
    public static class ModeSettingLoopBean implements Parcelable {

        //协议类型
        private int protocolType;
        //循环类型
        int loopType;
        //循环次数
        private ModeSettingItemBean loopCountItemBean;
        //循环总时长
        private ModeSettingItemBean loopTimeItemBean;
        //循环间隔时间
        private ModeSettingItemBean loopIntervalItemBean;

        /**
         * Builds default loop items, all single-valued with minimum 1: protocol 1 gets count up to
         * 200, time up to 1440 and interval up to 20 starting at 3, and every other protocol gets
         * 100, 120 and 10 starting at 1. The returned bean's own protocolType is not set and stays
         * 0; only the items carry the protocol.
         */
        public static ModeSettingLoopBean defaultLoop(int protocolType) {
            Context context = AppCacheUtil.getInstance().getAppContext();

            ModeSettingLoopBean loopBean = new ModeSettingLoopBean();
            loopBean.loopType = 0;

            int max_count = protocolType == 1 ? 200 : 100;
            ModeSettingItemBean loopCountItemBean = new ModeSettingItemBean(context.getString(R.string.cycle_index), false, false, max_count, 1, 1, 0, 0);
            loopCountItemBean.setProtocolType(protocolType);

            int max_time = protocolType == 1 ? 1440 : 120;
            ModeSettingItemBean loopTimeItemBean = new ModeSettingItemBean(context.getString(R.string.cycle_time), false, false, max_time, 1, 1, 0, 0);
            loopTimeItemBean.setProtocolType(protocolType);

            int max_interval = protocolType == 1 ? 20 : 10;
            int current_interval = protocolType == 1 ? 3 : 1;
            ModeSettingItemBean loopIntervalItemBean = new ModeSettingItemBean(context.getString(R.string.cycle_interval), false, false, max_interval, 1, current_interval, 0, 0);
            loopIntervalItemBean.setProtocolType(protocolType);

            loopBean.setLoopCountItemBean(loopCountItemBean);
            loopBean.setLoopTimeItemBean(loopTimeItemBean);
            loopBean.setLoopIntervalItemBean(loopIntervalItemBean);
            return loopBean;
        }

        public int getLoopType() {
            return loopType;
        }

        public void setLoopType(int loopType) {
            this.loopType = loopType;
        }

        public ModeSettingItemBean getLoopCountItemBean() {
            return loopCountItemBean;
        }

        public void setLoopCountItemBean(ModeSettingItemBean loopCountItemBean) {
            this.loopCountItemBean = loopCountItemBean;
        }

        public ModeSettingItemBean getLoopTimeItemBean() {
            return loopTimeItemBean;
        }

        public void setLoopTimeItemBean(ModeSettingItemBean loopTimeItemBean) {
            this.loopTimeItemBean = loopTimeItemBean;
        }

        public ModeSettingItemBean getLoopIntervalItemBean() {
            return loopIntervalItemBean;

        }

        public void setLoopIntervalItemBean(ModeSettingItemBean loopIntervalItemBean) {
            this.loopIntervalItemBean = loopIntervalItemBean;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is protocolType, loopType, then the count, time and interval items;
            // readFromParcel and the Parcel constructor must read in exactly this order.
            dest.writeInt(this.protocolType);
            dest.writeInt(this.loopType);
            dest.writeParcelable(this.loopCountItemBean, flags);
            dest.writeParcelable(this.loopTimeItemBean, flags);
            dest.writeParcelable(this.loopIntervalItemBean, flags);
        }

        /**
         * Refills an existing bean from a parcel produced by writeToParcel, resolving the nested
         * items through the item class's loader.
         */
        public void readFromParcel(Parcel source) {
            this.protocolType = source.readInt();
            this.loopType = source.readInt();
            this.loopCountItemBean = source.readParcelable(ModeSettingItemBean.class.getClassLoader());
            this.loopTimeItemBean = source.readParcelable(ModeSettingItemBean.class.getClassLoader());
            this.loopIntervalItemBean = source.readParcelable(ModeSettingItemBean.class.getClassLoader());
        }

        public ModeSettingLoopBean() {
        }

        /**
         * Used by CREATOR; mirrors readFromParcel field for field.
         */
        protected ModeSettingLoopBean(Parcel in) {
            this.protocolType = in.readInt();
            this.loopType = in.readInt();
            this.loopCountItemBean = in.readParcelable(ModeSettingItemBean.class.getClassLoader());
            this.loopTimeItemBean = in.readParcelable(ModeSettingItemBean.class.getClassLoader());
            this.loopIntervalItemBean = in.readParcelable(ModeSettingItemBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ModeSettingLoopBean> CREATOR = new Parcelable.Creator<ModeSettingLoopBean>() {
            @Override
            public ModeSettingLoopBean createFromParcel(Parcel source) {
                return new ModeSettingLoopBean(source);
            }

            @Override
            public ModeSettingLoopBean[] newArray(int size) {
                return new ModeSettingLoopBean[size];
            }
        };
    }

    /**
     * One adjustable setting: limits, a single current value, an optional min to max range
     * selected by isChooseRange, and a protocol type that this file reads only for description
     * lookup and parcelling. The step encoders read the current values directly, and no setter
     * here checks them against the limits.
     */
    public static class ModeSettingItemBean implements Parcelable {

        //名称
        private String name;
        //是否使用多智能体
        private boolean canChooseRange;
        //是否正在使用多智能体
        private boolean isChooseRange;
        //最大值
        private int maxValue;
        //最小值
        private int minValue;
        //最大范围
        private int currentMaxValue;
        //最小范围
        private int currentMinValue;
        //当前值
        private int currentValue;
        //是否是常量
        private boolean isConstant = false;
        //常量值
        private String constantValue;

        //协议类型 1 S8 2 S6 3 S5
        private int protocolType;

        /**
         * currentValue comes before currentMaxValue and currentMinValue, and the max limit before
         * the min limit, so arguments must follow this order; protocolType is not a parameter and
         * stays 0 until setProtocolType is called.
         */
        public ModeSettingItemBean(String name, boolean canChooseRange, boolean isChooseRange, int maxValue, int minValue, int currentValue, int currentMaxValue, int currentMinValue) {
            this.name = name;
            this.canChooseRange = canChooseRange;
            this.isChooseRange = isChooseRange;
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.currentValue = currentValue;
            this.currentMaxValue = currentMaxValue;
            this.currentMinValue = currentMinValue;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCanChooseRange() {
            return canChooseRange;
        }

        public void setCanChooseRange(boolean canChooseRange) {
            this.canChooseRange = canChooseRange;
        }

        public boolean isChooseRange() {
            return isChooseRange;
        }

        public void setChooseRange(boolean chooseRange) {
            isChooseRange = chooseRange;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(int currentValue) {
            this.currentValue = currentValue;
        }

        public int getCurrentMaxValue() {
            return currentMaxValue;
        }

        public void setCurrentMaxValue(int currentMaxValue) {
            this.currentMaxValue = currentMaxValue;
        }

        public int getCurrentMinValue() {
            return currentMinValue;
        }

        public void setCurrentMinValue(int currentMinValue) {
            this.currentMinValue = currentMinValue;
        }

        public boolean isConstant() {
            return isConstant;
        }

        public void setConstant(boolean constant) {
            isConstant = constant;
        }

        public String getConstantValue() {
            return constantValue;
        }

        public void setConstantValue(String constantValue) {
            this.constantValue = constantValue;
        }

        /**
         * 获取item描述信息
         *
         * @param itemTag Item Tag
         * @return 描述信息
         */
        public String getDescWithItemTag(ModeSettingItemTag itemTag) {
            // Unknown has no description. The rest depends on protocolType: protocol 3 has its own
            // table, and protocols 1 and 2 share the checks below.
            if (itemTag == ModeSettingItemTag.ModeSettingItemTagUnknown) return null;
            Context context = AppCacheUtil.getInstance().getAppContext();
            //处理S5协议
            if (protocolType == 3) {
                // For protocol 3, frequency, speed and both spins share one resource, no spin and
                // horizontal have their own, and every other tag, including the loop, count,
                // vertical and degree tags, returns null.
                if (itemTag == ModeSettingItemTag.ModeSettingItemTagFrequency) {
                    return context.getString(R.string.mode_desc_1_9);
                } else if (itemTag == ModeSettingItemTag.ModeSettingItemTagSpeed) {
                    return context.getString(R.string.mode_desc_1_9);
                } else if (itemTag == ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                    return context.getString(R.string.mode_desc_0_0);
                } else if (itemTag == ModeSettingItemTag.ModeSettingItemTagUpRotation) {
                    return context.getString(R.string.mode_desc_1_9);
                } else if (itemTag == ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                    return context.getString(R.string.mode_desc_1_9);
                } else if (itemTag == ModeSettingItemTag.ModeSettingItemTagHorizontal) {
                    return context.getString(R.string.mode_desc_0_12);
                } else {
                    return null;
                }
            }


            // Loop time fills the same format resource with 1440 or 120, the maxima defaultLoop
            // gives the time item; for any other protocol the check falls through, no later tag
            // matches, and the result is null.
            if (itemTag == ModeSettingItemTag.ModeSettingItemTagLoopTime) {
                if (protocolType == 1) {
                    return String.format(context.getString(R.string.mode_desc_1_n), 1440);
                } else if (protocolType == 2) {
                    return String.format(context.getString(R.string.mode_desc_1_n), 120);
                }
            }

            // Loop count likewise uses 200 or 100, matching defaultLoop's count limits.
            if (itemTag == ModeSettingItemTag.ModeSettingItemTagLoopCount) {
                if (protocolType == 1) {
                    return String.format(context.getString(R.string.mode_desc_1_n_2), 200);
                } else if (protocolType == 2) {
                    return String.format(context.getString(R.string.mode_desc_1_n_2), 100);
                }
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagLoopInterval) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc_1_20);
                } else if (protocolType == 2) {
                    return context.getString(R.string.mode_desc_1_10);
                }
            }

            // Single count has one text for every protocol other than 3.
            if (itemTag == ModeSettingItemTag.ModeSettingItemTagSingleCount) {
                return context.getString(R.string.mode_desc_1_100);
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagFrequency) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc_1_100_2);
                } else if (protocolType == 2) {
                    // On protocol 2 the text is formatted with this item's maxValue, which the
                    // protocol 2 factory sets to 85, so changing the limit changes the text.
                    return String.format(context.getString(R.string.mode_desc_20_n), maxValue);
                }
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagSpeed) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc_1_100_3);
                } else if (protocolType == 2) {
                    return context.getString(R.string.mode_desc_1_20_2);
                }
            }

            // No spin returns the same resource here as in the protocol 3 branch, so it is
            // protocol independent.
            if (itemTag == ModeSettingItemTag.ModeSettingItemTagNoRotation) {
                return context.getString(R.string.mode_desc_0_0);
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagUpRotation) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc_1_25);
                } else if (protocolType == 2) {
                    return context.getString(R.string.mode_desc_1_20_3);
                }
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagDownRotation) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc_1_25);
                } else if (protocolType == 2) {
                    return context.getString(R.string.mode_desc_1_20_3);
                }
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagHorizontal) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc_0_50);
                } else if (protocolType == 2) {
                    return context.getString(R.string.mode_desc__9_9);
                }
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagVertical) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc_0_50_2);
                } else if (protocolType == 2) {
                    return context.getString(R.string.mode_desc_0_30);
                }
            }

            if (itemTag == ModeSettingItemTag.ModeSettingItemTagDegree) {
                if (protocolType == 1) {
                    return context.getString(R.string.mode_desc__90_90);
                } else if (protocolType == 2) {
                    return context.getString(R.string.mode_desc__8_8);
                }
            }

            // Reached for any tag whose branch found a protocol other than 1 or 2.
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is protocolType, name, the two flags as bytes, then maxValue, minValue,
            // currentValue, currentMaxValue, currentMinValue; isConstant and constantValue are not
            // written, so a parcelled copy has isConstant false and constantValue null.
            dest.writeInt(this.protocolType);
            dest.writeString(this.name);
            dest.writeByte(this.canChooseRange ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isChooseRange ? (byte) 1 : (byte) 0);
            dest.writeInt(this.maxValue);
            dest.writeInt(this.minValue);
            dest.writeInt(this.currentValue);
            dest.writeInt(this.currentMaxValue);
            dest.writeInt(this.currentMinValue);
        }

        /**
         * Must read in the same order as writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.protocolType = source.readInt();
            this.name = source.readString();
            this.canChooseRange = source.readByte() != 0;
            this.isChooseRange = source.readByte() != 0;
            this.maxValue = source.readInt();
            this.minValue = source.readInt();
            this.currentValue = source.readInt();
            this.currentMaxValue = source.readInt();
            this.currentMinValue = source.readInt();
        }

        /**
         * CREATOR's path for rebuilding an item; any field added to writeToParcel must be read
         * here and in readFromParcel at the same position.
         */
        protected ModeSettingItemBean(Parcel in) {
            this.protocolType = in.readInt();
            this.name = in.readString();
            this.canChooseRange = in.readByte() != 0;
            this.isChooseRange = in.readByte() != 0;
            this.maxValue = in.readInt();
            this.minValue = in.readInt();
            this.currentValue = in.readInt();
            this.currentMaxValue = in.readInt();
            this.currentMinValue = in.readInt();
        }

        public static final Creator<ModeSettingItemBean> CREATOR = new Creator<ModeSettingItemBean>() {
            @Override
            public ModeSettingItemBean createFromParcel(Parcel source) {
                return new ModeSettingItemBean(source);
            }

            @Override
            public ModeSettingItemBean[] newArray(int size) {
                return new ModeSettingItemBean[size];
            }
        };
    }

    /**
     * Identifies which setting getDescWithItemTag describes.
     */
    public enum ModeSettingItemTag {

        /**
         * Always yields null from getDescWithItemTag.
         */
        ModeSettingItemTagUnknown,

        ModeSettingItemTagLoopTime,

        ModeSettingItemTagLoopCount,

        ModeSettingItemTagLoopInterval,

        ModeSettingItemTagSingleCount,

        ModeSettingItemTagFrequency,

        ModeSettingItemTagSpeed,

        ModeSettingItemTagNoRotation,

        ModeSettingItemTagUpRotation,

        ModeSettingItemTagDownRotation,

        ModeSettingItemTagHorizontal,

        ModeSettingItemTagVertical,

        ModeSettingItemTagDegree
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these seven fields are parcelled; t_id and the cached steps are not, so after
        // unparcelling getSteps rebuilds the steps from script, and step edits carry over only if
        // script was first replaced with makeScript output.
        dest.writeInt(this.protocolType);
        dest.writeInt(this.difficulty);
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.name_zh);
        dest.writeInt(this.mode);
        dest.writeString(this.script);
    }

    /**
     * Same order as writeToParcel; the steps cache is left as it was, so an already filled cache
     * is not reparsed from the new script.
     */
    public void readFromParcel(Parcel source) {
        this.protocolType = source.readInt();
        this.difficulty = source.readInt();
        this.name = source.readString();
        this.name_en = source.readString();
        this.name_zh = source.readString();
        this.mode = source.readInt();
        this.script = source.readString();
    }

    public ModeSettingBean() {
    }

    /**
     * Used by CREATOR; steps stays null, so the first getSteps call parses the received script.
     */
    protected ModeSettingBean(Parcel in) {
        this.protocolType = in.readInt();
        this.difficulty = in.readInt();
        this.name = in.readString();
        this.name_en = in.readString();
        this.name_zh = in.readString();
        this.mode = in.readInt();
        this.script = in.readString();
    }

    public static final Parcelable.Creator<ModeSettingBean> CREATOR = new Parcelable.Creator<ModeSettingBean>() {
        @Override
        public ModeSettingBean createFromParcel(Parcel source) {
            return new ModeSettingBean(source);
        }

        @Override
        public ModeSettingBean[] newArray(int size) {
            return new ModeSettingBean[size];
        }
    };
}
