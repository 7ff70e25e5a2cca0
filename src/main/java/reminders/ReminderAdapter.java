/*
 * Shows a list of reminders as RecyclerView rows. setReminders replaces the held list under the
 * list's lock and asks for a full redraw. onCreateViewHolder inflates the row layout and lets
 * ReminderViewHolder find its six views. onBindViewHolder fills a row with title, formatted start
 * date, formatted reminder time, and either a channel logo drawable or the channel name. Tapping a
 * row's delete button sends that reminder's id to the delete listener and reports one removed row
 * at that position.
 */
package reminders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.ReminderTextFormatter;

import android.view.LayoutInflater;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.domain.ReminderDetails;

import kotlin.jvm.internal.Intrinsics;

import pl.com.obralio.dci.common.IntentExtras;

import org.threeten.bp.format.DateTimeFormatter;

public final class ReminderAdapter extends RecyclerView.Adapter {
    /**
     * Pattern "yyyy-MM-dd HH:mm" gives a four-digit year, two-digit month and day, and a 24-hour
     * time to the minute.
     */
    public final DateTimeFormatter mDateTimeFormatter;
    /**
     * Used as the lock for reading rows during binding and for replacing the contents in
     * setReminders.
     */
    public final ArrayList<ReminderDetails> mReminders;
    public final Context context;
    public final ReminderTextFormatter mReminderTimeFormatter;
    public final DeleteReminderListener mDeleteListener;


    public void onBindViewHolder(final ReminderViewHolder holder, final int position) {
        // The check only runs for null, and then throws NullPointerException naming "holder".
        if (holder == null) Intrinsics.checkNotNullParameter(holder, "holder");

        synchronized (mReminders) {
            ReminderDetails reminder = mReminders.get(position);
            holder.outputName.setText(reminder.getContentTitle());
            holder.outputDate.setText(IntentExtras.toDateTime(reminder.getStartDate()).format(mDateTimeFormatter));
            holder.outputWhen.setText(mReminderTimeFormatter.formatReminder(reminder.getTime()));
            holder.channelName.setText(reminder.getChannelName());
            // Rows are recycled, so the default state is reset here: the name is shown and the
            // logo is hidden, in case an earlier bind showed a logo.
            holder.channelLogo.setVisibility(View.INVISIBLE);
            holder.channelName.setVisibility(View.VISIBLE);

            String logo = reminder.getChannelLogo();
            if( logo!=null )
            {
                holder.channelLogo.setVisibility( View.VISIBLE );
                holder.channelName.setVisibility( View.GONE );

                // Looks up a drawable whose resource name is the logo string in the app's own
                // package; getIdentifier returns 0 when none exists.
                int resourceId = context.getResources().getIdentifier( logo,
                        "drawable", context.getPackageName() );

                if( resourceId>0 )
                {
                    holder.channelLogo.setImageResource(resourceId);
                }
                else
                {
                    // No matching drawable, so the row falls back to the channel name; INVISIBLE
                    // keeps the logo's space in the layout.
                    holder.channelName.setVisibility( View.VISIBLE );
                    holder.channelLogo.setVisibility( View.INVISIBLE );
                }
            }

            holder.outputName.setSelected(true);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    // Reads the reminder at the position captured at bind time, from the list as
                    // it is when the button is tapped.
                    mDeleteListener.onDeleteReminder(mReminders.get(position).getId());
                    ReminderAdapter.this.notifyItemRangeRemoved(position, 1);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) Intrinsics.checkNotNullParameter(parent, "parent");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reminder, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        // Mask 126 is 2 + 4 + 8 + 16 + 32 + 64, which sets all six lookup bits, so every null
        // argument is replaced by a view found in the inflated row.
        return new ReminderViewHolder(view,null,null,
                null,null,null,null,126);
    }

    public final void setReminders(List<ReminderDetails> reminders) {
        if (reminders == null)
            Intrinsics.checkNotNullParameter(reminders, "reminders");

        synchronized (mReminders) {
            mReminders.clear();
            mReminders.addAll(reminders);
        }

        // Called after the lock is released; it makes every visible row bind again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mReminders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by onCreateViewHolder, which always returns a
        // ReminderViewHolder.
        this.onBindViewHolder((ReminderViewHolder)holder, position);
    }

    public ReminderAdapter(Context context, ReminderTextFormatter reminderTimeFormatter, DeleteReminderListener deleteListener) {
        if (context == null) Intrinsics.checkNotNullParameter(context, "context");
        // The exception message for a null formatter names "mReminderTimeFormatter" rather than
        // the parameter name.
        if (reminderTimeFormatter == null) Intrinsics.checkNotNullParameter(reminderTimeFormatter, "mReminderTimeFormatter");
        if (deleteListener == null) Intrinsics.checkNotNullParameter(deleteListener, "mDeleteListener");

        this.context = context;
        this.mReminderTimeFormatter = reminderTimeFormatter;
        this.mDeleteListener = deleteListener;
        this.mReminders = new ArrayList();
        this.mDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    }
}
