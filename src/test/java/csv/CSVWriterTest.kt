/*
 * Checks the text CSVWriter writes. By default every element is quoted and inner quotes are
 * doubled. A null element gives an empty unquoted field, and a null row writes nothing.
 * writeNext(row, false) quotes only the elements that need it. A failing Writer reaches the caller
 * as a RuntimeException.
 */
package csv

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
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
        // An inner quote and the escape character itself each get the escape put before them, and
        // a lone carriage return is enough to force quoting.
        assertEquals("plain,'it\\'s','a\\\\b','c,d','e\rf'\r\n", out.toString())
    }

    @Test
    fun withoutQuoteCharacterEscapesSeparatorsAndNewlines() {
        CSVWriter(out, ';', '\u0000', '\\', "\n").writeNext(arrayOf("a;b", "c\nd", "e\\f", "g"))
        // With the NUL quote character nothing is quoted, so the separator and the line feed get
        // the escape put before them instead.
        assertEquals("a\\;b;c\\\nd;e\\\\f;g\n", out.toString())
    }

    @Test
    fun aFailedWriteReachesTheCaller() {
        val full = object : Writer() {
            override fun write(cbuf: CharArray, off: Int, len: Int) = throw IOException("disk full")
            override fun flush() {}
            override fun close() {}
        }
        val writer = CSVWriter(full, ';')
        assertThrows(RuntimeException::class.java) { writer.writeNext(arrayOf("a")) }
        assertThrows(RuntimeException::class.java) { writer.writeAll(listOf(arrayOf("a"), arrayOf("b"))) }
    }
}
