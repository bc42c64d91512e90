package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;

public class LineReader implements Closeable {

    // Charset used to decode lines
    private final Charset charset;

    // Input stream for buffer refill
    private final InputStream source;
    private byte[] buffer;

    private int pos;
    private int limit;

    /**
     * Constructs a new {@code LineReader} with a buffer of 8192 bytes and the
     * specified charset.
     *
     * @param in      the {@code Input Stream} to read from.
     * @param charset the non-null {@link Charset} with which to decode bytes.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not UTF-8.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and
     * charset.
     *
     * @param in       the {@code Input Stream} to read from.
     * @param capacity the capacity of the buffer to read from the stream.
     * @param charset  the non-null {@link Charset} with which to decode bytes.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not UTF-8 or
     *                                  capacity is negative.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 19));
        }
        if (!(charset.equals(IoUtils.UTF_8))) {
            throw new IllegalArgumentException(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 222));
        }

        source = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /** Reads more bytes from source. */
    private void fillBuffer() throws IOException {
        int result = source.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }

    /**
     * Check the end of input.
     */
    public boolean isEndOfInput() {
        return limit == -1;
    }

    /**
     * Reads the next line of text. This method will block until a newline
     * character is encountered or the end of the input is reached.
     *
     * @return the contents of the line not including any line-termination
     * characters.
     * @throws EOFException if the end of the stream is reached before a newline.
     * @throws IOException  if {@code in} is already closed or some other IOException
     *                      occurs.
     */
    public String readLine() throws IOException {
        synchronized (source) {
            if (buffer == null) {
                throw new IOException(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 215));
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let
            // {@code fillBuffer()} throw again if that happens; thus we need to
            // handle limit == -1 as well as limit == pos
            if (pos >= limit) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if
            // successful. If we found a LF ('\n') but before that encountered
            // a CR ('\r'), return the preceding part of the buffer without
            // that CR and consume up to the LF.
            for (int i = pos; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1
                            : i;
                    String res = new String(buffer, pos, lineEnd - pos,charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those
            // already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (limit - pos) + 80) {
                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length,  getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            loop:
            while (true) {
                out.write(buffer, pos, limit - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or
                // IOException.
                limit = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if
                // successful. If we found a LF ('\n') but before that
                // encountered a CR ('\r'), return the preceding part of the
                // buffer without that CR and consume up to the LF.
                for (int i = pos; i != limit; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }

            String res = out.toString();
            return res;
        }
    }

    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

    /**
     * Closes this reader. This implementation closes the source stream
     * and sets the buffer to null so that further reads fail.
     */
    @Override
    public void close() throws IOException {
        synchronized (source) {
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }
}
