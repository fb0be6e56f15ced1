/*
 * Holds the shared preferences and the users and keys database references that RegistrationModule
 * reads and writes.
 */
package app.registration

import android.content.SharedPreferences
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class DatabaseRefs(
        val prefs: SharedPreferences,
        app: ToolsApp,
        db: FirebaseDatabase) {

    private val usersPath = "r/usr"
    private val keysPath = "r/keys"

    /**
     * Both references are built once at construction, so every caller shares the same nodes.
     */
    val usersRef: DatabaseReference = db.getReference(usersPath)
    val keysRef: DatabaseReference = db.getReference(keysPath)

    init {
        db.getReference("vLock")
    }
}
