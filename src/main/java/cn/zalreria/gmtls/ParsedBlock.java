/*
 * Holds a block made of a version number, a Descriptor header, a Params set and a number of
 * equal-length byte chunks, and converts it to and from bytes. parse accepts several input kinds
 * and sends them all to its DataInputStream branch, which reads the fields in order. getEncoded
 * writes them back in that same order, so the two must change together.
 */
package cn.zalreria.gmtls;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ParsedBlock implements Encodable {

    public final int version;
    public final Descriptor header;
    public final Params params;
    public final byte[][] chunks;

    public ParsedBlock(int version, Descriptor header, Params params, byte[][] chunks) {
        this.version = version;
        this.header = header;
        this.params = params;
        this.chunks = chunks;
    }

    /**
     * Reads a block from a {@link ParsedBlock}, a {@link DataInputStream}, a byte array or another {@link InputStream}.
     */
    public static ParsedBlock parse(Object input) throws IOException {
        if (input instanceof ParsedBlock) {
            return (ParsedBlock) input;
        } else if (input instanceof DataInputStream) {
            DataInputStream in = (DataInputStream) input;
            int version = in.readInt();
            // Descriptor.parse gets the same stream, so it must consume exactly its own bytes
            // before the params type is read.
            Descriptor header = Descriptor.parse(input);
            // The int read here selects the Params, whose chunkCount and chunkLength fix how many
            // bytes follow; readFully throws EOFException if the stream ends early.
            Params params = Params.forType(in.readInt());
            int chunkCount = params.chunkCount;
            byte[][] chunks = new byte[chunkCount][];
            for (int i = 0; i < chunkCount; i++) {
                in.readFully(chunks[i] = new byte[params.chunkLength]);
            }
            return new ParsedBlock(version, header, params, chunks);
        } else if (input instanceof byte[]) {
            DataInputStream in = null;
            try {
                in = new DataInputStream(new ByteArrayInputStream((byte[]) input));
                // The array is wrapped and parsed through the DataInputStream branch; the finally
                // block closes the wrapper even when parsing throws.
                return parse(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } else if (input instanceof InputStream) {
            // This test must come after the DataInputStream one, since a DataInputStream is also
            // an InputStream; other streams are drained fully and parsed as a byte array.
            return parse(StreamUtils.readAll((InputStream) input));
        } else {
            throw new IllegalArgumentException("cannot parse " + input);
        }
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ParsedBlock.class != o.getClass()) {
            return false;
        }
        ParsedBlock that = (ParsedBlock) o;
        if (version != that.version) {
            return false;
        }
        if (header != null ? !header.equals(that.header) : that.header != null) {
            return false;
        }
        if (params != null ? !params.equals(that.params) : that.params != null) {
            return false;
        }
        // deepEquals compares each chunk's bytes, so two separately parsed copies of the same data
        // are equal.
        if (!Arrays.deepEquals(chunks, that.chunks)) {
            return false;
        }
        return true;
    }

    @Override public byte[] getEncoded() throws IOException {
        // Writes the fields in the order parse reads them, then the raw chunks with no length
        // prefix, since Params.forType recovers their sizes.
        ByteWriter writer = new ByteWriter().append(version).append(header.getEncoded()).append(params.type);
        for (byte[] chunk : chunks) {
            try {
                writer.buffer.write(chunk);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return writer.buffer.toByteArray();
    }

    @Override public int hashCode() {
        int result = version;
        result = 31 * result + (header != null ? header.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + Arrays.deepHashCode(chunks);
        return result;
    }
}
