/*
 * One method per outcome of maximize, minimize, closeToLeft and closeToRight.
 */
package com.ralvatra.ui.widget.draggableview;

/**
 * Told each time a DraggablePanel settles in a new state.
 */
public interface DraggableListener {

    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();
}
