package com.zm.tsz.event;

/** Posted on logout: a running update is cancelled. */
public class UpdateCancelEvent {
}
