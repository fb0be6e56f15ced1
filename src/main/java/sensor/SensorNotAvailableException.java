/*
 * A checked exception that carries only a message and adds no state of its own.
 */
package sensor;

/**
 * Emitted by SensorSource.observe when the device has no sensor with the requested id.
 */
public final class SensorNotAvailableException extends Exception {

    public SensorNotAvailableException(String message) {
        super(message);
    }
}
