/*
 * Supplies a start and end scale of 1.0; both methods return that value for mode 0 and for every
 * other mode alike.
 */
package unnamed;

public final class ScaleProvider implements ScaleSource {
    public final byte mode;

    public ScaleProvider(byte mode) {
        this.mode = mode;
    }

    @Override
    public final float getStartScale() {
        switch(this.mode) {
            case 0:
                return 1.0F;
            default:
                return 1.0F;
        }
    }

    @Override
    public final float getEndScale() {
        switch(this.mode) {
            case 0:
                return 1.0F;
            default:
                return 1.0F;
        }
    }
}
