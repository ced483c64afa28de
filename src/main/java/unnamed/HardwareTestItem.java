/*
 * Pairs a test type with its panel; the panel builds one per row and hands it to that row's button
 * listener.
 */
package unnamed;

/**
 * One row of the hardware test tool: type 0 the screen colours, 1 the touch grid, 2 vibration,
 * 3 the speaker, else the proximity sensor; its Test button runs ClickDispatcher 21.
 */
public final class HardwareTestItem {
    public final HardwareTestPanel panel;
    public final int type;

    public HardwareTestItem(HardwareTestPanel panel, int type) {
        this.panel = panel;
        this.type = type;
    }
}
