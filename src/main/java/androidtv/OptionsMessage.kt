/*
 * Models a JSON options message with input and output encoding lists and a preferred role that
 * defaults to 1, comparing and hashing by array contents rather than array identity.
 */
package androidtv

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Arrays

@JsonInclude(JsonInclude.Include.NON_ABSENT)
data class OptionsMessage(
        @field:JsonProperty("input_encodings") val inputEncodings: Array<Encoding>,
        @field:JsonProperty("output_encodings") val outputEncodings: Array<Encoding>,
        @field:JsonProperty("preferred_role") val preferredRole: Int = 1) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OptionsMessage

        // Arrays.equals compares element by element, so two messages with distinct arrays holding
        // equal Encoding entries in the same order are equal.
        if (!Arrays.equals(inputEncodings, other.inputEncodings)) return false
        if (!Arrays.equals(outputEncodings, other.outputEncodings)) return false
        return preferredRole == other.preferredRole
    }

    override fun hashCode(): Int {
        // Arrays.hashCode keeps hashes consistent with the content-based equals.
        var result = Arrays.hashCode(inputEncodings)
        result = 31 * result + Arrays.hashCode(outputEncodings)
        result = 31 * result + preferredRole
        return result
    }
}
