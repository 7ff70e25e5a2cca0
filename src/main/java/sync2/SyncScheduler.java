package sync2;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import pl.com.obralio.dci.services.api.domain.commands.Synchronize;
import pl.com.obralio.dci.services.sync.SyncWorker;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Queues a one-off sync job that carries a Synchronize command serialized as JSON.
 */
public final class SyncScheduler {
    public final ObjectMapper mapper;

    public final void enqueueSync(Synchronize command) throws JsonProcessingException
    {
        if (command == null)
            Intrinsics.checkNotNullParameter(command, "command");

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SyncWorker.class);
        Map<String, Object> values = new HashMap<String, Object>();
        // A serialization failure throws JsonProcessingException before anything is built or
        // queued.
        values.put("json", this.mapper.writeValueAsString(command));
        // Data refuses more than 10 240 bytes.
        final Data data = new Data.Builder().putAll(values).build();
        builder.setInputData(data);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // The sync runs only while a network connection is available.
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();
        builder.setConstraints(constraints);
        OneTimeWorkRequest request = builder.build();
        // Every sync shares the unique work name WORK_SYNC. getInstance throws
        // IllegalStateException when WorkManager was not initialized (the app initializes it with
        // its worker factory). APPEND chains a new sync after any unfinished one under the same
        // name instead of replacing it.
        WorkManager.getInstance().enqueueUniqueWork("WORK_SYNC", ExistingWorkPolicy.APPEND, request);
    }

    public SyncScheduler(ObjectMapper mapper) {
        if (mapper == null)
            Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.mapper = mapper;
    }
}
