/*
 * Turns a byte array into an ItemConfigMessage builder. The bytes are split into 255-byte chunks,
 * each chunk is encoded into a 256-byte segment, and a digest of the whole input is set as the
 * hash. encodeSegment adds a length byte and random padding and runs twelve cipher rounds; when a
 * string key is given, it also XORs a keystream over the result. The shared MessageDigest comes
 * from a background thread started at most once; computeHash waits for it on a latch and
 * serializes its use under digestLock.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class PayloadEncoder {
    /**
     * Shared by all callers; read only after digestReady has opened and only while digestLock is
     * held.
     */
    public static MessageDigest digest;
    public static final Object digestLock = new Object();
    public static final CountDownLatch digestReady = new CountDownLatch(1);
    public static final Object threadLock = new Object();
    /**
     * Guarded by threadLock, so the background thread is started at most once.
     */
    public static boolean threadStarted;

    public static void startDigestThread() {
        Object lock = threadLock;
        synchronized (lock) {
            if (!threadStarted) {
                threadStarted = true;
                new Thread(new BackgroundTask((byte) 5)).start();
            }
        }
    }

    /**
     * Returns null when bytes is empty or chunking fails. Otherwise it adds one 256-byte segment
     * per chunk, in input order, followed by the hash of the full input.
     */
    public static ItemConfigBuilder buildPayload(String wifiName, byte[] bytes) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        int index = 0;
        int length = bytes.length;
        Vector<byte[]> vector = null;
        if (length > 0) {
            Vector<byte[]> chunks = new Vector<>();
            // (254 + length) / 255 is length / 255 rounded up; e.g. 600 bytes give 3 chunks of
            // 255, 255 and 90.
            for (int i = 0; i < ((254 + length) / 255); i++) {
                try {
                    int start = i * 255;
                    int end;
                    if (bytes.length - start > 255) {
                        end = start + 255;
                    } else {
                        end = bytes.length;
                    }
                    chunks.add(Arrays.copyOfRange(bytes, i * 255, end));
                } catch (IndexOutOfBoundsException e) {
                    chunks = null;
                    break;
                }
            }
            vector = chunks;
        }
        if (vector == null || vector.isEmpty()) {
            return null;
        }
        ItemConfigBuilder builder = ItemConfigMessage.newBuilder();
        int count = vector.size();
        while (index < count) {
            byte[] chunk = vector.get(index);
            // Chunks here are at most 255 bytes, so encodeSegment never swaps them for the padding
            // message.
            ArrayByteBufferHolder segment = ByteBufferHolder.copyFrom(encodeSegment(chunk, wifiName, false), 0, 256);
            builder.ensureMutable();
            ((ItemConfigMessage) builder.instance).addSegment(segment);
            index++;
        }
        byte[] hash = computeHash(bytes);
        ArrayByteBufferHolder empty = ByteBufferHolder.EMPTY;
        ArrayByteBufferHolder hashSegment = ByteBufferHolder.copyFrom(hash, 0, hash.length);
        builder.ensureMutable();
        ((ItemConfigMessage) builder.instance).setHash(hashSegment);
        return builder;
    }

    /**
     * Throws NoSuchAlgorithmException if the digest is not ready within two seconds or the wait is
     * interrupted.
     */
    public static byte[] computeHash(byte[] bytes) throws NoSuchAlgorithmException {
        Object lock = digestLock;
        synchronized (lock) {
            startDigestThread();
            MessageDigest messageDigest = null;
            try {
                if (digestReady.await(2, TimeUnit.SECONDS)) {
                    messageDigest = PayloadEncoder.digest;
                }
            } catch (InterruptedException ignored) {
            }
            if (messageDigest == null) {
                throw new NoSuchAlgorithmException("Cannot compute hash");
            }
            // The reset is needed because the digest object is shared and may hold state from an
            // earlier caller.
            messageDigest.reset();
            messageDigest.update(bytes);
            return PayloadEncoder.digest.digest();
        }
    }

    public static byte[] encodeSegment(byte[] bytes, String wifiName, boolean unpaddedMaxLength) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Input longer than 255 bytes, or 239 when the flag is set, is replaced by a serialized
        // PaddingMessage of size 4096.
        if (bytes.length > ((true != unpaddedMaxLength) ? 255 : 239)) {
            PaddingMessageBuilder builder = PaddingMessage.newBuilder();
            builder.setSize(4096L);
            bytes = ((PaddingMessage) builder.build()).toByteArray();
        }
        int maxSize = (true != unpaddedMaxLength) ? 256 : 240;
        byte[] ba = new byte[256];
        byte[] temp = ByteBuffer.allocate(maxSize).put((byte) bytes.length).put(bytes).array();
        // Random bytes fill the rest of the block: 90 input bytes give 1 length byte + 90 + 165
        // padding = 256.
        if (bytes.length < maxSize - 1) {
            byte[] padding = new byte[((maxSize - 1) - bytes.length)];
            new SecureRandom().nextBytes(padding);
            temp = ByteBuffer.allocate(maxSize).put((byte) bytes.length).put(bytes).put(padding).array();
        }
        // With the flag set, the 240-byte block is placed after its own digest in a 256-byte
        // buffer.
        if (unpaddedMaxLength) {
            temp = ByteBuffer.allocate(256).put(computeHash(temp)).put(temp).array();
        }
        CipherRound[] rounds = (CipherRound[]) new RoundTable((byte) 0).rounds;
        int roundCount = rounds.length;
        // All twelve rounds read temp and write into ba.
        for (int round = 0; round < 12; round++) {
            rounds[round].apply(temp, ba);
        }
        String pass;
        // A null or empty string skips the keystream and returns the round output as it is.
        if (wifiName == null || wifiName.length() <= 0) {
            return ba;
        }
        // At most 32 characters of the string feed the key.
        if (wifiName.length() > 32) {
            pass = wifiName.substring(0, 32);
        } else {
            pass = wifiName;
        }
        // RC4 keystream over the key derived from the string
        ObjectPool buf = new ObjectPool(pass.getBytes("UTF-8"));
        int i = 0;
        int k = 0;
        for (int position = 0; position < 256; position++) {
            i = (i + 1) & 255;
            byte[] buffer = (byte[]) buf.state;
            byte current = buffer[i];
            k = (current + k) & 255;
            buffer[i] = buffer[k];
            buffer[k] = current;
            byte[] state = (byte[]) buf.state;
            ba[position] = (byte) (ba[position] ^ state[(state[i] + current) & 255]);
        }
        return ba;
    }
}
