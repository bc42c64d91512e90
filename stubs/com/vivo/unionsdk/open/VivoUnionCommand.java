package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Stand-in for the union SDK's free-form command to the platform: a name and its parameters. */
public class VivoUnionCommand extends BaseCommand {

    private String name;
    private String params;

    public void setCommandParams(String name, String params) {
        this.name = name;
        this.params = params;
        putArg("name", name);
        putArg("params", params);
    }

    @Override
    public String getCommandKey() {
        return name;
    }
}
