package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** Stand-in for the union SDK's "jump indirect" command to the service app. */
public class JumpIndirectCommand extends BaseCommand {

    public void setParams(VivoConstants.JumpType jumpType) {
        putArg("jumpType", jumpType.name());
    }

    @Override
    public String getCommandKey() {
        return "jumpIndirect";
    }
}
