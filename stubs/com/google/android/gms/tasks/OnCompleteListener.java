// Stand-in for play-services-tasks' OnCompleteListener (com.google.android.gms:play-services-tasks),
// which no registry here serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
