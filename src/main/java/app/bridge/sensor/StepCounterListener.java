/*
 * Converts the cumulative step-counter reading into a count for the current day by keeping a
 * baseline reading and the day it was taken in SpStore. Each sensor event compares the stored day
 * of month with today's: a new day makes the current reading the baseline, while the same day
 * subtracts the baseline and then unregisters the shared StepCounter. One same-day reading is
 * therefore taken per registration.
 */
package app.bridge.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.bridge.util.CulogBridge;
import app.io.zip.SpStore;

import java.util.Calendar;

public class StepCounterListener implements SensorEventListener {
    public int stepCounterBase = -1;
    public int todaySteps;
    public Context context;
    public long recordDate;

    public StepCounterListener(Context context) {
        this.context = context;
        // recordDate holds a day of month (1 to 31), not a timestamp, so the same day number in a
        // later month counts as the same day.
        recordDate = SpStore.getLongValue(context, "key_record_step_date", 0L);
        stepCounterBase = SpStore.getIntValue(this.context, "key_record_step_counter", 0);
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取手机当前步数
        int currentSteps = (int) event.values[0];
        if (stepCounterBase == -1) {
            stepCounterBase = SpStore.getIntValue(context, "key_record_step_counter", 0);
        }
        // 记录每天的天
        Long dayOfMonth = Long.valueOf(getDayOfMonth());
        if (recordDate == dayOfMonth) {
            // 今日步数为当前步数 - 底数
            if (currentSteps >= stepCounterBase) {
                todaySteps = currentSteps - stepCounterBase;
            } else {
                todaySteps = currentSteps;
                //底数重启
                stepCounterBase = 0;
                SpStore.putObjectValue(context, "key_record_step_counter", stepCounterBase);
            }
            CulogBridge.logWarning("当天有记录，当前步数：" + currentSteps + " 今日步数：" + todaySteps);
            StepCounter.getInstance(context).unregister();
        } else {
            // 保存当前日期
            SpStore.putObjectValue(context, "key_record_step_date", dayOfMonth);
            SpStore.putObjectValue(context, "key_today_first_time", System.currentTimeMillis());

            // The first reading of a new day becomes the baseline, so steps taken earlier that day
            // are not counted.
            SpStore.putObjectValue(context, "key_record_step_counter", currentSteps);
            stepCounterBase = currentSteps;
            recordDate = dayOfMonth;
            todaySteps = 0;
            CulogBridge.logWarning("当天有记录，当前步数：" + currentSteps + " 今日步数：" + todaySteps);
        }
    }

    /**
     * 底数
     */
    public int getStepCounterBase() {
        return stepCounterBase;
    }


    /**
     * 今日步数
     */
    public int getTodaySteps() {
        return todaySteps;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
