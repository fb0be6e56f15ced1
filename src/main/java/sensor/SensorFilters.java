package sensor;

import io.reactivex.functions.Predicate;

public final class SensorFilters {

    /**
     * Creates filter, that passes only sensor readings, containing not-null event, which
     * happens when sensor state is changed
     */
    public static Predicate<SensorReading> hasEvent() {
        // Drops the accuracy-only readings from onAccuracyChanged and keeps those from
        // onSensorChanged.
        return new Predicate<SensorReading>() {
            @Override
            public boolean test(SensorReading sensorReading) throws Exception {
                return sensorReading.hasEvent();
            }
        };
    }
}
