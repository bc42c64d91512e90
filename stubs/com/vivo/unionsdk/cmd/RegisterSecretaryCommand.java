package com.vivo.unionsdk.cmd;

/** Stand-in for the union SDK's "register secretary" command to the service app. */
public class RegisterSecretaryCommand extends BaseCommand {

    @Override
    public String getCommandKey() {
        return "registerSecretary";
    }
}
