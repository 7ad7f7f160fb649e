// Stand-in for Ion's completion callback: the failure or the result.
package com.koushikdutta.async.future;

public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
