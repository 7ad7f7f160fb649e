// Stand-in for the HTTP client's completion callback: the failure or the result.
package com.a.a.b;

public interface f<T> {
    void a(Exception e, T result);
}
