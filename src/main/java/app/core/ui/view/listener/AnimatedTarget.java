/*
 * Declares what an animated element exposes: begin, stop and finish calls, relative and absolute
 * movement, scaling, a label, and extra alpha, rotation and visibility values as floats.
 */
package app.core.ui.view.listener;

import app.core.ui.view.EngineUtil;

public interface AnimatedTarget
{
    void begin();
    void moveBy(float x, float y);
    void setLabel(String text);
    void scaleBy(float x, float y);
    void stop();
    void finish();
    void setPosition(float x, float y);
    EngineUtil getEngineUtil();
    void setActive(float oldIndex);
    void setExtraAlpha(float alpha);
    void setExtraRotation(float e);
    void setExtraRotationX(float axis);
    void setExtraRotationY(float z_angle);
    void setVisibility(float rate);
}
