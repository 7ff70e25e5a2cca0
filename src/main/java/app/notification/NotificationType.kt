package app.notification

/** Why the content-change screen opens: the content changed on a channel, or the server told what plays now. */
enum class NotificationType { CONTENT_CHANGED, CURRENT_CONTENT }
