/*
 * Contract for a location source: start and stop updates, report availability, complete with
 * clear, and expose fixes as an Observable.
 */
package app.height

import android.content.Context
import android.location.Location
import io.reactivex.Observable

interface LocationProvider {
    
    fun start(context: Context)
    
    fun isAvailable(): Boolean
    
    fun stop()
    
    fun clear()
    
    fun showDisabledDialog(context: Context)
    
    fun getLocationObservable(): Observable<Location>

}
