/*
 * Single-method callback that receives a login token as a string.
 */
package app.vivo.api.common.service.account.callback;

/** Where a login request's token goes ("" when there is none). */
public interface ResultCallback {

    void onResult(String token);
}
