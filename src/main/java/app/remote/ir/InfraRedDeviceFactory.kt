/*
 * Turns a stored remote's keys into an InfraRedDevice. Each key's sequences, split at |, are
 * parsed from hex into a SignalPattern and converted to the IrPattern shape that the service's
 * detected converter type expects. The patterns are then wrapped with the key's command in a
 * KeySequenceCycler.
 */
package app.remote.ir

import adapter.IrPattern
import android.util.Log
import pattern.ConverterType
import pattern.PatternUnit
import pattern.SignalPattern
import pl.com.obralio.dci.domain.RemoteWithKeys
import java.util.regex.Pattern

/**
 * Holds only the service, which supplies the detected converter type and the log tag.
 */
class InfraRedDeviceFactory(private val service: InfraRedService) {

    /**
     * Throws if a sequence is shorter than 20 characters, holds a non-hex token, or the detected
     * converter type has no branch below.
     */
    fun buildRemote(remote: RemoteWithKeys): InfraRedDevice {
        // Keys keep their order, and each key's sequences, split at |, become one pattern each, in
        // order.
        val cycler = KeySequenceCycler(
            remote.remote.localId,
            remote.device.toString(),
            remote.keys.map { key ->
                RemoteKeyWrapper(key.command, key.sequence.split("|").map { sequence ->
                    val hexInput = sequence.trim()
                    // Characters 5..9 hold the carrier divisor, the pulse values start at character 20
                    val frequency = (1000000 / (hexInput.substring(5, 9).toInt(16) * 0.241246)).toInt()
                    // Divisor 0x006D gives 1000000 / (109 * 0.241246) ≈ 38028. Any run of
                    // characters other than hex digits and x/X separates values, so spaces or
                    // commas both work.
                    val values = Pattern.compile("[^xXabcdefABCDEF\\d]+").split(hexInput.substring(20))
                    // Values are hex tokens with an optional 0x or x prefix, so 0x0015 and 15 both
                    // give 21.
                    val pattern = SignalPattern(
                        PatternUnit.Cycles,
                        frequency,
                        IntArray(values.size) { values[it].replace(Regex("0x|0X|x|X"), "").toInt(16) }
                    )
                    // Read again for every sequence, so all patterns follow the type the service
                    // has detected at build time.
                    val converterType = ConverterType.from(service.detectedType)
                    Log.d(service.logger.tag, "ConverterType: $converterType")
                    when (converterType) {
                        // INTERVALS and CYCLES differ only in the unit that valuesIn is asked for.
                        ConverterType.INTERVALS -> IrPattern(
                            pattern.base,
                            pattern.valuesIn(PatternUnit.Intervals)
                        )

                        ConverterType.CYCLES -> IrPattern(
                            pattern.base,
                            pattern.valuesIn(PatternUnit.Cycles)
                        )

                        // Packs base and values into one string inside a one-element array, e.g.
                        // base 38028 with [21, 64] gives "38028,21,64".
                        ConverterType.COMMA -> IrPattern(
                            pattern.base,
                            arrayOf<Any>(
                                pattern.valuesIn(PatternUnit.Cycles)
                                    .joinToString("", prefix = "${pattern.base}") { ",$it" }
                            )
                        )

                        // An odd count gets a trailing 10 so the values come in pairs, e.g. [21,
                        // 64, 21] becomes [21, 64, 21, 10].
                        ConverterType.COMMA_EVEN -> {
                            // The padding uses copyOf, which adds a zero slot that is then set to
                            // 10.
                            val value = pattern.valuesIn(PatternUnit.Cycles)
                            IrPattern(
                                pattern.base,
                                if (value.size.rem(2) == 0) value else
                                    value.copyOf(value.size + 1).also { it[it.lastIndex] = 10 })
                        }

                        else -> throw IllegalArgumentException("PatternAdapterType $converterType not supported")
                    }
                })
            }
        )

        // The device shares the factory's service.
        return InfraRedDevice(service, cycler)
    }
}
