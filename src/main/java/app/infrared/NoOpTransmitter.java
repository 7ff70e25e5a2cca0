package app.infrared;

import android.content.Context;

import profile.Profile;

public class NoOpTransmitter extends IrTransmitter {
	public NoOpTransmitter(Context context, Profile profile) {
		super(context, profile);
	}

	/**
	 * No setup is needed. Everything else comes from IrTransmitter.
	 */
	@Override
	public void prepare() {
		// do nothing
	}
}
