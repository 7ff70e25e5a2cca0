package app.infrared;

import android.content.Context;
import android.util.Log;

import logging.Logger;
import logging.TaggedLogger;
import transmit.Command;
import transmit.Transmitter;

public class UndefinedTransmitter extends Transmitter {
	public UndefinedTransmitter(Context context, Logger logger) {
		super(context, logger);
		// The cast throws ClassCastException unless the logger is a TaggedLogger.
		Log.w(((TaggedLogger)logger).tag, "Created empty transmitter for undefined type of IR");
	}

	/**
	 * Commands are dropped silently. Only the warning at creation signals this.
	 */
	@Override
	public void transmit(Command command) {
		// do nothing
	}
}
