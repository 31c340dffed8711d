package race.checklist.model;

import d0.s.c.h;

/**
 * name stays null until setName is called, and rows with a null name are not bound.
 */
public final class ChecklistItem {
    public boolean checked;
    public String name;

    public final void setName(String name) {
        h.e(name, "name");
        this.name = name;
    }
}
