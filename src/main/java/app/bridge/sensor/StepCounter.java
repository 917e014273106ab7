/*
 * Process-wide wrapper around the hardware step counter. getInstance builds one instance whose
 * constructor runs init, which checks the device feature, gets the SensorManager and default
 * TYPE_STEP_COUNTER sensor, and creates a StepCounterListener that does the per-day bookkeeping.
 * Callers then call register to receive readings and read getTodaySteps or getTotalSteps, which
 * return 0 until a listener exists. The listener unregisters the shared instance through
 * getInstance once it computes a same-day count.
 */
package app.bridge.sensor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import app.bridge.util.CulogBridge;

public class StepCounter {
    public static StepCounter instance;

    public volatile boolean initialized;

    public Context context;

    public SensorManager sensorManager;

    public Sensor stepSensor;

    public StepCounterListener listener;

    public StepCounter(Context context) {
        init(context);
    }

    /**
     * Synchronized so concurrent first calls build a single instance; later calls ignore the
     * context they pass.
     */
    public synchronized static StepCounter getInstance(Context context) {
        if (instance == null) {
            instance = new StepCounter(context);
        }
        return instance;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        // context is stored before the feature check because hasStepSensor reads it; on
        // unsupported hardware initialized stays false and sensorManager and listener stay null.
        this.context = context;
        //判断当前手机硬件是否支持计步器
        if (!hasStepSensor()) {
            CulogBridge.logWarning("计步器初始化过程，发现硬件不支持计步器，isInit 值为" + initialized
                    + "系统 api 版本是" + Build.VERSION.SDK_INT
            );
            return;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        listener = new StepCounterListener(context);
        // 只有当 api>=19 时才能创建计步器传感器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Sensor对象
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            CulogBridge.logWarning("计步器初始化成功，isInit 值为" + initialized
                    + "系统 api 版本是" + Build.VERSION.SDK_INT
            );
        }
        initialized = true;
    }

    /**
     * 今日步数
     *
     * @return 今日步数
     */
    public int getTodaySteps() {
        if (listener == null) {
            return 0;
        }
        return listener.getTodaySteps();
    }


    public boolean isInitialized() {
        return initialized;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean hasStepSensor() {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    public void register() {
        // Any of these being null means init stopped early; registration is skipped and the
        // failure is only logged.
        if (sensorManager == null || listener == null || stepSensor == null) {
            CulogBridge.logWarning("计步器监听器注入失败，正常初始化，isInit 值为" + initialized
                    + "系统 api 版本是" + Build.VERSION.SDK_INT
            );
            return;
        }
        //注册监听器
        sensorManager.registerListener(listener, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
        CulogBridge.logWarning("计步器监听器注入成功，isInit 值为" + initialized
                + "系统 api 版本是" + Build.VERSION.SDK_INT
        );
    }

    public void unregister() {
        if (sensorManager == null || listener == null || stepSensor == null) {
            CulogBridge.logWarning("step counter release failed because mSensorManager || mTodayStepCounter || mCountSensor is null");
        } else {
            sensorManager.unregisterListener(listener, stepSensor);
            CulogBridge.logWarning("step counter has been released");
        }
    }

    public int getTotalSteps() {
        // Returns the listener's baseline reading, not today's count; the listener loads it from
        // storage, 0 when none was saved.
        return listener == null ? 0 : listener.getStepCounterBase();
    }

    public String getSensorSupportFlag() {
        // "0" means the step counter feature is present, "1" that it is absent or no context is
        // set.
        return hasStepSensor() ? "0" : "1";
    }
}
