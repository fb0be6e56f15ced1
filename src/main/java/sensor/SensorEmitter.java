package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import h4.g_2;

public class SensorEmitter {

    /**
     * Stays null until setEmitter is called; readings that arrive before then are dropped.
     */
    private g_2<SensorReading> emitter;

    public SensorEventListener listener() {
        return new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // Accuracy changes are emitted too, as readings without an event;
                // SensorFilters.hasEvent() removes them.
                SensorReading reading = new SensorReading(sensor, accuracy);
                if (getEmitter() != null) {
                    getEmitter().c(reading);
                }
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                SensorReading reading = new SensorReading(event);
                if (getEmitter() != null) {
                    getEmitter().c(reading);
                }
            }
        };
    }

    public g_2<SensorReading> getEmitter() {
        return emitter;
    }

    public void setEmitter(g_2<SensorReading> emitter) {
        this.emitter = emitter;
    }
}
