/*
 * Two lookup tables indexed by RemoteCommand ordinal, each sized to the whole enum so that every
 * command is a valid index. BUTTON_CASE_NUMBERS gives the digits, arrows, HOME and BACK the
 * numbers 1 to 16. REQUEST_CASE_NUMBERS gives volume, channel, POWER, MUTE and INPUT the numbers 1
 * to 7. Every other command keeps 0 in that table.
 */
package app.tizen;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class RemoteCommandSwitchMap {
    public static final int[] BUTTON_CASE_NUMBERS = new int[RemoteCommand.values().length];
    public static final int[] REQUEST_CASE_NUMBERS;

    static {
        // For example, KEY_3 maps to 4 here and stays 0 in REQUEST_CASE_NUMBERS, while MUTE is 0
        // here and 6 there; a switch reading 0 matches none of the numbered cases.
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_0.ordinal()] = 1;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_1.ordinal()] = 2;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_2.ordinal()] = 3;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_3.ordinal()] = 4;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_4.ordinal()] = 5;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_5.ordinal()] = 6;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_6.ordinal()] = 7;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_7.ordinal()] = 8;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_8.ordinal()] = 9;
        BUTTON_CASE_NUMBERS[RemoteCommand.KEY_9.ordinal()] = 10;
        BUTTON_CASE_NUMBERS[RemoteCommand.ARROW_UP.ordinal()] = 11;
        BUTTON_CASE_NUMBERS[RemoteCommand.ARROW_RIGHT.ordinal()] = 12;
        BUTTON_CASE_NUMBERS[RemoteCommand.ARROW_DOWN.ordinal()] = 13;
        BUTTON_CASE_NUMBERS[RemoteCommand.ARROW_LEFT.ordinal()] = 14;
        BUTTON_CASE_NUMBERS[RemoteCommand.HOME.ordinal()] = 15;
        BUTTON_CASE_NUMBERS[RemoteCommand.BACK.ordinal()] = 16;
        REQUEST_CASE_NUMBERS = new int[RemoteCommand.values().length];
        REQUEST_CASE_NUMBERS[RemoteCommand.VOLUME_UP.ordinal()] = 1;
        REQUEST_CASE_NUMBERS[RemoteCommand.VOLUME_DOWN.ordinal()] = 2;
        REQUEST_CASE_NUMBERS[RemoteCommand.CHANNEL_UP.ordinal()] = 3;
        REQUEST_CASE_NUMBERS[RemoteCommand.CHANNEL_DOWN.ordinal()] = 4;
        REQUEST_CASE_NUMBERS[RemoteCommand.POWER.ordinal()] = 5;
        REQUEST_CASE_NUMBERS[RemoteCommand.MUTE.ordinal()] = 6;
        REQUEST_CASE_NUMBERS[RemoteCommand.INPUT.ordinal()] = 7;
    }
}
