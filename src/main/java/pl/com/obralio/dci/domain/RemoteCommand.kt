/*
 * Only the names are stored, so reordering or adding constants is harmless, but renaming one
 * breaks reading keys saved earlier.
 */
package pl.com.obralio.dci.domain

/**
 * A key of the remote. Stored by name in remote_key.rk_command.
 */
enum class RemoteCommand {
    POWER, MUTE, VOLUME_UP, VOLUME_DOWN, CHANNEL_UP, CHANNEL_DOWN,
    KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9,
    ARROW_UP, ARROW_DOWN, ARROW_LEFT, ARROW_RIGHT, OK, BACK, HOME, MENU, INPUT,
    RED, GREEN, YELLOW, BLUE
}
