package pl.com.obralio.dci;

import android.app.Application;

public class SuperRemote extends Application {
}
