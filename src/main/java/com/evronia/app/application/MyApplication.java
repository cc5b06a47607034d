package com.evronia.app.application;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.swagger.client.api.DefaultApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Application object: sets up xUtils and the Universal Image Loader, holds the API client under
 * every name the screens use, and keeps the stack of open StepActivity screens.
 */
public class MyApplication extends Application {

    /**
     * One DefaultApi object under four names; callers use whichever name they were written with.
     */
    public static DefaultApi api;
    public static DefaultApi apiClient;
    public static DefaultApi apiService;
    public static DefaultApi webAPIService;

    private static MyApplication application;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // xUtils must be initialised before any x.view().inject call in the screens.
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        api = new DefaultApi(this);
        apiClient = api;
        apiService = api;
        webAPIService = api;
    }

    public static MyApplication getInstance() {
        return application;
    }

    public static MyApplication getAppManager() {
        return application;
    }

    /**
     * Screens that finished without removeActivity are dropped here, so the list keeps no
     * destroyed activity.
     */
    public void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isDestroyed()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it; StepActivity.exitWithSlideOut closes its
     * screen this way.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every screen on the stack, which closes the app's window.
     */
    public void exitApp() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen and then ends the process.
     */
    public void exit() {
        exitApp();
        Process.killProcess(Process.myPid());
    }
}
