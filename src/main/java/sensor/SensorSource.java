package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

public final class SensorSource {

    private SensorManager sensorManager;

    public SensorSource(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Checks whether sensor with given id exists on Android device
     *
     * @param sensorId id of sensor to check
     * @return true if sensor with given id exist, false otherwise
     */
    public boolean hasSensor(int sensorId) {
        // Looks up only the default sensor for the given id type.
        return sensorManager.getDefaultSensor(sensorId) != null;
    }

    /**
     * Performs observing of sensor with given id without a <code>Handler</code>.
     *
     * @param sensorId       id of sensor to observe
     * @param samplingPeriod rate for observing sensor updates
     * @return infinite stream of {@link SensorReading sensor readings}
     * @see SensorManager#registerListener(SensorEventListener, Sensor, int, Handler) SensorManager#registerListener
     */
    public Flowable<SensorReading> observe(int sensorId, int samplingPeriod) {
        // A null handler makes the listener register without a Handler.
        return observe(sensorId, samplingPeriod, null);
    }

    /**
     * Performs observing of sensor with given id. Requesting sensor updates happens on provided <code>Handler</code>.
     * Handler could be <code>null</code>, and in this case the listener is registered without a handler.
     * Readings are buffered.
     *
     * @param sensorId       id of sensor to observe
     * @param samplingPeriod rate for observing sensor updates
     * @param handler        (nullable) handler to execute request on
     * @return infinite stream of {@link SensorReading sensor readings}
     * @see SensorManager#registerListener(SensorEventListener, Sensor, int, Handler) SensorManager#registerListener
     */
    public Flowable<SensorReading> observe(int sensorId, int samplingPeriod, Handler handler) {
        // BUFFER is the default backpressure strategy for these readings.
        return observe(sensorId, samplingPeriod, handler, BackpressureStrategy.BUFFER);
    }

    /**
     * Performs observing of sensor with given id. Requesting sensor updates happens on provided <code>Handler</code>.
     * Handler could be <code>null</code>, and in this case the listener is registered without a handler.
     * The listener is unregistered when the stream is cancelled.
     *
     * @param sensorId             id of sensor to observe
     * @param samplingPeriod       rate for observing sensor updates
     * @param handler              (nullable) handler to execute request on
     * @param backpressureStrategy instance of {@link BackpressureStrategy} to handle backpressure
     * @return infinite stream of {@link SensorReading sensor readings}, or an error if the sensor is missing
     * @see SensorManager#registerListener(SensorEventListener, Sensor, int, Handler) SensorManager#registerListener
     */
    public Flowable<SensorReading> observe(int sensorId, final int samplingPeriod, final Handler handler, BackpressureStrategy backpressureStrategy) {
        // A missing sensor returns Flowable.error with a SensorNotAvailableException instead of throwing,
        // and no listener is registered.
        if (!hasSensor(sensorId)) {
            // Formats the id with the default locale.
            String format = String.format(Locale.getDefault(), "Sensor with id = %d is not available on this device",
                    sensorId);
            return Flowable.error(new SensorNotAvailableException(format));
        }

        // Cannot be null here, because hasSensor just checked the same id.
        final Sensor sensor = sensorManager.getDefaultSensor(sensorId);
        // A new emitter and listener for each subscription, so subscribers never share one, and
        // cancelling one leaves the others' listeners registered.
        return Flowable.defer(new Callable<Publisher<SensorReading>>() {
            @Override
            public Publisher<SensorReading> call() {
                final SensorEmitter sensorEmitter = new SensorEmitter();
                final SensorEventListener listener = sensorEmitter.listener();
                // Unregistering has to receive the exact instance that was registered.
                final SensorEventListener listenerForRemoval = listener;

                return Flowable
                        .create(new FlowableOnSubscribe<SensorReading>() {
                            @Override
                            public void subscribe(FlowableEmitter<SensorReading> sensorReadingFlowableEmitter) throws Exception {
                                // The emitter is set before registration because the listener drops
                                // readings while it has no emitter.
                                sensorEmitter.setEmitter(sensorReadingFlowableEmitter);

                                // A null handler selects the overload without a Handler.
                                if (handler == null) {
                                    sensorManager.registerListener(listener, sensor, samplingPeriod);
                                } else {
                                    sensorManager.registerListener(listener, sensor, samplingPeriod, handler);
                                }
                            }
                        }, backpressureStrategy)
                        .doOnCancel(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Removes the same listener registered above, so the sensor stops
                                // delivering to this stream.
                                sensorManager.unregisterListener(listenerForRemoval);
                            }
                        });
            }
        });
    }
}
