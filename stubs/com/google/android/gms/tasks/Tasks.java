// Stand-in for play-services-tasks' Tasks (com.google.android.gms:play-services-tasks), which no
// registry here serves. Makes the finished tasks the stand-in services return.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
