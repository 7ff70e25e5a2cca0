/*
 * Image-load callback that builds the media notification once the picture bitmap is ready. It
 * fills the parent wrapper's shared builder with a header from a string resource, the content
 * title of the first playlist entry, that entry's channel name and the bitmap, along with an image
 * converted by the service. It then posts what the builder produces.
 */
package app.core;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import java.util.List;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.domain.EmbeddableContent;
import pl.com.obralio.dci.domain.PlaylistEntry;

public final class NotificationImageTarget extends i3.f {

    public NotificationImageTarget(NotificationBuilder notificationBuilder, NotificationManager notificationManager, List list) {
        this.parent = notificationBuilder;
        this.notificationManager = notificationManager;
        this.playlist = list;
    }

    @Override
    public void a(Object resource, j3.d_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        NotificationManager notificationManager = this.notificationManager;
        f0.g builder = this.parent.wrapper.builder;
        builder.b(this.parent.wrapper.service.getString(R.string.notification_currently_watching));
        // Only the first playlist entry is used, so an empty list throws IndexOutOfBoundsException
        // here.
        EmbeddableContent content = ((PlaylistEntry) this.playlist.get(0)).getContent();
        // A missing content or a null title both fall back to the no_data string resource.
        String title = content != null ? content.getTitle() : null;
        if (title == null) {
            title = this.parent.wrapper.service.getString(R.string.no_data);
        }
        builder.a((CharSequence) title);
        // Unlike the content, the channel is not null-checked.
        builder.c(((PlaylistEntry) this.playlist.get(0)).getChannel().getName());
        builder.a(bitmap);
        builder.y = true;
        builder.z = true;
        builder.a(this.parent.wrapper.service.fromBitmap(bitmap));
        f1.a mediaStyle = new f1.a();
        mediaStyle.a(new int[]{0});
        builder.a(mediaStyle);
        // A fixed id of 101 makes each post replace the earlier notification instead of adding
        // another.
        notificationManager.notify(101, builder.a());
    }

    public final NotificationBuilder parent;
    public final NotificationManager notificationManager;
    public final List playlist;
}
