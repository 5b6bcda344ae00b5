/*
 * Stand-in for HappyBubble (com.xujiaji.happybubble), a library no Maven registry serves:
 * the automatic placement of a bubble dialog next to the view that opened it.
 */
package com.xujiaji.happybubble;

public enum Auto {
    /** Below the clicked view when the bubble fits there, else above it. */
    UP_AND_DOWN
}
