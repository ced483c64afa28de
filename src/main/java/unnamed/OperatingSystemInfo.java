/*
 * Immutable value type holding platform, version, build version and a jailbroken flag, with
 * equals, hashCode and toString built from all four fields. version and buildVersion must be
 * non-null, because equals and hashCode call methods on them.
 */
package unnamed;

public final class OperatingSystemInfo extends mn0 {
    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public OperatingSystemInfo(String version, int platform, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof mn0) {
            OperatingSystemInfo operatingSystemInfo = (OperatingSystemInfo) ((mn0) obj);
            if (this.platform == operatingSystemInfo.platform && this.version.equals(operatingSystemInfo.version) && this.buildVersion.equals(operatingSystemInfo.buildVersion) && this.jailbroken == operatingSystemInfo.jailbroken) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Folds the fields in order, using xor and multiplication by 1000003, and int overflow
        // simply wraps; the flag adds 1231 for true and 1237 for false, as Boolean.hashCode does.
        return ((((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ (this.jailbroken ? 1231 : 1237);
    }

    public String toString() {
        return "OperatingSystem{platform=" + this.platform + ", version=" + this.version + ", buildVersion=" + this.buildVersion + ", jailbroken=" + this.jailbroken + "}";
    }
}
