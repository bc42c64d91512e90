package app.vivo.api.common.service.account.callback;

/** What the game hears of the platform account: signed in, sign-in cancelled, signed out. */
public interface AnalyticsAgent {

    void onVivoAccountLogin(String openId, String username, String token);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
