/*
 * Holds one timing record for an activity lifecycle step. The constructor keeps the name, elapsed
 * time and stage code in public fields. It also writes all three as text into the inherited
 * key/value store through put, under the activity_name, cost_time and life_cycle keys. Before
 * storing, getLifeCycleString turns the stage code into its callback name, so the key/value form
 * reads onResume rather than 3.
 */
package com.norvarel.platform.trace.activity;

import com.norvarel.platform.trace.base.BaseInfo;

/**
 * description: Activity 信息
 */
public class ActivityInfo extends BaseInfo {

    public String mActivityName = "";
    public long mCostTime = 0;
    public int mLifeCycle = TYPE_UNKNOWN;

    public static final String ACTIVITY_CLASS_NAME = "activity_name";
    public static final String ACTIVITY_COST_TIME = "cost_time";
    public static final String ACTIVITY_LIFE_CYCLE = "life_cycle";

    /**
     * Stage codes accepted by the constructor; getLifeCycleString maps each one to the TYPE_STR_
     * name with the same suffix.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_START = 2;
    public static final int TYPE_RESUME = 3;
    public static final int TYPE_PAUSE = 4;
    public static final int TYPE_STOP = 5;
    public static final int TYPE_DESTROY = 6;

    public static final String TYPE_STR_UNKNOWN = "unKnown";
    public static final String TYPE_STR_ONCREATE = "onCreate";
    public static final String TYPE_STR_ONSTART = "onStart";
    public static final String TYPE_STR_ONRESUME = "onResume";
    public static final String TYPE_STR_ONPAUSE = "onPause";
    public static final String TYPE_STR_ONSTOP = "onStop";
    public static final String TYPE_STR_ONDESTROY = "onDestroy";

    public ActivityInfo(String activityName, long costTime, int lifeCycle) {
        mActivityName = activityName;
        mCostTime = costTime;
        mLifeCycle = lifeCycle;

        put(ACTIVITY_CLASS_NAME, activityName);
        // The cost is stored as decimal text, e.g. 350 becomes "350"; the unit is whatever the
        // caller measured.
        put(ACTIVITY_COST_TIME, String.valueOf(mCostTime));
        put(ACTIVITY_LIFE_CYCLE, getLifeCycleString(mLifeCycle));
    }

    private String getLifeCycleString(int type) {
        switch (type) {
            case TYPE_UNKNOWN:
                return TYPE_STR_UNKNOWN;
            case TYPE_CREATE:
                return TYPE_STR_ONCREATE;
            case TYPE_START:
                return TYPE_STR_ONSTART;
            case TYPE_RESUME:
                return TYPE_STR_ONRESUME;
            case TYPE_PAUSE:
                return TYPE_STR_ONPAUSE;
            case TYPE_STOP:
                return TYPE_STR_ONSTOP;
            case TYPE_DESTROY:
                return TYPE_STR_ONDESTROY;
            default:
                break;

        }
        // Codes outside 0..6, such as 7 or -1, fall through the default branch and are stored as
        // "unKnown", the same text used for TYPE_UNKNOWN.
        return TYPE_STR_UNKNOWN;
    }
}
