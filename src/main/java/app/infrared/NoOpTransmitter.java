package app.infrared;

import android.content.Context;

import logging.Logger;
import transmit.Transmitter;

public class NoOpTransmitter extends Transmitter {
	public NoOpTransmitter(Context context, Logger logger) {
		super(context, logger);
	}

	/**
	 * No setup is needed. Everything else comes from Transmitter.
	 */
	@Override
	public void prepare() {
		// do nothing
	}
}
