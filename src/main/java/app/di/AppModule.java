/*
 * Builds app-wide objects from the SuperRemote application: the AuthenticationHolder, the
 * Application itself, an AuthenticationClient, a Jackson ObjectMapper, schedulers, the Room
 * DciDatabase and a DeviceManagerFactoryImpl. Methods that take arguments first reject nulls
 * through Intrinsics.checkNotNullParameter, which throws with the parameter name, so the following
 * throw null is not reached. The module keeps no state, so any sharing of these objects depends on
 * how its callers scope them.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.AuthenticationService;
import pl.com.obralio.dci.services.api.AuthenticationApi;
import client.AuthenticationClient;
import app.core.AuthenticationHolder;
import app.core.SessionManager;
import json.ObjectMapperFactory;
import app.device.DeviceManagerFactory;
import app.device.DeviceManagerFactoryImpl;
import migrations.Migrations;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.databases.DciDatabase;
import app.ids.AppSchedulers;
import sync.RoomRepository;

public final class AppModule {
    public final AuthenticationHolder provideAuthenticationHolder(SuperRemote app, DciDatabase database) {
        if (app == null) {
            Intrinsics.checkNotNullParameter(null, "app");
            throw null;
        }
        if (database == null) {
            Intrinsics.checkNotNullParameter(null, "database");
            throw null;
        }
        // A null app or database is rejected before SessionManager.Companion.build runs.
        return SessionManager.Companion.build(app, database);
    }

    /**
     * The same SuperRemote instance is handed out under its Application type, so requests for
     * Application get that object.
     */
    public final Application provideApplication(SuperRemote app) {
        if (app == null) {
            Intrinsics.checkNotNullParameter(null, "app");
            throw null;
        }
        return app;
    }

    public final AuthenticationService provideAuthenticationService(AppSchedulers schedulers, AuthenticationApi api) {
        if (schedulers == null) {
            Intrinsics.checkNotNullParameter(null, "schedulers");
            throw null;
        }
        if (api == null) {
            Intrinsics.checkNotNullParameter(null, "api");
            throw null;
        }
        return new AuthenticationClient(schedulers, api);
    }

    public final ObjectMapper provideObjectMapper() {
        return ObjectMapperFactory.create();
    }

    public final AppSchedulers provideSchedulers() {
        return new AppSchedulers();
    }

    /**
     * Each call creates a new Room builder and database object for the database named
     * dci_database, so callers that want one shared database must reuse the result.
     */
    public final DciDatabase provideDatabase(SuperRemote app) {
        if (app == null) {
            Intrinsics.checkNotNullParameter(null, "app");
            throw null;
        }
        RoomDatabase.Builder<DciDatabase> builder = Room.databaseBuilder(app.getApplicationContext(), DciDatabase.class, "dci_database");
        // Each registered migration gives Room a path between two schema versions, and a version
        // change with no matching path makes Room fail when the database opens.
        builder.addMigrations(Migrations.FIRST_MIGRATION);
        builder.addMigrations(Migrations.SECOND_MIGRATION);
        builder.addMigrations(Migrations.THIRD_MIGRATION);
        builder.addMigrations(Migrations.FOURTH_MIGRATION);
        builder.addMigrations(Migrations.FIFTH_MIGRATION);
        DciDatabase database = builder.build();
        // The built database is checked for null before returning, and a null raises an exception
        // that carries the label text.
        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(app\u2026_99)\n            .build()");
        return database;
    }

    public final DeviceManagerFactory provideDeviceManagerFactory(RoomRepository roomRepository, app.resources.DeviceFactory deviceFactory) {
        if (roomRepository == null) {
            Intrinsics.checkNotNullParameter(null, "roomRepository");
            throw null;
        }
        if (deviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "deviceFactory");
            throw null;
        }
        return new DeviceManagerFactoryImpl(roomRepository, deviceFactory);
    }
}
