/*
 * Wraps any value together with enable and selected flags, for example to mark items in a list as
 * selectable or disabled.
 */
package com.zenvidex.app.model.response;

import java.util.Objects;

public class Wrapper<T> {

    private boolean enable;
    private boolean selected;
    private T wrapper;

    /**
     * This constructor leaves enable at false.
     */
    public Wrapper(boolean selected, T wrapper) {
        this.selected = selected;
        this.wrapper = wrapper;
    }

    /**
     * Two wrappers are equal only when both flags match and the wrapped values are equal. This
     * instance's wrapped value must be non-null, because its equals method is called directly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Wrapper)) {
            return false;
        }
        Wrapper other = (Wrapper) obj;
        if (isEnable() != other.isEnable()) {
            return false;
        }
        if (isSelected() != other.isSelected()) {
            return false;
        }
        if (!this.getWrapper().equals(other.getWrapper())) {
            return false;
        }

        return true;
    }

    public T getWrapper() {
        return wrapper;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares. Changing enable or selected changes
        // the hash, so an instance stored in a hash-based set or map cannot be found after it is
        // toggled.
        return Objects.hash(isEnable(), isSelected(), getWrapper());
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Flips selected, which also changes what equals and hashCode report.
     */
    public void toggle() {
        selected = !selected;
    }

    public Wrapper(boolean enable, boolean selected, T wrapper) {
        this.enable = enable;
        this.selected = selected;
        this.wrapper = wrapper;
    }
}
