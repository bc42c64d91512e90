/*
 * An empty, deprecated marker interface that declares no methods or behavior.
 */
package legacy.common.base.marker;

@Deprecated
public interface LegacyMarker {

}
