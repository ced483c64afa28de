package unnamed;

/** Stand-in for Firebase Remote Config's rollout assignment builder; setFlags bit 1 marks the template version set. */
public final class RolloutAssignmentBuilder {
    public String rolloutId;
    public String variantId;
    public String parameterKey;
    public String parameterValue;
    public long templateVersion;
    public int setFlags;

    public RolloutAssignment build() {
        if (rolloutId == null || variantId == null || parameterKey == null || parameterValue == null
                || (setFlags & 1) == 0) {
            // Names no missing property, unlike the AutoValue builder, which lists them.
            throw new IllegalStateException("Missing required properties of the rollout assignment");
        }
        return new RolloutAssignment(rolloutId, variantId, parameterKey, parameterValue, templateVersion);
    }
}
