/*
 * Stand-in for the swipe library's Attributes (com.daimajia.swipe), which no registry serves:
 * only the members the app uses.
 */
package com.daimajia.swipe.util;

public class Attributes {
    /**
     * Single: opening a row closes the row that was open; Multiple: rows open independently.
     */
    public enum Mode {
        Single, Multiple
    }
}
