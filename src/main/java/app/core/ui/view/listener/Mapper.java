/*
 * Single-method contract that converts a value of type T into one of type R.
 */
package app.core.ui.view.listener;

/**
 * 用于映射
 */
public interface Mapper<T, R>
{
    R apply(T webObject);
}
