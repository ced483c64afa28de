/*
 * Mutable description of one playback window: a uid, a media item, a live configuration, seek,
 * dynamic and placeholder flags, three millisecond times, a duration and a range of period
 * indices. set refills every field at once. It resets uid to UNSET, the three times to the unset
 * marker and both period indices to zero, and it stores EMPTY_TIMELINE in place of a null media
 * item. equals compares all twelve fields, and hashCode mixes the same fields with a few constant
 * zero slots. The static block builds the shared EMPTY_TIMELINE entry from empty metadata and
 * Uri.EMPTY.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PlaybackTimeline {

  /** Placeholder uid used until a real one is set. */
  public static final Object UNSET = new Object();
  /**
   * Shared default media item: mediaItem starts with it, and set stores it instead of null.
   */
  public static final MediaEntry EMPTY_TIMELINE;

  public long presentationStartTimeMs;
  public long windowStartTimeMs;
  public long elapsedRealtimeEpochOffsetMs;
  public boolean isSeekable;
  public boolean isDynamic;
  public LiveConfig liveConfiguration;
  public boolean isPlaceholder;
  public long durationUs;
  public int firstPeriodIndex;
  public int lastPeriodIndex;
  /**
   * UNSET is one shared Object, so two windows that have not been given a uid compare equal on
   * uid.
   */
  public Object uid = PlaybackTimeline.UNSET;
  public MediaEntry mediaItem = PlaybackTimeline.EMPTY_TIMELINE;

  static {
    EmptyDescriptorResult descriptorResult = AudioDescriptorSet.EMPTY;
    EmptyDescriptors mediaMetadata = EmptyDescriptors.EMPTY;
    List list = Collections.EMPTY_LIST;
    EmptyDescriptors requestMetadata = EmptyDescriptors.EMPTY;
    UserDataHolder userData = UserDataHolder.INSTANCE;
    Uri uri = Uri.EMPTY;
    LocalEntry localConfiguration = uri != null ? new LocalEntry(uri, requestMetadata) : null;
    EMPTY_TIMELINE =
        new MediaEntry(
            "androidx.media3.common.Timeline",
            new ClippingSpec(),
            localConfiguration,
            new LiveConfig(),
            EntryMetadata.EMPTY);
    String platformName = PlatformInfo.NAME;
    Integer.toString(1, 36);
    Integer.toString(2, 36);
    Integer.toString(3, 36);
    Integer.toString(4, 36);
    Integer.toString(5, 36);
    Integer.toString(6, 36);
    Integer.toString(7, 36);
    Integer.toString(8, 36);
    Integer.toString(9, 36);
    Integer.toString(10, 36);
    Integer.toString(11, 36);
    Integer.toString(12, 36);
    Integer.toString(13, 36);
  }

  /** Resets this window to the given media item and flags; all times become unset. */
  public final void set(
      MediaEntry mediaItem,
      boolean isSeekable,
      boolean isDynamic,
      LiveConfig liveConfiguration,
      long durationUs) {
    this.uid = UNSET;
    this.mediaItem = mediaItem == null ? EMPTY_TIMELINE : mediaItem;
    // This value equals Long.MIN_VALUE + 1 and serves as the unset marker; equals and hashCode
    // treat it like any other number.
    this.presentationStartTimeMs = -9223372036854775807L;
    this.windowStartTimeMs = -9223372036854775807L;
    this.elapsedRealtimeEpochOffsetMs = -9223372036854775807L;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    this.liveConfiguration = liveConfiguration;
    this.durationUs = durationUs;
    this.firstPeriodIndex = 0;
    this.lastPeriodIndex = 0;
    // Cleared as well, so a reused window never keeps a placeholder flag from its earlier
    // contents.
    isPlaceholder = false;
  }

  /** Returns whether a live configuration is present. */
  public final boolean isLive() {
    // Presence alone decides; isDynamic is not consulted.
    return liveConfiguration != null;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // An exact class match, so only another PlaybackTimeline can be equal.
    if (obj == null || PlaybackTimeline.class != obj.getClass()) {
      return false;
    }
    PlaybackTimeline that = (PlaybackTimeline) obj;
    // Objects.equals lets uid, mediaItem and liveConfiguration be null on both sides.
    return Objects.equals(uid, that.uid)
        && Objects.equals(mediaItem, that.mediaItem)
        && Objects.equals(liveConfiguration, that.liveConfiguration)
        && presentationStartTimeMs == that.presentationStartTimeMs
        && windowStartTimeMs == that.windowStartTimeMs
        && elapsedRealtimeEpochOffsetMs == that.elapsedRealtimeEpochOffsetMs
        && isSeekable == that.isSeekable
        && isDynamic == that.isDynamic
        && isPlaceholder == that.isPlaceholder
        && durationUs == that.durationUs
        && firstPeriodIndex == that.firstPeriodIndex
        && lastPeriodIndex == that.lastPeriodIndex;
  }

  @Override
  public final int hashCode() {
    int result = 7;
    // Requires uid and mediaItem to be non-null, since both are dereferenced directly;
    // liveConfiguration is guarded below.
    result = 31 * result + uid.hashCode();
    result = 31 * result + mediaItem.hashCode();
    // Slots that always hold zero still take their place in the hash.
    result = 31 * result;
    result = 31 * result + (liveConfiguration == null ? 0 : liveConfiguration.hashCode());
    // Each long is folded to an int by XORing its high and low halves. For the unset marker those
    // halves are 0x80000000 and 1, giving 0x80000001.
    result = 31 * result + (int) (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
    result = 31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
    result = 31 * result + (int) (elapsedRealtimeEpochOffsetMs ^ (elapsedRealtimeEpochOffsetMs >>> 32));
    // Each boolean adds 1 or 0.
    result = 31 * result + (isSeekable ? 1 : 0);
    result = 31 * result + (isDynamic ? 1 : 0);
    result = 31 * result + (isPlaceholder ? 1 : 0);
    result = 31 * result;
    result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
    result = 31 * result + firstPeriodIndex;
    result = 31 * result + lastPeriodIndex;
    result = 31 * result;
    return result;
  }
}
