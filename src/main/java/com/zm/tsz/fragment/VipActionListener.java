package com.zm.tsz.fragment;

/** The activity that hosts VipListFragment. */
public interface VipActionListener {
}
