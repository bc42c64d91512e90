/*
 * Contract for an item that exposes its name, takes a title and adds or removes tags.
 */
package app.core.ui.view.listener;

public interface NamedItem
{
    void setTitle(String name);
    void addTag(String tag);
    void removeTag(String tag);
    String getName();
}
