/*
 * Shared click listener whose only action is to dismiss the dialog it belongs to, used here for a
 * cancel button.
 */
package app.settings

import android.content.DialogInterface

@Suppress("UNUSED_PARAMETER")
public class DismissDialogListener private constructor() : DialogInterface.OnClickListener {

    companion object {
        val instance: DismissDialogListener = DismissDialogListener()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}
