/*
 * Trims PCM audio. It drops a byte count derived from trimStartFrames at the start and holds back
 * the latest trimEndFrames worth of bytes in buffer. onConfigure raises the inputEnded flag.
 * onFlush then sizes buffer and the skip count from the input format and lowers the flag. At end
 * of stream, the held bytes are dropped and counted in skippedFrames if the flag is still on.
 * Otherwise getOutput releases them once the base processor has ended.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class de9 extends AudioProcessorBase {
   public int pendingBytes;
   public int remainingSkipBytes;
   public boolean inputEnded;
   public long skippedFrames;
   public int trimStartFrames;
   public int trimEndFrames;
   public byte[] buffer;

   @Override
   public final long getDurationUs(long durationUs) {
      int trimEnd = this.trimEndFrames;
      int trimStart = this.trimStartFrames;
      // Subtracts the duration of trimStart + trimEnd frames at the input sample rate, never going
      // below zero.
      durationUs -= MediaUtil.durationUsForFrames(inputFormat.sampleRate, trimStart + trimEnd);
      return Math.max(0L, durationUs);
   }

   @Override
   public final ByteBuffer getOutput() {
      // Held bytes are emitted only after the base processor reports ended, so they come out as
      // one final buffer.
      if (super.isEnded() && this.pendingBytes > 0) {
         this.replaceOutputBuffer(this.pendingBytes).put(this.buffer, 0, this.pendingBytes).flip();
         this.pendingBytes = 0;
      }

      return super.getOutput();
   }

   @Override
   public final boolean isEnded() {
      // The processor is not ended while held bytes still wait for getOutput.
      return super.isEnded() && this.pendingBytes == 0;
   }

   @Override
   public final void queueInput(ByteBuffer input) {
      int position = input.position();
      int limit = input.limit();
      int remaining = limit - position;
      if (remaining != 0) {
         // The start skip comes first. For example, with 1000 bytes queued and 400 still to skip,
         // 400 are dropped and skippedFrames grows by 400 / bytesPerFrame.
         int skipped = Math.min(remaining, this.remainingSkipBytes);
         long frames = this.skippedFrames;
         int bytesPerFrame = inputFormat.bytesPerFrame;
         this.skippedFrames = (long)(skipped / bytesPerFrame) + frames;
         this.remainingSkipBytes -= skipped;
         input.position(input.position() + skipped);
         if (this.remainingSkipBytes <= 0) {
            int left = remaining - skipped;
            // Output is everything available minus what must stay held. With 0 held, 600 new bytes
            // and a 400-byte buffer, 200 bytes go out and 400 stay held. A negative size yields no
            // copies because Math.max clamps both counts to zero.
            int outputSize = this.pendingBytes + left - this.buffer.length;
            ByteBuffer output = this.replaceOutputBuffer(outputSize);
            String tag = MediaUtil.TAG;
            int fromBuffer = Math.max(0, Math.min(outputSize, this.pendingBytes));
            output.put(this.buffer, 0, fromBuffer);
            int fromInput = Math.max(0, Math.min(outputSize - fromBuffer, left));
            // Limiting the input makes put copy exactly fromInput bytes. The original limit is
            // restored right after.
            input.limit(input.position() + fromInput);
            output.put(input);
            input.limit(limit);
            left -= fromInput;
            this.pendingBytes -= fromBuffer;
            byte[] endBuffer = this.buffer;
            // The remaining held bytes shift to the front of buffer, and the rest of the input is
            // appended after them.
            System.arraycopy(endBuffer, fromBuffer, endBuffer, 0, this.pendingBytes);
            input.get(this.buffer, this.pendingBytes, left);
            this.pendingBytes += left;
            output.flip();
         }
      }
   }

   @Override
   public final PcmFormat onConfigure(PcmFormat format) throws UnhandledFormatException {
      if (MediaUtil.isPcmEncoding(format.encoding)) {
         this.inputEnded = true;
         // With no trimming at either end, the processor reports NOT_SET.
         return this.trimStartFrames == 0 && this.trimEndFrames == 0 ? PcmFormat.NOT_SET : format;
      } else {
         throw new UnhandledFormatException("Unhandled input format:", format);
      }
   }

   @Override
   public final void onFlush() {
      if (this.inputEnded) {
         this.inputEnded = false;
         int trimEnd = this.trimEndFrames;
         int bytesPerFrame = inputFormat.bytesPerFrame;
         // With trimEndFrames 100 and 4 bytes per frame, buffer is 400 bytes long.
         this.buffer = new byte[trimEnd * bytesPerFrame];
         this.remainingSkipBytes = this.trimStartFrames * bytesPerFrame;
      }

      this.pendingBytes = 0;
   }

   @Override
   public final void onQueueEndOfStream() {
      if (this.inputEnded) {
         int pending = this.pendingBytes;
         if (pending > 0) {
            long frames = this.skippedFrames;
            int bytesPerFrame = inputFormat.bytesPerFrame;
            this.skippedFrames = frames + (long)(pending / bytesPerFrame);
         }

         this.pendingBytes = 0;
      }
   }

   @Override
   public final void onReset() {
      this.buffer = MediaUtil.EMPTY_BYTES;
   }
}
