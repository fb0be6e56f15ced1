// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), which no
// registry here serves. One installation id for the process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations sInstance = new FirebaseInstallations();

    /**
     * New UUID every process; Firebase's id persists across launches.
     */
    private final String mId = UUID.randomUUID().toString();

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return sInstance;
    }

    public Task<String> getId() {
        return Tasks.forResult(mId);
    }
}
