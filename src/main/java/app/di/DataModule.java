/*
 * Builds the app's Retrofit clients and the REST interfaces created from them. Both clients go
 * through client, so they share the server_base_url string, a Jackson converter using the injected
 * ObjectMapper and RxJava 2 call adapters. They differ only in the OkHttpClient. Every API method
 * just calls create on the Retrofit it is handed, so how the graph supplies that argument decides
 * which client an interface uses.
 */
package app.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import api.RoomApi;
import api.ServiceProviderApi;
import api.SyncService;
import app.core.AuthenticationHolder;
import okhttp3.OkHttpClient;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.services.api.AuthenticationApi;
import pl.com.obralio.dci.services.api.EpgApi;
import pl.com.obralio.dci.services.api.SearchApi;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The two clients of the app's server (its address is the server_base_url setting) and the APIs on them: the account
 * calls go through the plain client, every other call through the one that carries the signed-in user's token.
 */
public final class DataModule {

    public final Retrofit provideApiClient(Context app, ObjectMapper mapper, AuthenticationHolder authenticationHolder) {
        // The interceptor runs per request and calls getBearer at send time, so a token set after
        // this client was built is still used. header replaces any Authorization value already on
        // the request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", authenticationHolder.getBearer()).build()))
                .build();
        return client(app, mapper, client);
    }

    public final Retrofit provideAuthApiClient(Context app, ObjectMapper mapper) {
        return client(app, mapper, new OkHttpClient());
    }

    private static Retrofit client(Context app, ObjectMapper mapper, OkHttpClient client) {
        // baseUrl throws IllegalArgumentException unless the string is a valid URL whose path ends
        // in a slash.
        return new Retrofit.Builder()
                .baseUrl(app.getString(R.string.server_base_url))
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public final SyncService provideSyncApi(Retrofit apiClient) {
        return apiClient.create(SyncService.class);
    }

    public final ServiceProviderApi provideServiceProviderApi(Retrofit apiClient) {
        return apiClient.create(ServiceProviderApi.class);
    }

    public final AuthenticationApi provideAuthApi(Retrofit authApiClient) {
        return authApiClient.create(AuthenticationApi.class);
    }

    public final RoomApi provideRoomApi(Retrofit apiClient) {
        return apiClient.create(RoomApi.class);
    }

    public final EpgApi provideEpgApi(Retrofit apiClient) {
        return apiClient.create(EpgApi.class);
    }

    public final SearchApi provideSearchApi(Retrofit apiClient) {
        return apiClient.create(SearchApi.class);
    }
}
