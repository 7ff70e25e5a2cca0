package pl.com.obralio.dci.services.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.SyncService
import app.di.ChildWorkerFactory
import com.fasterxml.jackson.databind.ObjectMapper
import pl.com.obralio.dci.services.api.domain.commands.Synchronize
import java.io.IOException

/**
 * Sends one Synchronize command (the "json" input that SyncScheduler queued) through the sync call. A network failure
 * is retried later; a call the server refuses fails.
 */
class SyncWorker(context: Context, params: WorkerParameters, private val service: SyncService,
                 private val mapper: ObjectMapper) : Worker(context, params) {

    override fun doWork(): Result {
        val command = mapper.readValue(inputData.getString("json"), Synchronize::class.java)
        return try {
            service.sync(command).blockingAwait()
            Result.success()
        } catch (e: RuntimeException) {
            if (e.cause is IOException) Result.retry() else Result.failure()
        }
    }

    class Factory(@JvmField val primaryDependency: SyncService, @JvmField val secondaryDependency: ObjectMapper) :
            ChildWorkerFactory
}
