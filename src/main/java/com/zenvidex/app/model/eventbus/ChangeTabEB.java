package com.zenvidex.app.model.eventbus;

/**
 * Switches MainActivity to the tab given as text; getPosition() is -1 when it is no number.
 */
public class ChangeTabEB extends BaseEB {
    private int position = -1;

    public ChangeTabEB(boolean change, String position) {
        super(change);
        try {
            this.position = Integer.parseInt(position);
        } catch (NumberFormatException e) {
            // stays -1
        }
    }

    public int getPosition() {
        return position;
    }
}
