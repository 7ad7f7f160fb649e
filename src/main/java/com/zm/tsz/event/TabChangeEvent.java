/*
 * Immutable event object that carries one tab index to its subscribers.
 */
package com.zm.tsz.event;

public class TabChangeEvent {
    private final int mIndex;

    public TabChangeEvent(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
