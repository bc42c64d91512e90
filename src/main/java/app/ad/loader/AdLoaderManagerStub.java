/*
 * Empty marker implementing AdLoaderTag, with no behaviour of its own.
 */
package app.ad.loader;

public class AdLoaderManagerStub implements AdLoaderManager.AdLoaderTag {
}
