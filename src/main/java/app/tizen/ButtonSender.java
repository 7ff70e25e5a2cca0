package app.tizen;

import ia.s_2;

/**
 * Keeps the socket it was built with, so a queued press writes there even if the owner's mouse
 * connection changes.
 */
public final class ButtonSender extends ta.j_2 implements sa.a {
    public final String buttonName;
    public final TvSocket socket;

    @Override
    public Object invoke() {
        TvSocket socket = this.socket;
        String message = k2.a.a(k2.a.a("type:button\nname:"), this.buttonName, "\n\n");
        ((ue.a) socket).W.a(message);
        return s_2.a;
    }

    public ButtonSender(String buttonName, TvSocket socket) {
        super(0);
        this.buttonName = buttonName;
        this.socket = socket;
    }
}
