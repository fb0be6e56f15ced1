package sensor;

import m4.f_2;

public final class SensorFilters {

    /**
     * Creates filter, that passes only sensor readings, containing not-null event, which
     * happens when sensor state is changed
     */
    public static f_2<SensorReading> hasEvent() {
        // Drops the accuracy-only readings from onAccuracyChanged and keeps those from
        // onSensorChanged.
        return new f_2<SensorReading>() {
            @Override
            public boolean a(SensorReading sensorReading) throws Exception {
                return sensorReading.hasEvent();
            }
        };
    }
}
