package unnamed;

import java.util.Iterator;

/**
 * Iterates over the lines of the given text.
 */
public final class LineSequenceIterator implements Iterator, ReadOnlyMarker {

    /**
     * 0 = not computed, 1 = next line ready, 2 = done.
     */
    public byte state;

    /**
     * Start of the current line.
     */
    public int position;

    /**
     * End of the current line.
     */
    public int lineEnd;

    /**
     * Length of the line break after the current line, or -1 at the end of the text.
     */
    public int nextStart;

    public final CharSequence text;

    /**
     * Creates the iterator.
     *
     * @param text The text.
     */
    public LineSequenceIterator(CharSequence text) {
        this.text = text;
    }

    @Override
    public final boolean hasNext() {
        // Once the next line has been found, repeated calls return the cached answer until next()
        // resets the state to 0.
        byte state = this.state;
        if (state != 0) {
            return state == 1;
        }

        int nextStart = this.nextStart;
        int breakLength = 2;
        // A negative value means the last line ran to the end of the text, so iteration stops.
        if (nextStart < 0) {
            this.state = 2;
            return false;
        }

        CharSequence text = this.text;
        int lineEnd = text.length();
        int index = this.position;
        int length = text.length();
        while (true) {
            // With no break left, the line runs to the end and -1 marks it as the last. "a\n"
            // yields "a" then "", and empty text yields one "".
            if (index >= length) {
                breakLength = -1;
                break;
            }
            char charAt = text.charAt(index);
            if (charAt != '\n' && charAt != '\r') {
                index++;
                continue;
            }
            // "\r\n" keeps the length 2. A lone '\n' or '\r' gives 1. For "a\r\nb", line "a" ends
            // at 1 and the next line starts at 3.
            if (charAt != '\r' || index + 1 >= text.length() || text.charAt(index + 1) != '\n') {
                breakLength = 1;
            }
            lineEnd = index;
            break;
        }

        this.state = 1;
        this.nextStart = breakLength;
        this.lineEnd = lineEnd;
        return true;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            this.state = 0;
            int i = this.lineEnd;
            int i2 = this.position;
            // On the last line this sets position to lineEnd - 1. The value is never read, because
            // the negative nextStart ends iteration first.
            this.position = this.nextStart + i;
            return this.text.subSequence(i2, i).toString();
        }
        IterationErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
