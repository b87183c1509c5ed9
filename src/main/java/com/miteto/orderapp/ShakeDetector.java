/*
 * Detects shakes from the accelerometer. Samples are kept at most once every 70 ms, and the change
 * in acceleration since the last kept sample is turned into a speed. The listener given to
 * setShakeListener fires when that speed reaches 3000. Registration happens in the constructor;
 * unregisterSensors stops delivery and registerSensors can start it again.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    /**
     * 重力感应监听
     */
    public interface ShakeListener {
        public void onShake();
    }

    /**
     * 上下文
     */
    private Context context;
    /**
     * 传感器管理器
     */
    private SensorManager sensorManager;
    /**
     * 传感器
     */
    private Sensor sensor;
    /**
     * 上一次检测的时间
     */
    private long lastTime;
    /**
     * 重力感应监听
     */
    private ShakeListener listener;

    /**
     * 上一次检测时，加速度在x、y、z方向上的分量，用于和当前加速度比较求差。
     */
    private float lastX, lastY, lastZ;

    /**
     * 构造器
     *
     * @param context
     */
    public ShakeDetector(Context context) {
        this.context = context;
        registerSensors();
    }

    /**
     * 注册重力感应器
     */
    public void registerSensors() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            // SENSOR_DELAY_GAME asks for frequent samples, which the 70 ms check in
            // onSensorChanged thins out. Without an accelerometer, nothing is registered.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 注销重力感应器
     */
    public void unregisterSensors() {
        // Removes this detector from every sensor it was registered for. It relies on
        // sensorManager having been set by registerSensors.
        sensorManager.unregisterListener(this);
    }

    /**
     * 设置重力感应监听器
     *
     * @param listener
     */
    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 现在检测时间
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastTime;
        // 判断是否达到了检测时间间隔
        if (timeInterval < 70)
            return;
        // 现在的时间变成last时间
        lastTime = currentUpdateTime;

        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 获得x,y,z的变化值
        float deltaX = x - lastX;
        // The last values and lastTime all start at 0. The first kept sample's interval therefore
        // spans the whole clock reading, so its speed is near zero and it only seeds the last
        // values.
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 将现在的坐标变成last坐标
        lastX = x;
        lastY = y;
        lastZ = z;

        // Speed is the length of the change vector divided by the elapsed milliseconds, times
        // 10000. Deltas of 18, 24 and 0 give a length of 30; over 100 ms that is 30 / 100 * 10000
        // = 3000, just enough to fire.
        double speed = (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval) * 10000;
        // 达到速度阀值，发出提示
        if (speed >= 3000) {
            // Fires on every qualifying sample until the detector is unregistered;
            // ShakeActivityListener unregisters it inside onShake.
            listener.onShake();
        }
    }
}
