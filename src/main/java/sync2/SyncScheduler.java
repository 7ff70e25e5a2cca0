package sync2;

import android.os.Build;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import model.WorkSpec;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pl.com.obralio.dci.services.api.domain.commands.Synchronize;
import pl.com.obralio.dci.services.sync.SyncWorker;

import intrinsics.Intrinsics;

import work.Constraints;
import work.Data;
import work.ExistingWorkPolicy;
import work.Logger;
import work.NetworkType;
import work.OneTimeWorkRequest;
import work.Operation;

import impl.WorkContinuationImpl;
import impl.WorkManagerImpl;

import utils.EnqueueRunnable;

import taskexecutor.WorkManagerTaskExecutor;

/**
 * Queues a one-off sync job that carries a Synchronize command serialized as JSON.
 */
public final class SyncScheduler {
    public final ObjectMapper mapper;

    public final void enqueueSync(Synchronize cmd) throws JsonProcessingException
    {
        if (cmd == null)
            Intrinsics.throwParameterIsNullException("command");


        OneTimeWorkRequest.Builder builder = (new OneTimeWorkRequest.Builder(SyncWorker.class));
        Map<String, String> values = new HashMap<String, String>();
        // A serialization failure throws JsonProcessingException before anything is built or
        // queued.
        values.put("json", this.mapper.writeValueAsString(cmd));
        final Data data = new Data(values);
        Data.a(data);
        builder.mWorkSpec.input = (data);
        Constraints.Builder constraintsBuilder = (new Constraints.Builder());
        // The sync runs only while a network connection is available.
        constraintsBuilder.mRequiredNetworkType = NetworkType.CONNECTED;
        Constraints constraints =  new Constraints(constraintsBuilder);
        builder.mWorkSpec.constraints = (constraints);
        // Both checks need a device-idle constraint, which this method never requests.
        if (builder.mBackoffCriteriaSet && Build.VERSION.SDK_INT >= 23 && builder.mWorkSpec.constraints.mRequiresDeviceIdle) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }

        if (builder.mWorkSpec.runInForeground && Build.VERSION.SDK_INT >= 23 && builder.mWorkSpec.constraints.mRequiresDeviceIdle) {
            throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
        }

        OneTimeWorkRequest request = new OneTimeWorkRequest(builder);
        // The request is already built; the builder now gets a random id and a WorkSpec copy
        // carrying that id.
        OneTimeWorkRequest.Builder oneTimeBuilder = builder;
        UUID id = UUID.randomUUID();
        oneTimeBuilder.mId = id;
        WorkSpec spec = new WorkSpec(oneTimeBuilder.mWorkSpec);
        oneTimeBuilder.mWorkSpec = spec;
        spec.id = (oneTimeBuilder.mId.toString());
        Intrinsics.checkExpressionValueIsNotNull(request, "OneTimeWorkRequest.Build\u2026d())\n            .build()");
        // Every sync shares the unique work name WORK_SYNC.
        String enqueuedWorkName="WORK_SYNC";
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        // Thrown when no WorkManager instance exists yet.
        if (workManager == null) {
            throw (new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider."));
        }
        // APPEND chains a new sync after any unfinished one under the same name instead of
        // replacing it.
        ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.APPEND;
        List requests = Collections.singletonList(request);
        WorkContinuationImpl operation = new WorkContinuationImpl(workManager, enqueuedWorkName, existingWorkPolicy, requests);
        // The continuation is enqueued on the background executor only once.
        if (!operation.mEnqueued) {
            EnqueueRunnable runnable =new EnqueueRunnable(operation);
            ((WorkManagerTaskExecutor) operation.mWorkManagerImpl.mWorkTaskExecutor).mBackgroundExecutor.execute(runnable);
            // Read right after handing the runnable to the executor, not after it has run.
            operation.mOperation = runnable.mOperation;
        } else {
            Logger.get().d(WorkContinuationImpl.TAG, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", operation.mIds)));
        }
        Operation enqueueOperation = operation.mOperation;
    }

    public SyncScheduler(ObjectMapper mapper) {
        if (mapper == null)
            Intrinsics.throwParameterIsNullException("mapper");
        this.mapper = mapper;
    }
}
