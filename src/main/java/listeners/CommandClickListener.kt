/*
 * Adapts a no-argument function to a view click listener.
 */
package listeners

import android.view.View

/** A button of the remote tab: runs its action on each click. */
class CommandClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = action()
}
