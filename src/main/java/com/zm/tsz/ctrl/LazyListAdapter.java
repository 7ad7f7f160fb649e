/*
 * Base list adapter that keeps its rows in an ArrayList created on first need and refreshes its
 * views after each change. Subclasses still provide getItemId and getView.
 */
package com.zm.tsz.ctrl;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class LazyListAdapter<T> extends BaseAdapter {
    ArrayList<T> items = null;

    public LazyListAdapter() {

    }

    /**
     * The caller's list is kept by reference, so outside changes to it appear after the next
     * notifyDataSetChanged.
     */
    public LazyListAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public ArrayList<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }

    /**
     * A null list is ignored and triggers no refresh.
     */
    public void appendLazyList(
            ArrayList<T> lazyLoadItems) {
        if (lazyLoadItems != null) {
            getItems().addAll(lazyLoadItems);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null when no list exists. With a list, a position out of range throws from
        // ArrayList.get.
        return items == null ? null : items.get(position);
    }

    public void removeItem(int position) {
        // A missing list or a position at or past the end is ignored and triggers no refresh.
        if (items == null || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Swaps the reference outright. Passing null empties the adapter, and a later getItems call
     * creates a new list.
     */
    public void replaceLazyList(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
