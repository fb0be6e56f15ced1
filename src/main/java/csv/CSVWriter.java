package csv;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Writes rows of strings as separated text lines, quoting and escaping elements where needed.
 */

public class CSVWriter implements Closeable, Flushable {
    /**
     * Where every finished line is written; the writer is flushed and closed by close().
     */
    protected final Writer writer;
    protected final char separator;
    protected final char quotechar;
    protected final char escapechar;
    /**
     * Appended after every row, including a row with no elements; the 4-argument constructor uses
     * "\n".
     */
    protected String lineEnd;
	/**
	 * Uses '"' as the quote character.
	 *
	 * @param writer	    writer Where all the data will be written to
	 * @param separator     separator 	The delimiter to use for separating entries.
	 */

    @Deprecated
    public CSVWriter(Writer writer, char separator) {
        // Uses '"' as the quote character, then '"' as the escape character and "\n" as the line
        // end.
        this(writer, separator, '"');
    }

	/**
	 * Writes the next line, putting every element in quotes.
	 * @param nextLine	String with elements to write
	 */

	public void writeNext(String[] nextLine) {
    	writeNext(nextLine, true);
	}

	/**
	 * Writes the next line.
     * Elements that contain special characters are always quoted and escaped.
	 * @param nextLine	        String with elements to write
     * @param applyQuotesToAll  true to put quotes around all elements
	 */

    public void writeNext(String[] nextLine, boolean applyQuotesToAll) {
        try {
            // Uses a fresh builder on each call, so the caller never has to clear one.
            writeNext(nextLine, applyQuotesToAll, new StringBuilder(1024));
        } catch (IOException e) {
            // Handed on, so the caller learns that the row was not written.
            throw new RuntimeException(e);
        }
    }

	/**
	 * Writes the next line.
     * Builds the line in the given Appendable and then writes it to the writer.
	 * @param nextLine	        String with elements to write
	 * @param applyQuotesToAll  true to put quotes around all elements
     * @param sb                StringBuilder or its analogue that will be used to build the next line in memory.
     *                          The StringBuilder sb must be cleared by the function caller before passing in
     *                          @throws IOException            if bad things happen during the write
	 */

    protected void writeNext(String[] nextLine, boolean applyQuotesToAll, Appendable sb) throws IOException {
        // A null row writes nothing, not even the line end.
        if (nextLine == null) {
            return;
        }

        for (int i = 0; i < nextLine.length; i++) {

            // A separator goes before every element except the first, so n elements give n-1
            // separators.
            if (i != 0) {
                sb.append(separator);
            }

            String nextElement = nextLine[i];
            // A null element adds nothing between its separators, e.g. {"a", null, "b"} with
            // quotes on all gives "a",,"b".
            if (nextElement != null) {
                Boolean stringContainsSpecialCharacters = needsQuoting(nextElement);

                // A quote character of '\0' turns quoting off, even when applyQuotesToAll is true.
                if ((applyQuotesToAll || stringContainsSpecialCharacters) && this.quotechar != '\0') {
                    sb.append(quotechar);
                }

                // Only elements that need quoting are escaped character by character; the rest are
                // copied as they are.
                if (stringContainsSpecialCharacters) {
                    appendEscaped(nextElement, sb);
                } else {
                    sb.append(nextElement);
                }

                if ((applyQuotesToAll || stringContainsSpecialCharacters) && this.quotechar != '\0') {
                    sb.append(quotechar);
                }
            }
        }
        // The line is built in full and then goes to the writer in one write call.
        sb.append(lineEnd);
        writer.write(sb.toString());
    }

	/**
	 * Flushes and closes the underlying writer.
	 * @throws IOException if flush() or close() fails on the underlying writer
	 */
	@Override
	public void close() throws IOException {
	    // Flush comes before close so that buffered output reaches the writer first.
	    flush();
	    writer.close();
	}

	/**
	 * Tells whether the character has to be preceded by the escape character.
	 * @param c is a SYMBOL to check
	 */
    protected boolean isSpecialChar(char c) {
        // With no quote character, separators and '\n' must be escaped too, because nothing
        // encloses them. Otherwise only the quote and escape characters are escaped. With '"' as
        // both, a"b is written as "a""b".
        return (this.quotechar == '\0' ? (c == this.quotechar || c == this.escapechar || c == this.separator || c == '\n') : (c == this.quotechar || c == this.escapechar));
    }

	/**
	 * Appends a character, escaping it first if needed.
	 * @param appendable is an object to which you want to append the symbol
	 * @param c	is the symbol to add
	 * @throws IOException if Appendable object throws it.
	 */
	protected void appendChar(Appendable appendable, char c) throws IOException {
        // An escape character of '\0' turns escaping off, so special characters are copied
        // unchanged.
        if (this.escapechar != '\0' && isSpecialChar(c)) {
            appendable.append(this.escapechar);
        }
        appendable.append(c);
	}

	/**
	 * Flushes the underlying writer.
	 * @throws IOException if Writer fails to flush
	 */
    @Override
    public void flush() throws IOException {
        writer.flush();
    }

    protected void appendEscaped(String str, Appendable appendable) throws IOException {
        for (int pos = 0; pos < str.length(); pos++) {
            appendChar(appendable, str.charAt(pos));
        }
    }

    /**
     * True if the element holds the quote, escape or separator character, '\n' or '\r'.
     */
    protected boolean needsQuoting(String s) {
        return s.indexOf(this.quotechar) != -1
        		|| s.indexOf(this.escapechar) != -1
        		|| s.indexOf(this.separator) != -1
        		|| s.contains("\n")
        		|| s.contains("\r");
    }

	/**
	 * Writes all the lines, putting every element in quotes.
	 * @param allLines An Iterable<String[]> with all the lines
	 */
	public void writeAll(Iterable<String[]> allLines) {
        // One builder is reused for every line to avoid allocating one per row.
        StringBuilder sb = new StringBuilder(1024);
        try {
            for (String[] line : allLines) {
                // An IOException ends the loop and reaches the caller; the lines after it are not
                // written.
                writeNext(line, true, sb);
                // writeNext appends to the builder, so it has to be cleared here or each line
                // would repeat all earlier ones.
                sb.setLength(0);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
	}

	/**
	 * Writes all the lines, putting every element in quotes.
	 * @param allLines A List<String[]> with all the lines
	 */
	public void writeAll(List<String[]> allLines) {
        	// The cast picks the Iterable overload. Without it, this method would call itself.
        	writeAll((Iterable<String[]>)allLines);
	}

	/**
	 * Uses '"' as the escape character.
	 * @param writer    writer Where all the data will be written to
	 * @param separator separator The delimiter to use for separating entries.
     * @param quotechar the character to use for quoted elements
	 */
	@Deprecated
    public CSVWriter(Writer writer, char separator, char quotechar) {
        // Uses '"' as the escape character and "\n" as the line end.
        this(writer, separator, quotechar, '"');
    }

	/**
	 * Uses "\n" as the line end.
	 *
	 * @param writer    writer Where all the data will be written to
	 * @param separator separator The delimiter to use for separating entries.
     * @param quotechar the character to use for quoted elements
     * @param escapechar The character to use for escaping separators and escape chars within the data.
	 */
	@Deprecated
    public CSVWriter(Writer writer, char separator, char quotechar, char escapechar) {
        this(writer, separator, quotechar, escapechar, "\n");
    }

    /**
     * Sets the separator, quote and escape characters and the line end to use for writing data.
     *
     * @param writer    writer Where all the data will be written to
     * @param separator separator The delimiter to use for separating entries.
     * @param quotechar the character to use for quoted elements
     * @param escapechar The character to use for escaping separators and escape chars within the data.
     * @param lineEnd   which line end style to use
     */

    public CSVWriter(Writer writer, char separator, char quotechar, char escapechar, String lineEnd) {
        // No argument is checked here; a null writer fails only on the first write, flush or
        // close.
        this.writer = writer;
        this.separator = separator;
        this.quotechar = quotechar;
        this.escapechar = escapechar;
        this.lineEnd = lineEnd;
    }
}
