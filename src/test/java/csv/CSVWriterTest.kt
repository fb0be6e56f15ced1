package csv

import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Test

class CSVWriterTest {
    private val out = StringWriter()

    @Test
    fun quotesEveryElementAndDoublesQuotes() {
        val writer = CSVWriter(out, ';')
        writer.writeNext(arrayOf("a", null, "", "say \"hi\""))
        writer.writeNext(null)
        writer.writeAll(listOf(arrayOf("x;y", "two\nlines"), arrayOf("1")))
        writer.close()
        assertEquals("\"a\";;\"\";\"say \"\"hi\"\"\"\n\"x;y\";\"two\nlines\"\n\"1\"\n", out.toString())
    }

    @Test
    fun quotesOnlyWhatNeedsIt() {
        CSVWriter(out, ',', '\'', '\\', "\r\n").writeNext(arrayOf("plain", "it's", "a\\b", "c,d", "e\rf"), false)
        assertEquals("plain,'it\\'s','a\\\\b','c,d','e\rf'\r\n", out.toString())
    }

    @Test
    fun withoutQuoteCharacterEscapesSeparatorsAndNewlines() {
        CSVWriter(out, ';', '\u0000', '\\', "\n").writeNext(arrayOf("a;b", "c\nd", "e\\f", "g"))
        assertEquals("a\\;b;c\\\nd;e\\\\f;g\n", out.toString())
    }
}
