/*
 * Listens to the Android LocationManager and republishes each fix through a BehaviorSubject, so
 * every new subscriber gets the latest fix at once. start reads whether the GPS and network
 * providers are on and registers this object for updates from each enabled one, but only when fine
 * location is granted. stop unregisters the listener and drops the manager, and clear completes
 * the stream before stopping. Any exception thrown in start is logged rather than passed on.
 */
package app.height

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import pl.com.valtator.foresttoolapp.R
import app.log.Logger

class GpsLocationProvider : LocationProvider, LocationListener {

    private var locationManager: LocationManager? = null

    private var gpsEnabled = false
    private var networkEnabled = false
    /**
     * hide() exposes the subject only as an Observable, so subscribers cannot push values into it;
     * after onComplete in clear, later fixes are not delivered.
     */
    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.create<Location>()
    private val locationObservable: Observable<Location> = locationSubject.hide()
    
    override fun getLocationObservable() = locationObservable

    /**
     * Both limits go into every requestLocationUpdates call: a minimum interval of 1000 ms and a
     * minimum movement of 0.2 m between updates.
     */
    companion object LocationDefaults {
        // The minimum distance to change Updates in meters
        private const val MIN_DISTANCE_CHANGE_FOR_UPDATES: Float = 0.2f

        // The minimum time between updates in milliseconds
        private const val MIN_TIME_BW_UPDATES = 1000L

        private fun cancelDialog(dialog: DialogInterface, i: Int) {
            dialog.cancel()
        }
    }

    override fun start(context: Context) {
        try {
            // The cast fails if the service is missing, and the catch below then logs it with no
            // updates registered.
            locationManager = context.getSystemService(Context.LOCATION_SERVICE)
                    as LocationManager
            // getting GPS status
            gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // getting network status
            networkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
            // Without the fine location grant no listener is registered, yet gpsEnabled and
            // networkEnabled keep the values just read, so isAvailable can still return true.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                // With both providers on, this object is registered twice, and fixes from either
                // provider reach the same subject.
                if (gpsEnabled) {
                    locationManager?.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            this)
                }
                if (networkEnabled) {
                    locationManager?.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            this)
                }
            }
        } catch (ex: Exception) {
            Logger.error(ex, "error during localization initialization")
        }
    }
    
    /**
     * True only when both providers were on at the last start; before any start both flags are
     * false, so a device with only one provider on reports false.
     */
    override fun isAvailable() = gpsEnabled && networkEnabled

    /**
     * After this the manager is null, so a second call does nothing, and start must run again
     * before new fixes arrive.
     */
    override fun stop() {
        locationManager?.removeUpdates(this)
        locationManager = null
    }

    /**
     * The subject is completed first, so subscribers get onComplete even if unregistering fails.
     */
    override fun clear() {
        locationSubject.onComplete()
        stop()
    }

    override fun showDisabledDialog(context: Context) {
        AlertDialog.Builder(context)
                .setTitle(R.string.location_disabled)
                .setMessage(R.string.location_disabled_msg)
                .setPositiveButton(android.R.string.ok) { dialog, i -> cancelDialog(dialog, i) }
                .show()
    }

    override fun onLocationChanged(location: Location) {
        locationSubject.onNext(location)
    }

    override fun onProviderDisabled(provider: String) {
        Logger.debug("on provider disabled: " + provider)
    }

    override fun onProviderEnabled(provider: String) {
        Logger.debug("on provider enabled: " + provider)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Logger.debug("on status changed: " + status)
    }
    
}
