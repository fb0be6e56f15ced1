// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves.
// A sign-in service kept in memory for the process: accounts by email and password, and the
// signed-in user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth sInstance = new FirebaseAuth();

    private final Map<String, String> mPasswords = new HashMap<>();
    private final Map<String, FirebaseUser> mUsers = new HashMap<>();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    /** Creates the account and signs it in; an email already taken fails the task. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // There is no email format or password length check here, while Firebase rejects a
        // malformed email and a password under six characters.
        if (mUsers.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        mPasswords.put(email, password);
        mUsers.put(email, new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email));
        return signInWithEmailAndPassword(email, password);
    }

    /** Signs the account in; an unknown email or a wrong password fails the task. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!mUsers.containsKey(email)) {
            // Failures here are plain Exception objects; Firebase fails with FirebaseAuthException
            // subclasses, so checks on those types never match.
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        }
        if (!mPasswords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The password is invalid."));
        }
        mCurrentUser = mUsers.get(email);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }

    /**
     * Not in the real library: for tests, forgets every account, signs out and empties the database,
     * as a fresh service.
     */
    public static void resetForTests() {
        synchronized (sInstance) {
            sInstance.mPasswords.clear();
            sInstance.mUsers.clear();
            sInstance.mCurrentUser = null;
        }
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }
}
