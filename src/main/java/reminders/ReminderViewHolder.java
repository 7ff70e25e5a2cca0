/*
 * Holds the six views of one reminder row. For each view, the constructor uses either the argument
 * or, when that view's mask bit is set, the view found by id in the row. After that step, each of
 * the six and the row view itself must be non-null or the constructor throws. The fields are
 * assigned only after those checks, so a constructed holder has no null views.
 */
package reminders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView outputName;
    public final AppCompatImageView channelLogo;
    public final AppCompatTextView channelName;
    public final AppCompatTextView outputDate;
    public final AppCompatTextView outputWhen;
    public final AppCompatImageButton deleteButton;

    // Each set bit in mask makes the matching view be looked up in itemView instead of taken from the argument.
    public ReminderViewHolder(View itemView, AppCompatTextView outputName, AppCompatImageView channelLogo,
                              AppCompatTextView channelName, AppCompatTextView outputDate,
                              AppCompatTextView outputWhen, AppCompatImageButton deleteButton,
                              int mask)
    {
        super(itemView);

        // Bits 2 through 64 select views in field order; the value 1 is not tested. With 126 all
        // six are looked up, and with 0 all six come from the arguments.
        if ((mask & 2) != 0)
        {
            outputName =  itemView.findViewById(ViewIds.outputName);
            // Throws IllegalStateException naming the lookup when the row has no view with that
            // id.
            Intrinsics.checkExpressionValueIsNotNull(outputName,"itemView.outputName");
        }

        if ((mask & 4) != 0)
        {
            channelLogo =  itemView.findViewById(ViewIds.channelLogo);
            Intrinsics.checkExpressionValueIsNotNull(channelLogo,"itemView.channelLogo");
        }

        if ((mask & 8) != 0)
        {
            channelName =  itemView.findViewById(ViewIds.channelName);
            Intrinsics.checkExpressionValueIsNotNull(channelName,"itemView.channelName");
        }

        if ((mask & 16) != 0)
        {
            outputDate =  itemView.findViewById(ViewIds.outputDate);
            Intrinsics.checkExpressionValueIsNotNull(outputDate,"itemView.outputDate");
        }

        if ((mask & 32) != 0)
        {
            outputWhen =  itemView.findViewById(ViewIds.outputWhen);
            Intrinsics.checkExpressionValueIsNotNull(outputWhen,"itemView.outputWhen");
        }

        if ((mask & 64) != 0)
        {
            deleteButton =  itemView.findViewById(ViewIds.btnDelete);
            Intrinsics.checkExpressionValueIsNotNull(deleteButton,"itemView.btnDelete");
        }

        // These checks run on the final values, so a null argument whose bit is clear throws
        // NullPointerException naming that parameter.
        if (itemView == null) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
        if (outputName == null) {
            Intrinsics.checkNotNullParameter(outputName, "outputName");
        }

        if (channelLogo == null) {
            Intrinsics.checkNotNullParameter(channelLogo, "channelLogo");
        }

        if (channelName == null) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
        }

        if (outputDate == null) {
            Intrinsics.checkNotNullParameter(outputDate, "outputDate");
        }

        if (outputWhen == null) {
            Intrinsics.checkNotNullParameter(outputWhen, "outputWhen");
        }

        if (deleteButton == null) {
            // The message names "btnDelete", matching the view id rather than the parameter name.
            Intrinsics.checkNotNullParameter(deleteButton, "btnDelete");
        }

        this.outputName = outputName;
        this.channelLogo = channelLogo;
        this.channelName = channelName;
        this.outputDate = outputDate;
        this.outputWhen = outputWhen;
        this.deleteButton = deleteButton;
    }

}
