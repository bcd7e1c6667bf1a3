/*
 * Builds the HTTP stack step by step: new OkHttpClient and Retrofit builders, then a client with
 * URL rewriting, a disk cache, timeouts and retry, then a Retrofit using that client with RxJava2
 * and Gson support, and finally the ApiService proxy. The factory classes call these methods in
 * that chain, so each step receives the output of the one before. Both inner interceptors read
 * shared static state on every request: HttpUrlConstant.BASE_URL and RxUtils.isNetworkConnected.
 */
package com.ralranix.readerphone.di.module;

import android.util.Log;

import com.ralranix.readerphone.app.AppPaths;
import com.ralranix.readerphone.core.http.api.ApiService;
import com.ralranix.readerphone.core.http.common.HttpUrlConstant;
import com.ralranix.readerphone.core.http.support.RxUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *     desc   : Network 依赖注入
 * </pre>
 */
public class NetworkModule {

    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Mutates the builder it is given, so calling this twice with one builder would register every
     * interceptor twice.
     */
    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        // Registered as an application interceptor, so the rewritten URL is what the cache and the
        // network layer see.
        builder.addInterceptor(new BaseUrlInterceptor());
        // 设置缓存目录
        File cacheDirectory = new File(AppPaths.NET_CACHE_DIR);
        // 50 * 1024 * 1024 = 52,428,800 bytes, the maximum size of the cache under
        // AppPaths.NET_CACHE_DIR.
        Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024);

        CacheInterceptor cacheInterceptor = new CacheInterceptor();

        // The same instance serves both roles. As a network interceptor it rewrites server
        // responses before they are written to the cache. As an application interceptor it forces
        // a cache-only request when offline and rewrites the response the caller finally receives.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(cacheInterceptor);
        builder.cache(cache);
        // 设置超时时间
        builder.connectTimeout(20, TimeUnit.SECONDS);
        // Connect, read and write timeouts are each 20 seconds.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // 错误重连
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }


    /**
     * Thin wrapper that lets RetrofitFactory reach the private buildRetrofit.
     */
    Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return buildRetrofit(builder, client);
    }

    ApiService provideApiService(Retrofit retrofit) {
        // Retrofit generates the ApiService implementation, so every call on it goes through the
        // client configured above.
        return retrofit.create(ApiService.class);
    }


    /**
     * baseUrl must be set before build, or Retrofit throws IllegalStateException; the other
     * builder calls can come in any order.
     */
    private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return builder
                .baseUrl(HttpUrlConstant.BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 根据传入的Baseurl 修改
     *
     */
    private class BaseUrlInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Logs the base URL on every request.
            Log.i("httpIml", "intercept: " + HttpUrlConstant.BASE_URL);
            // BASE_URL is parsed on each request rather than once when the client is built.
            HttpUrl newBaseUrl = HttpUrl.parse(HttpUrlConstant.BASE_URL);
            HttpUrl oldHttpUrl = request.url();
            // Java assertions are off unless enabled, so if BASE_URL does not parse, HttpUrl.parse
            // returns null and the scheme() call below throws NullPointerException.
            assert newBaseUrl != null;
            // Only the scheme, host and port are swapped; path, query and fragment are kept. For
            // example, a request with scheme http, host a and path /x, against a base with scheme
            // https and host b, becomes https on host b, port 443 (the https default that
            // HttpUrl.port reports), path /x.
            HttpUrl newFullUrl = oldHttpUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            return chain.proceed(request.newBuilder().url(newFullUrl).build());
        }
    }

    /**
     * 配置okhttp 的缓存拦截器
     *
     */
    private class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 网络状态判断
            if (!RxUtils.isNetworkConnected()) {
                // Offline, FORCE_CACHE makes OkHttp answer only from the cache; if nothing usable
                // is cached, OkHttp returns a 504 response instead of touching the network.
                request = request
                        .newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            // Connectivity is checked again after proceed, so this branch can differ from the
            // request-side check if the network changed during the call.
            if (RxUtils.isNetworkConnected()) {
                int maxAge = 0;
                // 有网络时, 不缓存, 最大保存时长为0
                response = response
                        .newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 无网络时，设置超时为4周
                int maxStale = 60 * 60 * 24 * 28;
                // maxStale is 60 * 60 * 24 * 28 = 2,419,200 seconds. only-if-cached together with
                // this max-stale lets cached copies up to that age be used while offline.
                response = response
                        .newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    }
}
