package unnamed

import kotlinx.serialization.json.JsonElement

/**
 * Reads one JSON element, choosing the reader by the next token of the lexer.
 */
internal fun AbstractJsonReader.elementReader(): DeepRecursiveFunction<Unit, JsonElement> =
    DeepRecursiveFunction {
        // The lexer's token codes select the reader; any other token fails at once.
        when (lexer.peekNextToken().toInt()) {
            // The flag passed to readValue differs between token codes 1 and 0.
            1 -> readValue(true)
            0 -> readValue(false)
            6 -> readObject()
            8 -> readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
