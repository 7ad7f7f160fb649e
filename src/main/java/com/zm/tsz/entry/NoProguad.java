/*
 * Declares an empty public class with no fields or methods.
 */
package com.zm.tsz.entry;

public class NoProguad {
}
