/*
 * Glide-style resource decoder for animated images. Mode 0 takes a ByteBuffer and any other mode
 * takes an InputStream. handles sniffs the header type with the decoder's header parsers and
 * accepts animated WebP, plus animated AVIF on API level 31 or higher. decode wraps the input as
 * an ImageDecoder source and passes it to AnimatedDecoderSupport.decode with the requested size
 * and options.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class de_2 implements ImageResourceDecoder
{
    public final byte mode;
    public final AnimatedDecoderSupport decoder;
    
    public de_2(final AnimatedDecoderSupport decoder, final byte mode) {
        this.mode = mode;
        this.decoder = decoder;
    }
    
    @Override
    public final boolean handles(final Object o, final bh3 options) throws IOException {
        boolean b = false;
        switch (this.mode) {
            default: {
                final ImageHeaderParser$ImageType type = ImageTypeSniffer.typeOfStream(this.decoder.headerParsers, (InputStream)o, this.decoder.arrayPool);
                b = (type == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF));
                return b;
            }
            case 0: {
                final ImageHeaderParser$ImageType type = ImageTypeSniffer.typeOfBuffer(this.decoder.headerParsers, (ByteBuffer)o);
                if (type == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF)) {
                    b = true;
                }
                return b;
            }
        }
    }
    
    @Override
    public final DecodedResource decode(final Object o, final int n, final int n2, final bh3 options) throws IOException {
        switch (this.mode) {
            default: {
                // The stream is first read with StreamBuffers.readAll, and that result becomes the
                // ImageDecoder source.
                return AnimatedDecoderSupport.decode(ImageDecoder.createSource(StreamBuffers.readAll((InputStream)o, false)), n, n2, options);
            }
            case 0: {
                return AnimatedDecoderSupport.decode(ImageDecoder.createSource((ByteBuffer)o), n, n2, options);
            }
        }
    }
}
