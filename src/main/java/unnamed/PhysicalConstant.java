package unnamed;

/**
 * A physical constant of the constants tool: its name and symbol, its value as a mantissa and a
 * power of ten (6.674 and -11 for 6.674e-11), and its unit.
 */
public final class PhysicalConstant {
    public final String name;
    public final String symbol;
    public final String mantissa;
    public final int exponent;
    public final String unit;

    public PhysicalConstant(String name, String symbol, String mantissa, int exponent, String unit) {
        this.name = name;
        this.symbol = symbol;
        this.mantissa = mantissa;
        this.exponent = exponent;
        this.unit = unit;
    }
}
