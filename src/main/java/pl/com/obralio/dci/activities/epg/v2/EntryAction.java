/*
 * Routes an EPG entry tapped in the list to one of two dialogs held by the owning fragment. Code 0
 * logs an analytics event and opens the reminder dialog, and code 1 opens the details dialog. Both
 * hand the dialog the fragment's reminderCreated callback.
 */
package pl.com.obralio.dci.activities.epg.v2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pl.com.obralio.dci.activities.ReminderDialogBuilder;
import pl.com.obralio.dci.domain.EpgEntry;

public final class EntryAction extends Lambda implements Function1 {
   // 0 opens the reminder dialog, 1 opens the details dialog
   public final int action;
   public final EpgFragment fragment;

   @Override
   public final Object invoke(Object value) {
      EpgEntry entry;
      // The code is final and set at construction, so an instance always takes the same branch;
      // the fragment builds one instance per code.
      switch(this.action) {
      case 0:
         entry = (EpgEntry) value;
         AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("open_create_reminder_dialog", Bundle.EMPTY);
         ReminderDialogBuilder reminderBuilder = this.fragment.getReminderDialogBuilder();
         Context reminderContext = this.fragment.requireContext();
         reminderBuilder.show(reminderContext, entry, this.fragment.reminderCreated);
         return Unit.INSTANCE;
      case 1:
         entry = (EpgEntry) value;
         EpgDetailsDialogBuilder detailsBuilder = this.fragment.getEpgDetailsDialogBuilder();
         Context detailsContext = this.fragment.requireContext();
         detailsBuilder.show(detailsContext, entry, this.fragment.reminderCreated);
         return Unit.INSTANCE;
      default:
         throw (RuntimeException) null;
      }
   }

   public EntryAction(int action, EpgFragment fragment) {
      super(1);
      this.action = action;
      this.fragment = fragment;
   }
}
