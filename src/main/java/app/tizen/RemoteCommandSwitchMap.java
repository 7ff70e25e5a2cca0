package app.tizen;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class RemoteCommandSwitchMap {
    public static final int[] $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand = new int[RemoteCommand.values().length];
    public static final int[] $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$;

    static {
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_0.ordinal()] = 1;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_1.ordinal()] = 2;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_2.ordinal()] = 3;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_3.ordinal()] = 4;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_4.ordinal()] = 5;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_5.ordinal()] = 6;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_6.ordinal()] = 7;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_7.ordinal()] = 8;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_8.ordinal()] = 9;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_9.ordinal()] = 10;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_UP.ordinal()] = 11;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_RIGHT.ordinal()] = 12;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_DOWN.ordinal()] = 13;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_LEFT.ordinal()] = 14;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.HOME.ordinal()] = 15;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.BACK.ordinal()] = 16;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$ = new int[RemoteCommand.values().length];
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$[RemoteCommand.VOLUME_UP.ordinal()] = 1;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$[RemoteCommand.VOLUME_DOWN.ordinal()] = 2;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$[RemoteCommand.CHANNEL_UP.ordinal()] = 3;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$[RemoteCommand.CHANNEL_DOWN.ordinal()] = 4;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$[RemoteCommand.POWER.ordinal()] = 5;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$[RemoteCommand.MUTE.ordinal()] = 6;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand$[RemoteCommand.INPUT.ordinal()] = 7;
    }
}
