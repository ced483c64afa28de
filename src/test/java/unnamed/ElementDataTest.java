package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** The periodic table tool's search and layout: an exact symbol or number first, cells in their groups. */
public class ElementDataTest {

    @Test
    public void exactSymbolOrNumberComesFirst() {
        ArrayList<ElementEntry> bySymbol = ElementData.search(" o ");
        assertEquals(8, bySymbol.get(0).number);
        assertTrue(bySymbol.size() > 1);
        ArrayList<ElementEntry> byNumber = ElementData.search("79");
        assertEquals("Au", byNumber.get(0).symbol);
        assertEquals(1, byNumber.size());
        assertTrue(ElementData.search("xyz").isEmpty());
    }

    @Test
    public void columnsAndRowsFollowTheGroups() {
        assertEquals(17, ElementData.columnOf(2));
        assertEquals(12, ElementData.columnOf(5));
        assertEquals(3, ElementData.columnOf(72));
        assertEquals(17, ElementData.columnOf(118));
        assertEquals(2, ElementData.columnOf(57));
        assertEquals(8, ElementData.categoryOf(57));
        assertEquals(7, ElementData.categoryOf(86));
    }
}
