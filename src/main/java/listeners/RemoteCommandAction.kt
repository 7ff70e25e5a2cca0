/*
 * Function object bound to one command. Each call reads the fragment's remote service anew and
 * fires that command.
 */
package listeners

import pl.com.obralio.dci.domain.RemoteCommand
import pl.com.obralio.dci.fragments.RemoteFragment

/** Sends one command of the remote tab through RemoteService to the room's device. */
class RemoteCommandAction(private val fragment: RemoteFragment, private val command: RemoteCommand) : () -> Unit {
    override fun invoke() = fragment.mRemoteService.fireCommand(command)
}
