/*
 * Keeps one shared set of download progress listeners, created on the first getInstance call. add
 * and remove change that set, and getListeners returns the live set itself, so an equal listener
 * is stored only once.
 */
package com.zm.tsz.versionupdate;

import java.util.HashSet;

public class UpdateListenerHub {
    HashSet<UpdateProgressListener> listeners = new HashSet<UpdateProgressListener>();

    static UpdateListenerHub instance;

    public static UpdateListenerHub getInstance() {
        if (instance == null) {
            instance = new UpdateListenerHub();
        }
        return instance;
    }

    public void add(UpdateProgressListener updateProgressListener) {
        listeners.add(updateProgressListener);
    }

    public HashSet<UpdateProgressListener> getListeners() {
        return listeners;
    }

    public void remove(UpdateProgressListener updateProgressListener) {
        listeners.remove(updateProgressListener);
    }
}
