/*
 * Touch contract for a draggable element: press, drag, release, fling, scroll, cancel, hit testing
 * and a drag-state query.
 */
package app.core.ui.view.listener;

/**
 * 可拖动的
 */
public interface Draggable
{
    void onPressAt(float x, float y);
    boolean isDragging();
    void onRelease();
    void onDragTo(float x, float y);
    void cancelDrag();
    boolean isInside(float x, float y);
    void onFling(float x, float y);
    void onScroll(float x, float y);
}
