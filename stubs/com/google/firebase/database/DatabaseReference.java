// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database),
// which no registry here serves. A path in the in-memory tree of FirebaseDatabase; writes are done
// at once, and a listener is told on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase mDatabase;
    private final String mPath;

    DatabaseReference(FirebaseDatabase database, String path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String pathString) {
        // Keys with . # $ [ ] pass here, where Firebase throws on them.
        return new DatabaseReference(mDatabase, FirebaseDatabase.normalize(mPath + "/" + pathString));
    }

    /** Replaces the value here; null removes it. */
    public Task<Void> setValue(Object value) {
        mDatabase.set(mPath, value);
        return Tasks.forResult(null);
    }

    /** Sets each child named in update (a key may be a path below this one); a null value removes it. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Written one by one without checks; Firebase rejects an update whose paths nest.
        for (Map.Entry<String, Object> child : update.entrySet()) {
            mDatabase.set(FirebaseDatabase.normalize(mPath + "/" + child.getKey()), child.getValue());
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(mDatabase.get(mPath));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
