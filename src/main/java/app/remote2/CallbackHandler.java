/*
 * Handler that can be built with or without a Callback; dispatchMessage is final and only forwards
 * to Handler, so subclasses cannot change message routing.
 */
package app.remote2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackHandler extends Handler {
	public CallbackHandler(Looper looper) {
		super(looper);
	}

	public CallbackHandler(Looper looper, Handler.Callback callback) {
		super(looper, callback);
	}

	@Override
	final public void dispatchMessage(Message message) {
		super.dispatchMessage(message);
	}
}
