// Stand-in for the Play Core library's OnCompleteListener (an app-store service, not rebuilt here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
