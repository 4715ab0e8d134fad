/*
 * Stand-in for the YouTube Android Player API's start-failure result, which no registry here
 * serves.
 */
package com.google.android.youtube.player;

public enum b {
    /** The player was started with an empty API key. */
    INVALID_API_KEY
}
