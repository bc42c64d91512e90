package com.vivo.mobilead.monitor;

/** Stand-in for the vivo ad SDK's watched app page: its name, when it was added, and a mark. */
public class PageEntry {

    private String name;
    private long time;
    private boolean flag;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
