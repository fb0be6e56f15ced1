/*
 * Drives login, single-device checking, trial computation and key registration against the
 * Realtime Database, and publishes results through observable fields and registerSubject.
 * checkLogin loads the Firebase user into userState, then checkSingleDevice compares the record's
 * isin with this installation's id and applies the data, migrates an older record, or emits false.
 * registerKey calls setupUser, whose completion reruns checkLogin, so registration ends on the
 * same path. Every step waits on asynchronous database tasks.
 */
package app.registration

import androidx.databinding.ObservableBoolean
import app.log.Logger
import app.util.showToast
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.subjects.PublishSubject
import java.util.Date
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.UserData
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class RegistrationModule(val cm: DatabaseRefs,
                         val app: ToolsApp) {

    val auth = FirebaseAuth.getInstance()

    /** currently logged user data state */
    val userState = UserState()

    /** UI flag for visibility progress bar */
    val loggedIn = ObservableBoolean()

    /** registration process result subject, `true` - user data applied, `false` - not logged in or any error during login */
    val registerSubject = PublishSubject.create<Boolean>()

    /** flag indicating trial expired and program can't be used anymore */
    val isTrial = ObservableBoolean()

    /** current user uid */
    val uid
        get() = auth.currentUser?.uid

    /** load email and id of logged user */
    private fun loadBaseData(user: FirebaseUser) {
        userState.email.set(user.email)
        userState.id.set(user.uid)
        // isLogged is cleared here, and checkLogin sets its real value after starting
        // checkSingleDevice.
        userState.isLogged.set(false)
        Logger.log("base data loaded")
    }

    /** bind key to current user, keyId is name of key in key table, `uid` is id of user */
    private fun bindIsin(keyId: String) {
        // The key node's value becomes this uid, which registerKey later matches; with no
        // signed-in user nothing is written.
        uid?.let {
            cm.keysRef.child(keyId).setValue(it)
        }
    }

    /**
     * register new user in the system
     * @param time when user trial start
     * @param isRegistered is user app been registered
     */
    fun setupUser(time: Long = Date().time, isRegistered: Boolean = false) {
        Logger.log("setupStart")
        userState.isRegistered.set(isRegistered)
        if (isRegistered) isTrial.set(false)
        // Merges init time, registered flag and version value 11 into the record, then reruns
        // checkLogin once the write completes; with no uid the method returns before logging
        // setupFinish.
        uid?.let { uid ->
            cm.usersRef.child(uid)
                    .updateChildren(mapOf("init" to time, "registered" to isRegistered, "appVersion" to 11))
                    .addOnCompleteListener { checkLogin() }
        } ?: return
        Logger.log("setupFinish")
    }

    /** set program state using `user`, compute trial state or apply registration data */
    private fun applyUserData(user: UserData) {

        userState.isRegistered.set(user.registered)

        // Cleared first so a registered user or an active trial never keeps a stale expired flag.
        isTrial.set(false)

        if (!user.registered) { //check trial

            // Elapsed milliseconds since init. Example: init three days ago gives 2.592E8, so
            // remainingDays is round((1.2096E9 - 2.592E8) / 8.64E7) = 11.
            val timeStart = (Date().time - user.init).toFloat()

            if (timeStart > TRIAL_DAYS_MILIS) {
                // -99 marks expiry, distinct from the 0 used for registered users.
                userState.remainingDays.set(-99)
                Logger.log("trial expired")
                isTrial.set(true)
            } else {
                Logger.log("trial active")

                userState.remainingDays.set(
                        Math.round(((TRIAL_DAYS_MILIS - timeStart) / MILLIS_IN_DAY)))
            }
        } else {
            userState.remainingDays.set(0)
        }

        // Emitted even for an expired trial, so consumers must read isTrial to tell the cases
        // apart.
        registerSubject.onNext(true)
    }

    /** get installation id used to check if user is logged on another device */
    private fun fetchInstallationId(): Task<String> {
        return FirebaseInstallations
                .getInstance()
                .id
    }

    /** update user data for app update */
    private fun loginWithUpdate(user: UserData) {
        Logger.log("login with update version")

        fetchInstallationId().addOnSuccessListener { isin ->
            updateRecordVersion(user, isin)
        }
    }

    private fun updateRecordVersion(user: UserData, isin: String) {

        // Stores this installation's id and version value 11, then applies the data whether or not
        // the write succeeded; with no uid, false is emitted.
        uid?.let { id ->
            cm.usersRef.child(id)
                    .updateChildren(mapOf("isin" to isin, "appVersion" to 11))
                    .addOnCompleteListener { applyUserData(user) }
        } ?: registerSubject.onNext(false)
    }

    /**
     * check if logged user uses this device, then apply registration or trial state
     */
    private fun checkSingleDevice() {

        // Uses the id loadBaseData stored, so loadBaseData must have run first.
        cm.usersRef.child(userState.id.get()).addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onCancelled(error: DatabaseError) {
                Logger.log("cancelled")
                registerSubject.onNext(false)
            }

            override fun onDataChange(snapshot: DataSnapshot) {

                // A missing record gives null, and then nothing is applied or emitted.
                val remoteUser = snapshot.getValue(UserData::class.java)

                fetchInstallationId().addOnSuccessListener { isin ->
                    remoteUser?.let { user ->

                        if (user.isin == null) {
                            // No device recorded yet: the record is claimed for this installation
                            // and data applied without waiting for the write.
                            cm.usersRef.child(userState.id.get())
                                    .child("isin")
                                    .setValue(isin)
                            applyUserData(user)

                        } else if (user.isin == isin) {
                            applyUserData(user)

                        } else {
                            // Another installation holds the record; those below version 11 are
                            // migrated to this device instead of rejected.
                            if (user.appVersion < 11) { //update current user record (from old version)
                                loginWithUpdate(user)

                            } else {
                                registerSubject.onNext(false)
                                Logger.log("login on another device")
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * first check if user is already logged, if yes finish checking and go to next step
     */
    fun checkLogin() {
        val currentUser = auth.currentUser

        if (currentUser != null) {
            loadBaseData(currentUser)
            checkSingleDevice()

        } else {
            registerSubject.onNext(false)
        }

        // Set after the branch, so registerKey proceeds only when a Firebase user exists.
        userState.isLogged.set(currentUser != null)
    }

    /** check if first time run program */
    fun checkFirstRun(): Boolean {
        // Defaults to true and is written false on the first read, so only the first call on a
        // fresh install returns true.
        val isFirtsRun = cm.prefs.getBoolean("firtRun", true)
        if (isFirtsRun) {
            cm.prefs.edit().putBoolean("firtRun", false).apply()
        }
        return isFirtsRun
    }

    /** logout user from app */
    fun logout() {
        // Clears isin on the server to free the record for another device; sign-out and local
        // reset wait for that write to complete.
        uid?.let { id ->
            cm.usersRef.child(id)
                    .updateChildren(mapOf("isin" to null))
                    .addOnCompleteListener {
                        auth.signOut()
                        userState.reset()
                        Logger.log("logout completed")
                    }
        }
    }

    /** register app with `key` from key table */
    fun registerKey(key: String) {
        if (userState.isLogged.get()) {

            // Drives the progress indicator and is cleared in both listener outcomes.
            loggedIn.set(true)
            Logger.log("try to register")

            cm.keysRef.child(key).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    Logger.log("registration cancelled")
                    loggedIn.set(false)
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val uid = snapshot.value as? String
                        Logger.log("check key available")

                        // A key bound to this uid re-registers the same user; "NONE" marks a free
                        // key, which is then bound to this uid; any other value only shows a
                        // toast.
                        when (uid) {
                            this@RegistrationModule.uid -> {
                                setupUser(isRegistered = true)
                            }
                            "NONE" -> {
                                setupUser(isRegistered = true)
                                bindIsin(key)
                            }
                            else -> {
                                showToast(app, R.string.check_data)
                            }
                        }
                    } else {
                        showToast(app, R.string.check_data)
                    }
                    loggedIn.set(false)
                }
            })
        }
    }

    companion object {
        private const val TRIAL_DAYS_MILIS = 1.2096E9f
        private const val MILLIS_IN_DAY = 8.64E7f
    }
}
