package app.tizen;

import ia.s_2;

public final class LazyButtonSender extends ta.j_2 implements sa.a {
    public final String buttonName;
    public final WebOsTv owner;

    @Override
    public Object invoke() {
        // Reads the owner's mouse connection when the queue runs this, not when queued; with none
        // open, the press is dropped.
        TvSocket socket = WebOsTv.getMouseConnection(this.owner);
        if (socket != null) {
            String message = k2.a.a(k2.a.a("type:button\nname:"), this.buttonName, "\n\n");
            ((ue.a) socket).W.a(message);
        }

        return s_2.a;
    }

    public LazyButtonSender(String buttonName, WebOsTv owner) {
        super(0);
        this.buttonName = buttonName;
        this.owner = owner;
    }
}
