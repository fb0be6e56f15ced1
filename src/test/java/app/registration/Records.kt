/*
 * Helpers the registration tests use to set up and read Firebase state. User records are kept at
 * r/usr/<uid>. The reads register a listener, drain the main looper with idle, and return whatever
 * that listener stored by then.
 */
package app.registration

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.installations.FirebaseInstallations
import org.robolectric.Shadows.shadowOf

/** The tests' own calls on the Firebase stand-in: accounts, user records and this installation's id. */
object Records {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    const val DAY = 86_400_000L

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun installationId(): String {
        // This stays empty if the id task has not succeeded by the end of idle.
        var id = ""
        FirebaseInstallations.getInstance().id.addOnSuccessListener { id = it }
        idle()
        return id
    }

    /** An account with its user record (null: no record), left signed in; returns its uid. */
    fun account(email: String, password: String, record: Map<String, Any>?): String {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // setValue replaces the whole record at that path, so a record passed here is all that is
        // stored.
        if (record != null) FirebaseDatabase.getInstance().getReference("r/usr/$uid").setValue(record)
        return uid
    }

    /**
     * init is now minus initDaysAgo days; for example, 15 days puts it 1,296,000,000 ms back. A
     * null isin leaves the key out, and the default is fetched at each call.
     */
    fun record(initDaysAgo: Int = 0, isin: String? = installationId(), appVersion: Int = 11): Map<String, Any> =
        mapOf("init" to System.currentTimeMillis() - initDaysAgo * DAY, "registered" to false, "appVersion" to appVersion)
            .plus(if (isin == null) emptyMap() else mapOf("isin" to isin))

    /**
     * This returns null both when nothing is stored at the path and when no snapshot arrived
     * during idle.
     */
    fun read(path: String): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        return value
    }
}
