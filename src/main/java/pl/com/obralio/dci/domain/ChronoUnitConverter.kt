/*
 * Maps ChronoUnit to and from a text column.
 */
package pl.com.obralio.dci.domain

import org.threeten.bp.temporal.ChronoUnit

/**
 * Room type converter: the enum is stored as its constant name.
 */
class ChronoUnitConverter {
    fun fromChronoUnit(value: ChronoUnit?): String? = value?.name

    /**
     * Null stays null; a name with no matching constant makes valueOf throw.
     */
    fun toChronoUnit(value: String?): ChronoUnit? = value?.let { ChronoUnit.valueOf(it) }
}
