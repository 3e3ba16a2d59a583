// Stand-in for Play services' completion listener of a Task (see Task).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
