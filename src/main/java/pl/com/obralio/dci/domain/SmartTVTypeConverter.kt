/*
 * Converts SmartTVType to and from a text column.
 */
package pl.com.obralio.dci.domain

/**
 * Room type converter: the enum is stored as its constant name.
 */
class SmartTVTypeConverter {
    fun fromSmartTVType(value: SmartTVType?): String? = value?.name

    /**
     * Null stays null; an unknown name makes valueOf throw.
     */
    fun toSmartTVType(value: String?): SmartTVType? = value?.let { SmartTVType.valueOf(it) }
}
