/*
 * Boots the application process. onCreate builds the dependency-injection component and injects
 * this object, then opens the Room database and sets up downloads, preferences, toasts, activity
 * tracking, a Bluetooth state receiver and analytics, in that order. The static getInstance and
 * getDatabase hand the process-wide application and database to other code, and both return null
 * until onCreate has run. A lifecycle callback keeps AppManager's activity list current and clears
 * the inBackground flag that onTrimMemory sets. When the UI is hidden and no activity remains in
 * that list, the BLE service is unbound.
 */
package com.ralranix.readerphone.app;

import android.app.Activity;
import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.liulishuo.filedownloader.FileDownloader;
import com.ralranix.commonlibrary.db.BaseDatabase;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.core.ble.status.StateChangedBroadcastReceive;
import com.ralranix.readerphone.di.AppInjector;
import com.ralranix.readerphone.di.component.AppComponentImpl;
import com.ralranix.readerphone.di.module.AppModule;
import com.ralranix.readerphone.di.module.NetworkModule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

public class AppApplication extends Application implements HasActivityInjector {
    /**
     * Assigned in onCreate. Static readers elsewhere, such as AppPaths and the FileDownloader
     * setup, depend on it being set before they use it.
     */
    private static AppApplication instance;
    /**
     * Set in onTrimMemory when the UI is hidden and cleared by the next onActivityResumed. In the
     * code here it only drives the log lines for the background and foreground transitions.
     */
    private boolean inBackground = false;

    /**
     * Room database built by initDatabase. It is null until then, and getDatabase reports that
     * case by returning null.
     */
    private static BaseDatabase database;
    /**
     * Built once in onCreate and used there to inject this application.
     */
    private static volatile AppInjector appComponent;

    /**
     * Filled by appComponent.inject in onCreate, or by AppApplicationInjector. activityInjector()
     * returns it so activities can inject themselves through AndroidInjection.
     */
    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component is built because AppModule receives this instance and
        // FileDownloader.setup below reads it through getInstance().
        instance = this;
        appComponent = AppComponentImpl.newBuilder().appModule(new AppModule(instance))
                .networkModule(new NetworkModule()).build();
        // Must follow build(). This call populates activityInjector before any activity can ask
        // for it.
        appComponent.inject(instance);
        //数据库初始化
        initDatabase(getApplicationContext());
        //文件下载
        FileDownloader.setup(AppApplication.getInstance());
        //preference初始化
        PreferenceUtils.getInstance(instance);
        //toast
        initToasty();
        //记录activity及前后台切换
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        //蓝牙状态监听
        IntentFilter bleFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Besides the adapter on/off changes, the receiver also gets ACL connect and disconnect
        // broadcasts and bond-state changes for remote devices.
        bleFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bleFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bleFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered on the application rather than an activity, so delivery does not depend on
        // which screen is in front.
        registerReceiver(new StateChangedBroadcastReceive(), bleFilter);
        //数据统计
        UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", "Umeng", 1, null);
        // Pages are reported by hand: BaseActivity and BaseGuideActivity call
        // MobclickAgent.onResume and onPause themselves.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Returns null if called before onCreate has assigned the instance.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    /**
     * Global toast setup: icons keep their own colors, and queueing is turned off for successive
     * toasts.
     */
    private void initToasty() {
        Toasty.Config.getInstance()
                .tintIcon(false)
                .allowQueue(false).apply();
    }

    /**
     * 数据库初始化
     */
    public void initDatabase(Context context) {
        // stetho for android debug Cache
        Stetho.initializeWithDefaults(context);
        // Registers the 1 to 2, 2 to 3 and 3 to 4 migrations so Room can upgrade an existing
        // reader_db one step at a time. allowMainThreadQueries lets callers query on the UI
        // thread.
        database = Room.databaseBuilder(context.getApplicationContext(), BaseDatabase.class, "reader_db").allowMainThreadQueries().addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3).addMigrations(MIGRATION_3_4).build();
        Log.i("AppApplication", "initDB: init database");
    }

    /**
     * Returns the database built in initDatabase. If that has not run yet, it prints a notice to
     * standard output and returns null, so callers must handle null.
     */
    public static BaseDatabase getDatabase() {
        if (database == null) {
            System.out.print("not init database");
            return null;
        }
        return database;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives once all of the app's UI is out of view, and this code
        // treats it as entering the background.
        if (level == Application.TRIM_MEMORY_UI_HIDDEN) {
            inBackground = true;
            Log.i("AppApplication", "onTrimMemory: app 进入后台");
            // The BLE service is unbound only when AppManager holds no activities. While
            // LifecycleCallbacks still has activities recorded, the service stays bound.
            if (AppManager.getInstance().getActivityCount() == 0) {
                //当前为后台停止时，需要停止蓝牙服务
                Log.i("AppApplication", "onTrimMemory: 解绑蓝牙服务");
                BleClientManager.getInstance().unbindBleService(getApplicationContext());
            }
        }
    }

    /**
     * Adds each created activity to AppManager and removes each destroyed one, so getActivityCount
     * in onTrimMemory reflects live activities. On resume it clears inBackground to log the return
     * to the foreground.
     */
    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            AppManager.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (inBackground) {
                inBackground = false;
                //当前为后台到前台切换
                Log.i("AppApplication", "onActivityResumed: app 回到前台");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppManager.getInstance().removeActivity(activity);
        }
    }

    /**
     * 数据库升级
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // ALTER TABLE ADD COLUMN gives existing rows NULL in the new create_time column.
            database.execSQL("ALTER TABLE log_table ADD COLUMN create_time TEXT");
        }
    };
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE log_table ADD COLUMN create_time TEXT");
        }
    };
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates user_info only if it is absent. Column names, types, NOT NULL flags and
            // defaults must match what Room expects for version 4, or Room's schema check fails
            // when the database opens.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY autoincrement," +
                    "`area_code` TEXT ," +
                    "`account_name` TEXT, " +
                    "`user_vision` INTEGER NOT NULL DEFAULT 0, " +
                    "`avatar_url` TEXT, " +
                    "`nick_name` TEXT, " +
                    "`user_age` INTEGER NOT NULL, " +
                    "`user_address` TEXT, " +
                    "`rec_material` TEXT)");
        }
    };
}
