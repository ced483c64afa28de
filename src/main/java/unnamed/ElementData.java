/*
 * Static tables indexed by atomic number, with helpers on top. categoryOf and columnOf work out
 * layout from the number alone, get bundles one element into an ElementEntry, and search scans
 * them all. SYMBOLS and NAMES must keep the same length and order, since search bounds its loop by
 * SYMBOLS and reads NAMES at the same index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The periodic table tool's elements 1 to 118: symbols, names, categories (0 alkali metal,
 * 1 alkaline earth metal, 2 transition metal, 3 post-transition metal, 4 metalloid, 5 other
 * nonmetal, 6 halogen, 7 noble gas, 8 lanthanide, 9 actinide), their colours and columns.
 */
public final class ElementData {
    private ElementData() {
    }

    /**
     * Index 0 holds no element, so an element's index equals its atomic number.
     */
    public static final String[] SYMBOLS = {"",
            "H", "He", "Li", "Be", "B", "C", "N", "O", "F", "Ne", "Na", "Mg", "Al", "Si", "P", "S", "Cl", "Ar",
            "K", "Ca", "Sc", "Ti", "V", "Cr", "Mn", "Fe", "Co", "Ni", "Cu", "Zn", "Ga", "Ge", "As", "Se", "Br", "Kr",
            "Rb", "Sr", "Y", "Zr", "Nb", "Mo", "Tc", "Ru", "Rh", "Pd", "Ag", "Cd", "In", "Sn", "Sb", "Te", "I", "Xe",
            "Cs", "Ba", "La", "Ce", "Pr", "Nd", "Pm", "Sm", "Eu", "Gd", "Tb", "Dy", "Ho", "Er", "Tm", "Yb", "Lu",
            "Hf", "Ta", "W", "Re", "Os", "Ir", "Pt", "Au", "Hg", "Tl", "Pb", "Bi", "Po", "At", "Rn",
            "Fr", "Ra", "Ac", "Th", "Pa", "U", "Np", "Pu", "Am", "Cm", "Bk", "Cf", "Es", "Fm", "Md", "No", "Lr",
            "Rf", "Db", "Sg", "Bh", "Hs", "Mt", "Ds", "Rg", "Cn", "Nh", "Fl", "Mc", "Lv", "Ts", "Og"};

    public static final String[] NAMES = {"",
            "Hydrogen", "Helium", "Lithium", "Beryllium", "Boron", "Carbon", "Nitrogen", "Oxygen", "Fluorine", "Neon",
            "Sodium", "Magnesium", "Aluminium", "Silicon", "Phosphorus", "Sulfur", "Chlorine", "Argon",
            "Potassium", "Calcium", "Scandium", "Titanium", "Vanadium", "Chromium", "Manganese", "Iron", "Cobalt",
            "Nickel", "Copper", "Zinc", "Gallium", "Germanium", "Arsenic", "Selenium", "Bromine", "Krypton",
            "Rubidium", "Strontium", "Yttrium", "Zirconium", "Niobium", "Molybdenum", "Technetium", "Ruthenium",
            "Rhodium", "Palladium", "Silver", "Cadmium", "Indium", "Tin", "Antimony", "Tellurium", "Iodine", "Xenon",
            "Caesium", "Barium", "Lanthanum", "Cerium", "Praseodymium", "Neodymium", "Promethium", "Samarium",
            "Europium", "Gadolinium", "Terbium", "Dysprosium", "Holmium", "Erbium", "Thulium", "Ytterbium",
            "Lutetium", "Hafnium", "Tantalum", "Tungsten", "Rhenium", "Osmium", "Iridium", "Platinum", "Gold",
            "Mercury", "Thallium", "Lead", "Bismuth", "Polonium", "Astatine", "Radon",
            "Francium", "Radium", "Actinium", "Thorium", "Protactinium", "Uranium", "Neptunium", "Plutonium",
            "Americium", "Curium", "Berkelium", "Californium", "Einsteinium", "Fermium", "Mendelevium", "Nobelium",
            "Lawrencium", "Rutherfordium", "Dubnium", "Seaborgium", "Bohrium", "Hassium", "Meitnerium",
            "Darmstadtium", "Roentgenium", "Copernicium", "Nihonium", "Flerovium", "Moscovium", "Livermorium",
            "Tennessine", "Oganesson"};

    /** Fill colour of each category, in category order. */
    public static final int[] categoryColors = {
            0xFFFF8A80, 0xFFFFD180, 0xFFFFF59D, 0xFFB0BEC5, 0xFFA5D6A7,
            0xFF80DEEA, 0xFF9FA8DA, 0xFFCE93D8, 0xFFF8BBD0, 0xFFBCAAA4};

    /**
     * Group lists checked by categoryOf; a number in none of them and outside the ranges below
     * falls through to category 3.
     */
    private static final int[] ALKALI = {3, 11, 19, 37, 55, 87};
    private static final int[] ALKALINE_EARTH = {4, 12, 20, 38, 56, 88};
    private static final int[] METALLOIDS = {5, 14, 32, 33, 51, 52};
    private static final int[] OTHER_NONMETALS = {1, 6, 7, 8, 15, 16, 34};
    private static final int[] HALOGENS = {9, 17, 35, 53, 85, 117};
    private static final int[] NOBLE_GASES = {2, 10, 18, 36, 54, 86, 118};

    /** The category index of element number. */
    public static int categoryOf(int number) {
        // The explicit lists are checked before the ranges; whatever is left over, e.g. 13 or 113
        // to 116, becomes category 3.
        if (contains(ALKALI, number)) return 0;
        if (contains(ALKALINE_EARTH, number)) return 1;
        if (contains(METALLOIDS, number)) return 4;
        if (contains(OTHER_NONMETALS, number)) return 5;
        if (contains(HALOGENS, number)) return 6;
        if (contains(NOBLE_GASES, number)) return 7;
        // 57 to 71 and 89 to 103 cover the whole f-block rows, lanthanum and actinium included.
        if (number >= 57 && number <= 71) return 8;
        if (number >= 89 && number <= 103) return 9;
        // Groups 3 to 12 of periods 4 to 7; periods 6 and 7 start at 72 and 104 because 57 and 89
        // were claimed above.
        if ((number >= 21 && number <= 30) || (number >= 39 && number <= 48)
                || (number >= 72 && number <= 80) || (number >= 104 && number <= 112)) return 2;
        return 3;
    }

    /**
     * The table column (0 to 17) of element number. Lanthanides and actinides sit in columns 2 to
     * 16 of their own rows below the table (ScaleTargetAlt.rowOf).
     */
    public static int columnOf(int number) {
        // Hydrogen and helium sit at the two ends of row 1.
        if (number == 1) return 0;
        if (number == 2) return 17;
        if (number <= 18) {
            // Periods 2 and 3 have two left columns, then a gap of ten. For example, 5 is offset 2
            // and column 12, 10 is offset 7 and column 17, and 13 is offset 2 from 11 and column
            // 12.
            int start = number <= 10 ? 3 : 11;
            int offset = number - start;
            return offset < 2 ? offset : offset + 10;
        }
        if (number <= 54) {
            // Periods 4 and 5 fill all 18 columns: 19 gives 0, 36 gives 17, and 37 gives 0 again.
            return (number - 19) % 18;
        }
        int start = number <= 86 ? 55 : 87;
        int offset = number - start;
        // Periods 6 and 7 count from 55 or 87. Offsets 0 and 1 are columns 0 and 1, and offsets 2
        // to 16 are the f-block at columns 2 to 16. From offset 17 the main row resumes at column
        // 3: 72 gives 17 − 14 = 3, and 86 gives 17.
        if (offset < 2) return offset;
        if (offset < 17) return offset;
        return offset - 14;
    }

    /**
     * number should be 1 to 118; outside 0 to 118 the array lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ElementEntry get(int number) {
        return new ElementEntry(number, SYMBOLS[number], NAMES[number], categoryOf(number));
    }

    /**
     * The elements matching query (trimmed, any case): its atomic number or symbol exactly first,
     * then every element whose symbol starts with it or whose name contains it, by number.
     */
    public static ArrayList<ElementEntry> search(String query) {
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<ElementEntry> matches = new ArrayList<>();
        // A blank query returns no matches, rather than every element.
        if (wanted.isEmpty()) {
            return matches;
        }
        // At most one element can match exactly, since numbers are digits and symbols are letters;
        // that one goes first and every other hit follows in number order. For example, he puts
        // Helium first, then elements whose name contains he, such as Rhenium.
        for (int number = 1; number < SYMBOLS.length; number++) {
            boolean exact = wanted.equals(String.valueOf(number)) || wanted.equals(SYMBOLS[number].toLowerCase(Locale.ROOT));
            if (exact) {
                matches.add(0, get(number));
            } else if (SYMBOLS[number].toLowerCase(Locale.ROOT).startsWith(wanted)
                    || NAMES[number].toLowerCase(Locale.ROOT).contains(wanted)) {
                matches.add(get(number));
            }
        }
        return matches;
    }

    private static boolean contains(int[] numbers, int number) {
        for (int value : numbers) {
            if (value == number) return true;
        }
        return false;
    }
}
