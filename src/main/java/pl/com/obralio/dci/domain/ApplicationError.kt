package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * An error the app recorded (table application_error; the column keeps its spelling stackTrance).
 */
data class ApplicationError(
        val id: Long,
        val time: LocalDateTime,
        val stackTrance: String
)
