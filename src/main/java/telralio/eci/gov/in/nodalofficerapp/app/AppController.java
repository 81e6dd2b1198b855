package telralio.eci.gov.in.nodalofficerapp.app;

import android.app.Application;
import android.content.Context;

/**
 * The application; hands its context to code that has no screen at hand.
 */
public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
