/*
 * An empty interface that, unlike StringDecoder, declares no onResult method or any other member.
 */
package sdk.login.api.ui.core.listener.callback.account;

public interface StringDecoder2 {
}
