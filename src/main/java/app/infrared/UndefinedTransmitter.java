package app.infrared;

import android.content.Context;
import android.util.Log;

import logging.Logger;
import logging.TaggedLogger;
import transmit.Command;
import transmit.Transmitter;

public class UndefinedTransmitter extends Transmitter {
	public UndefinedTransmitter(Context context, Logger profile) {
		super(context, profile);
		// The cast throws ClassCastException unless the profile is a TaggedLogger.
		Log.w(((TaggedLogger)profile).tag, "Created empty transmitter for undefined type of IR");
	}

	/**
	 * Commands are dropped silently. Only the warning at creation signals this.
	 */
	@Override
	public void transmit(Command command) {
		// do nothing
	}
}
