package app.vivo.api.common.service.account.callback;

/** A signed-in account's data. */
public interface AccountData {
}
