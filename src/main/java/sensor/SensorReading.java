package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public final class SensorReading {

    /**
     * Remains null for readings created from an accuracy change.
     */
    private SensorEvent event;

    /**
     * Constructor for SensorEvent-based sensor reading.
     */
    public SensorReading(SensorEvent event) {
        this.event = event;
    }

    /**
     * Constructor for accuracy-based sensor reading; it holds no event.
     */
    public SensorReading(Sensor sensor, int accuracy){}

    /**
     * @return instance of {@link SensorEvent} related to current sensor reading
     * or null if this sensor reading doesn't contain event, but only accuracy value
     */
    public SensorEvent getEvent() {
        return event;
    }

    public boolean hasEvent(){
        return event != null;
    }
}
