package reminders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Metadata;

import java.util.ArrayList;
import java.util.List;

import app.core.ReminderTextFormatter;

import android.view.LayoutInflater;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.domain.ReminderDetails;

import kotlin.jvm.internal.Intrinsics;

import pl.com.obralio.dci.common.IntentExtras;

import org.threeten.bp.format.DateTimeFormatter;

@Metadata(d1 = "\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u001d\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\b\u0010\u0011\u001a\u00020\u0012H\u0016J\u0018\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u0012H\u0016J\u0018\u0010\u0017\u001a\u00020\u00022\u0006\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u0012H\u0016J\u0014\u0010\u001b\u001a\u00020\u00142\f\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u000f0\u001dR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n \f*\u0004\u0018\u00010\u000b0\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010\r\u001a\u0012\u0012\u0004\u0012\u00020\u000f0\u000ej\b\u0012\u0004\u0012\u00020\u000f`\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e", d2 = {"Lpl/com/obralio/dci/activities/reminders/ReminderAdapter;", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "Lpl/com/obralio/dci/activities/reminders/ReminderViewHolder;", "context", "Landroid/content/Context;", "mReminderTimeFormatter", "Lpl/com/obralio/dci/services/ReminderTimeFormatter;", "mDeleteListener", "Lpl/com/obralio/dci/activities/reminders/DeleteReminderListener;", "(Landroid/content/Context;Lpl/com/obralio/dci/services/ReminderTimeFormatter;Lpl/com/obralio/dci/activities/reminders/DeleteReminderListener;)V", "mDateTimeFormatter", "Lorg/threeten/bp/format/DateTimeFormatter;", "kotlin.jvm.PlatformType", "mReminders", "Ljava/util/ArrayList;", "Lpl/com/obralio/dci/domain/ReminderDetails;", "Lkotlin/collections/ArrayList;", "getItemCount", "", "onBindViewHolder", "", "holder", "position", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "setReminders", "reminders", "", "app_prodRelease"}, mv = {1, 1, 16})
public final class ReminderAdapter extends RecyclerView.Adapter {
    public final DateTimeFormatter mDateTimeFormatter;
    public final ArrayList<ReminderDetails> mReminders;
    public final Context context;
    public final ReminderTextFormatter mReminderTimeFormatter;
    public final DeleteReminderListener mDeleteListener;


    public void onBindViewHolder(final ReminderViewHolder holder, final int position) {
        if (holder == null) Intrinsics.checkNotNullParameter(holder, "holder");

        synchronized (mReminders) {
            ReminderDetails reminder = mReminders.get(position);
            holder.outputName.setText(reminder.getContentTitle());
            holder.outputDate.setText(IntentExtras.toDateTime(reminder.getStartDate()).format(mDateTimeFormatter));
            holder.outputWhen.setText(mReminderTimeFormatter.formatReminder(reminder.getTime()));
            holder.channelName.setText(reminder.getChannelName());
            holder.channelLogo.setVisibility(4);
            holder.channelName.setVisibility(View.VISIBLE);

            String mResourceStr = reminder.getChannelLogo();
            if( mResourceStr!=null )
            {
                holder.channelLogo.setVisibility( View.VISIBLE );
                holder.channelName.setVisibility( View.GONE );

                int resourceId = context.getResources().getIdentifier( mResourceStr,
                        "drawable", context.getPackageName() );

                if( resourceId>0 )
                {
                    holder.channelLogo.setImageResource(resourceId);
                }
                else
                {
                    holder.channelName.setVisibility( View.VISIBLE );
                    holder.channelLogo.setVisibility( View.INVISIBLE );
                }
            }

            holder.outputName.setSelected(true);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    mDeleteListener.onTimeChanged(mReminders.get(position).getId());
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

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mReminders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((ReminderViewHolder)holder, position);
    }

    public ReminderAdapter(Context context, ReminderTextFormatter reminderTimeFormatter, DeleteReminderListener deleteListener) {
        if (context == null) Intrinsics.checkNotNullParameter(context, "context");
        if (reminderTimeFormatter == null) Intrinsics.checkNotNullParameter(reminderTimeFormatter, "mReminderTimeFormatter");
        if (deleteListener == null) Intrinsics.checkNotNullParameter(deleteListener, "mDeleteListener");

        this.context = context;
        this.mReminderTimeFormatter = reminderTimeFormatter;
        this.mDeleteListener = deleteListener;
        this.mReminders = new ArrayList();
        this.mDateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    }
}
