/*
 * Holds the signed-in user's observable state for data binding; RegistrationModule owns and
 * updates it.
 */
package app.registration

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import java.util.concurrent.atomic.AtomicReference

class UserState(
        val email: ObservableField<String> = ObservableField(""),
        val isLogged: ObservableBoolean = ObservableBoolean(),
        val isRegistered: ObservableBoolean = ObservableBoolean(),
        val remainingDays: ObservableInt = ObservableInt(),
        val id: AtomicReference<String> = AtomicReference()) {

    /**
     * Returns every field to its empty value after logout; id becomes an empty string rather than
     * the null a fresh instance holds.
     */
    fun reset() {
        email.set("")
        isLogged.set(false)
        isRegistered.set(false)
        remainingDays.set(0)
        id.set("")
    }
}
