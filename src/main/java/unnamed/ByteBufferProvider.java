/*
 * Hands out a ByteBuffer of a requested size; the implementation decides where it comes from.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteBufferProvider {
   ByteBuffer getBuffer(int size);
}
