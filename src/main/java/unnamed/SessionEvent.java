/*
 * Value object pairing session data with application metadata for an event whose type is always
 * SESSION_START. Equality, hashing and the string form all cover both fields.
 */
package unnamed;

public final class SessionEvent {
    public final SessionData sessionData;
    public final ApplicationMetadata applicationInfo;

    public SessionEvent(SessionData sessionData, ApplicationMetadata applicationInfo) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SessionEvent) && this.sessionData.equals(((SessionEvent) obj).sessionData) && this.applicationInfo.equals(((SessionEvent) obj).applicationInfo);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Computes ((typeHash * 31) + sessionHash) * 31 + appHash, folding the fixed event type in
        // first.
        return this.applicationInfo.hashCode() + ((this.sessionData.hashCode() + (EventType.SESSION_START.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The event type is not stored; toString always prints SESSION_START.
        EventType eventType = EventType.SESSION_START;
        SessionData sessionData = this.sessionData;
        ApplicationMetadata applicationInfo = this.applicationInfo;
        StringBuilder sb = new StringBuilder();
        sb.append("SessionEvent(eventType=");
        sb.append(eventType);
        sb.append(", sessionData=");
        sb.append(sessionData);
        sb.append(", applicationInfo=");
        sb.append(applicationInfo);
        sb.append(")");
        return sb.toString();
    }
}
