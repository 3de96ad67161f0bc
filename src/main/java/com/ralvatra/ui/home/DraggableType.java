/*
 * The two kinds of content the draggable panel is opened with.
 */
package com.ralvatra.ui.home;

/**
 * What the draggable panel was opened with.
 */
public enum DraggableType {
    VIDEO, PROGRAMME
}
