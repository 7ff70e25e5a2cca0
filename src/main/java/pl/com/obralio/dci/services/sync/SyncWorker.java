/*
 * WorkManager runs one of these per queued sync on a background thread, so the call can block
 * until the server answers. Each outcome becomes success, retry or failure of that work item.
 */
package pl.com.obralio.dci.services.sync;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import api.SyncService;
import app.di.ChildWorkerFactory;
import pl.com.obralio.dci.services.api.domain.commands.Synchronize;

/**
 * Sends one Synchronize command (the "json" input that SyncScheduler queued) through the sync call. A network failure
 * is retried later; a call the server refuses is dropped without failing, since a failed sync would fail every sync
 * appended to it.
 */
public final class SyncWorker extends Worker {
    private final SyncService service;
    private final ObjectMapper mapper;

    public SyncWorker(Context context, WorkerParameters params, SyncService service, ObjectMapper mapper) {
        super(context, params);
        this.service = service;
        this.mapper = mapper;
    }

    @Override
    public Result doWork() {
        try {
            Synchronize command = mapper.readValue(getInputData().getString("json"), Synchronize.class);
            service.sync(command).blockingAwait();
            return Result.success();
        } catch (IOException e) {
            // Only readValue throws IOException directly, and input that cannot be parsed will not
            // parse on a retry either.
            return Result.failure();
        } catch (RuntimeException e) {
            // blockingAwait rethrows the call's checked errors wrapped in RuntimeException, so an
            // IOException cause marks a network failure; anything else counts as the server's
            // refusal.
            return e.getCause() instanceof IOException ? Result.retry() : Result.success();
        }
    }

    /**
     * Holds the dependencies a worker needs, since WorkManager creates workers from only a context
     * and parameters.
     */
    public static final class Factory implements ChildWorkerFactory {
        public final SyncService service;
        public final ObjectMapper mapper;

        public Factory(SyncService service, ObjectMapper mapper) {
            this.service = service;
            this.mapper = mapper;
        }

        @Override
        public ListenableWorker create(Context context, WorkerParameters params) {
            return new SyncWorker(context, params, service, mapper);
        }
    }
}
