/*
 * init hands over the timestamp, output and track id sources; consume receives each complete
 * section's payload as a ByteReader.
 */
package unnamed;

/** Takes the payload of each complete table section of a transport stream. */
public interface SectionPayloadConsumer {
    void init(TimestampSource timestampSource, OutputSink outputSink, TrackIdSource trackIdSource);

    void consume(ByteReader data);
}
