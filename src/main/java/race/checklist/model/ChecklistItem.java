/*
 * Holds one checklist entry: its name and whether it is checked.
 */
package race.checklist.model;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistItem {
    public boolean checked;
    public String name;

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }
}
