package app.core.ui.view;

/**
 * The game engine's view helper that a view binder or an animated target works with.
 */
public interface EngineUtil {
}
