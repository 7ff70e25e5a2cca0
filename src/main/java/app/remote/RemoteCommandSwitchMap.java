package app.remote;

import pl.com.obralio.dci.domain.RemoteCommand;

/**
 * Turns a RemoteCommand into a case number from 1 to 29 by indexing with its ordinal, so a switch
 * on these numbers stays correct if the enum's constants are reordered.
 */
public final class RemoteCommandSwitchMap {
    /**
     * Sized from the enum when the class loads. Any constant not assigned below, including ones
     * added to the enum later, maps to 0, which matches no case.
     */
    public static final int[] $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand = new int[RemoteCommand.values().length];

    static {
        // Numbers must stay unique and in step with the case labels that read them. For example,
        // OK yields 24 whatever its ordinal is.
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.POWER.ordinal()] = 1;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.HOME.ordinal()] = 2;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.BACK.ordinal()] = 3;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_1.ordinal()] = 4;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_2.ordinal()] = 5;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_3.ordinal()] = 6;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_4.ordinal()] = 7;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_5.ordinal()] = 8;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_6.ordinal()] = 9;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_7.ordinal()] = 10;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_8.ordinal()] = 11;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_9.ordinal()] = 12;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.KEY_0.ordinal()] = 13;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.VOLUME_UP.ordinal()] = 14;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.VOLUME_DOWN.ordinal()] = 15;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.CHANNEL_UP.ordinal()] = 16;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.CHANNEL_DOWN.ordinal()] = 17;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.MUTE.ordinal()] = 18;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.MENU.ordinal()] = 19;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_RIGHT.ordinal()] = 20;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_UP.ordinal()] = 21;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_DOWN.ordinal()] = 22;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.ARROW_LEFT.ordinal()] = 23;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.OK.ordinal()] = 24;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.RED.ordinal()] = 25;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.GREEN.ordinal()] = 26;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.YELLOW.ordinal()] = 27;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.BLUE.ordinal()] = 28;
        $SwitchMap$pl$com$ictc$dci$domain$RemoteCommand[RemoteCommand.INPUT.ordinal()] = 29;
    }
}
