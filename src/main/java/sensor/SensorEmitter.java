/*
 * Bridges Android sensor callbacks into an RxJava stream. The listener wraps each accuracy change
 * or sensor event in a SensorReading and pushes it to the stored emitter. Callbacks that arrive
 * while the emitter is still null are dropped.
 */
package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import io.reactivex.FlowableEmitter;

public class SensorEmitter {

    private FlowableEmitter<SensorReading> emitter;

    public SensorEventListener listener() {
        return new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // Built without an event, so hasEvent() is false for accuracy readings.
                SensorReading reading = new SensorReading(sensor, accuracy);
                if (getEmitter() != null) {
                    getEmitter().onNext(reading);
                }
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                SensorReading reading = new SensorReading(event);
                if (getEmitter() != null) {
                    getEmitter().onNext(reading);
                }
            }
        };
    }

    public FlowableEmitter<SensorReading> getEmitter() {
        return emitter;
    }

    public void setEmitter(FlowableEmitter<SensorReading> emitter) {
        this.emitter = emitter;
    }
}
