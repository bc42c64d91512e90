package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's init options: whether the user has passed the privacy gate, the
 * app type (-1 until set), the process to start in (the package's own when none) and whether the
 * SDK checks the manifest against its template (off).
 */
public class VivoConfigInfo {

    private boolean passPrivacy;
    private int appType = -1;
    private String processName;
    private boolean selfCheck;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }
}
