/*
 * Holds the application instance and supplies the data layer. It builds a DataManager from an
 * HttpHelper and a DbHelper, and it returns DbHelperImp and HttpHelperImpl unchanged as their
 * interface types. The package-private methods are reached through AppApplicationFactory,
 * RepositoryFactory and HttpHelperFactory.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.db.DbHelper;
import com.ralranix.readerphone.core.db.impl.DbHelperImp;
import com.ralranix.readerphone.core.http.HttpHelper;
import com.ralranix.readerphone.core.http.HttpHelperImpl;

/**
 * <pre>
 *     desc   : App 依赖注入
 * </pre>
 */
public class AppModule {

    private final AppApplication application;


    public AppModule(AppApplication application) {
        this.application = application;
    }

    AppApplication getApplication() {
        return application;
    }


    /**
     * 将注册本地数据源,以及远程数据源进行完整的关联
     *
     * @param httpHelper httpHelper
     * @param dbHelper   dbSource
     * @return dataManager
     */
    DataManager provideRepository(HttpHelper httpHelper, DbHelper dbHelper) {
        // Every call constructs a new DataManager, so any sharing depends on how the caller scopes
        // it.
        return new DataManager(httpHelper, dbHelper);
    }

    DbHelper provideDbHelper(DbHelperImp dbHelperImp) {
        // The implementation is returned as is; the only effect is to expose it as the DbHelper
        // interface.
        return dbHelperImp;
    }

    /**
     * 远程数据源
     */
    HttpHelper bindHttpHelper(HttpHelperImpl httpHelperImpl) {
        return httpHelperImpl;
    }
}
