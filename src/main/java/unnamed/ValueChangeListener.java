/*
 * Index listener whose mode decides which grid model field a chosen index sets and which refreshes
 * follow.
 */
package unnamed;

public final class ValueChangeListener implements IndexListener {
    public final byte mode;
    public final GridModel owner;

    public ValueChangeListener(GridModel gridModel, byte b) {
        this.mode = b;
        this.owner = gridModel;
    }

    @Override
    public final void onIndexChosen(int i) {
        byte b = this.mode;
        GridModel gridModel = this.owner;
        switch (b) {
            // Mode 0 sets the group, updates, and then refreshes the options.
            case 0:
                gridModel.group = i;
                gridModel.update();
                gridModel.refreshOptions();
                break;
            case 1:
                // Mode 1 maps the index through VALUES and calls selectValue only when the mapped
                // value differs from the current one.
                int i2 = GridModel.VALUES[i];
                if (i2 != gridModel.selectedValue) {
                    gridModel.selectValue(i2);
                }
                break;
            // Mode 2 stores the index as the state and updates.
            case 2:
                gridModel.state = i;
                gridModel.update();
                break;
            // The default mode indexes the current group's row of GROUP_VALUES; for example, group
            // 1 and index 2 set the selection to GROUP_VALUES[1][2]. States 1 and 3 are reset to 0
            // and also refresh the options; other states only update.
            default:
                int i3 = GridModel.GROUP_VALUES[gridModel.group][i];
                gridModel.selection = i3;
                int i4 = gridModel.state;
                if (i4 != 1 && i4 != 3) {
                    gridModel.update();
                    break;
                } else {
                    gridModel.state = 0;
                    gridModel.update();
                    gridModel.refreshOptions();
                    break;
                }
        }
    }
}
