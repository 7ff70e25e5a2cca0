/*
 * Maps each RemoteCommand constant to a fixed case number from 1 to 29 by storing that number at
 * the constant's ordinal. The table is filled once in the static initializer when the class loads
 * and is read-only after that by convention. Code can then look up CASE_NUMBERS[command.ordinal()]
 * and switch on plain integers instead of on the enum itself.
 */
package app.remote;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class RemoteCommandSwitchMap {
    /**
     * Sized from values() so every ordinal of RemoteCommand is a valid index. Any constant not
     * assigned below keeps the default 0, which matches no case number.
     */
    public static final int[] CASE_NUMBERS = new int[RemoteCommand.values().length];

    static {
        // Ordinals are read when the class loads, so reordering the enum's constants still gives
        // each one the same case number. Adding a new constant needs a line here, or it maps to 0.
        CASE_NUMBERS[RemoteCommand.POWER.ordinal()] = 1;
        CASE_NUMBERS[RemoteCommand.HOME.ordinal()] = 2;
        CASE_NUMBERS[RemoteCommand.BACK.ordinal()] = 3;
        CASE_NUMBERS[RemoteCommand.KEY_1.ordinal()] = 4;
        CASE_NUMBERS[RemoteCommand.KEY_2.ordinal()] = 5;
        CASE_NUMBERS[RemoteCommand.KEY_3.ordinal()] = 6;
        CASE_NUMBERS[RemoteCommand.KEY_4.ordinal()] = 7;
        CASE_NUMBERS[RemoteCommand.KEY_5.ordinal()] = 8;
        CASE_NUMBERS[RemoteCommand.KEY_6.ordinal()] = 9;
        CASE_NUMBERS[RemoteCommand.KEY_7.ordinal()] = 10;
        CASE_NUMBERS[RemoteCommand.KEY_8.ordinal()] = 11;
        CASE_NUMBERS[RemoteCommand.KEY_9.ordinal()] = 12;
        CASE_NUMBERS[RemoteCommand.KEY_0.ordinal()] = 13;
        CASE_NUMBERS[RemoteCommand.VOLUME_UP.ordinal()] = 14;
        CASE_NUMBERS[RemoteCommand.VOLUME_DOWN.ordinal()] = 15;
        CASE_NUMBERS[RemoteCommand.CHANNEL_UP.ordinal()] = 16;
        CASE_NUMBERS[RemoteCommand.CHANNEL_DOWN.ordinal()] = 17;
        CASE_NUMBERS[RemoteCommand.MUTE.ordinal()] = 18;
        CASE_NUMBERS[RemoteCommand.MENU.ordinal()] = 19;
        CASE_NUMBERS[RemoteCommand.ARROW_RIGHT.ordinal()] = 20;
        CASE_NUMBERS[RemoteCommand.ARROW_UP.ordinal()] = 21;
        CASE_NUMBERS[RemoteCommand.ARROW_DOWN.ordinal()] = 22;
        CASE_NUMBERS[RemoteCommand.ARROW_LEFT.ordinal()] = 23;
        CASE_NUMBERS[RemoteCommand.OK.ordinal()] = 24;
        CASE_NUMBERS[RemoteCommand.RED.ordinal()] = 25;
        CASE_NUMBERS[RemoteCommand.GREEN.ordinal()] = 26;
        CASE_NUMBERS[RemoteCommand.YELLOW.ordinal()] = 27;
        CASE_NUMBERS[RemoteCommand.BLUE.ordinal()] = 28;
        CASE_NUMBERS[RemoteCommand.INPUT.ordinal()] = 29;
    }
}
