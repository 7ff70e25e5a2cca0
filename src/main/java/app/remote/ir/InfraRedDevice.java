package app.remote.ir;

import app.resources.CommandQueue;
import app.resources.ControllableDevice;

import app.remote.ir.RemoteKeyWrapper;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import pl.com.obralio.dci.domain.RemoteCommand;

@Metadata(d1 = "\0X\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0010\b\n\0\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0018\u001a\u00020\u0019H\u0016J\u001e\u0010\u001a\u001a\b\u0012\u0004\u0012\u00020\u00190\u001b2\u0006\u0010\u001c\u001a\u00020\u00152\u0006\u0010\u001d\u001a\u00020\u001eH\u0016J'\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020\u00190\u001b2\u0006\u0010 \u001a\u00020\t2\n\b\u0002\u0010!\u001a\u0004\u0018\u00010\u0015H\u0002\u00a2\u0006\u0002\u0010\"J\u0016\u0010#\u001a\b\u0012\u0004\u0012\u00020\u00190\u001b2\u0006\u0010 \u001a\u00020\tH\u0016J\u0016\u0010$\u001a\b\u0012\u0004\u0012\u00020\u00190\u001b2\u0006\u0010%\u001a\u00020&H\u0016R\u001a\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0011\u0010\f\u001a\u00020\r\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000fR\u0014\u0010\u0010\u001a\u00020\u0011X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0013R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0014\u001a\u00020\u0015\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006'", d2 = {"Lpl/com/obralio/dci/remote/ir/InfraRedDevice;", "Lpl/com/obralio/dci/remote/ControllableDevice;", "service", "Lpl/com/obralio/dci/remote/ir/InfraRedService;", "remote", "Lpl/com/obralio/dci/remote/ir/RemoteWrapper;", "(Lpl/com/obralio/dci/remote/ir/InfraRedService;Lpl/com/obralio/dci/remote/ir/RemoteWrapper;)V", "availableKeys", "", "Lpl/com/obralio/dci/domain/RemoteCommand;", "getAvailableKeys", "()Ljava/util/List;", "queue", "Lpl/com/obralio/dci/remote/CommandQueue;", "getQueue", "()Lpl/com/obralio/dci/remote/CommandQueue;", "readableName", "", "getReadableName", "()Ljava/lang/String;", "remoteId", "", "getRemoteId", "()J", "disconnect", "", "ensureConnected", "Lio/reactivex/Maybe;", "timeout", "sendWol", "", "sendCommand", "command", "delay", "(Lpl/com/obralio/dci/domain/RemoteCommand;Ljava/lang/Long;)Lio/reactivex/Maybe;", "sendKey", "setChannel", "number", "", "remote_release"}, mv = {1, 1, 16})
public final class InfraRedDevice implements ControllableDevice {
   public final KeySequenceCycler remote;
   public final CommandQueue queue;
   public final String readableName;
   public final long remoteId;
   public final List<RemoteCommand> availableKeys;
   public final InfraRedService service;

   @Override
   public String getReadableName() {
      return this.readableName;
   }

   @Override
   public Maybe<Unit> sendKey(RemoteCommand command) {
      return this.sendCommand(command, (Long)null);
   }

   @Override
   public Maybe<Unit> setChannel(int number) {
      CharSequence digits = String.valueOf(number);
      Collection<RemoteCommand> keys = new ArrayList<>(digits.length());

      for (int i = 0; i < digits.length(); ++i) {
         RemoteCommand key;
         switch (digits.charAt(i)) {
         case '0':
            key = RemoteCommand.KEY_0;
            break;
         case '1':
            key = RemoteCommand.KEY_1;
            break;
         case '2':
            key = RemoteCommand.KEY_2;
            break;
         case '3':
            key = RemoteCommand.KEY_3;
            break;
         case '4':
            key = RemoteCommand.KEY_4;
            break;
         case '5':
            key = RemoteCommand.KEY_5;
            break;
         case '6':
            key = RemoteCommand.KEY_6;
            break;
         case '7':
            key = RemoteCommand.KEY_7;
            break;
         case '8':
            key = RemoteCommand.KEY_8;
            break;
         case '9':
            key = RemoteCommand.KEY_9;
            break;
         default:
            key = RemoteCommand.KEY_0;
            break;
         }

         keys.add(key);
      }

      // Each digit is queued with a short delay, followed by OK to confirm the channel.
      Iterable<RemoteCommand> sequence = CollectionsKt.plus(keys, RemoteCommand.OK);
      Collection<Maybe<Unit>> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sequence, 10));

      for (RemoteCommand command : sequence) {
         results.add(this.sendCommand(command, 333L));
      }

      return Maybe.just(Unit.INSTANCE);
   }

   @Override
   public Maybe<Unit> ensureConnected(long remoteId, boolean ensureConnected) {
      return Maybe.just(Unit.INSTANCE);
   }

   public final Maybe<Unit> sendCommand(RemoteCommand command, Long delay) {
      Maybe<Unit> result;
      RemoteKeyWrapper keyWrapper = this.remote.findKey(command);
      if (keyWrapper != null) {
         this.queue.enqueue(this, delay, false, new SendKeyAction(keyWrapper, this, delay));
         result = Maybe.just(Unit.INSTANCE);
         if (result != null) {
            return result;
         }
      }

      result = Maybe.empty();
      return result;
   }

   @Override
   public void disconnect() {
      this.queue.clear();
   }

   @Override
   public List<RemoteCommand> getAvailableKeys() {
      return this.availableKeys;
   }

   public InfraRedDevice(InfraRedService service, KeySequenceCycler remote) {
      this.service = service;
      this.remote = remote;
      this.remoteId = this.remote.id;
      this.queue = new CommandQueue();
      this.readableName = this.remote.name;
      RemoteCommand[] commands = RemoteCommand.values();
      ArrayList<RemoteCommand> supported = new ArrayList<>();

      for (RemoteCommand command : commands) {
         if (this.remote.findKey(command) != null) {
            supported.add(command);
         }
      }

      this.availableKeys = supported;
   }
}
