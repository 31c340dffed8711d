/*
 * Static helpers on a stateless companion object: checks that decide whether strings, lists and
 * maps hold content, a check that an Activity is still running, and email sending. sendEmail asks
 * the PackageManager which apps can take a mail intent, then picks one itself or lets the user
 * pick from a dialog. Every sending path ends in sendEmailViaApp, which builds and starts the
 * intent. Exceptions in both sending methods are printed, not thrown, so callers get no failure
 * signal.
 */
package app.analytics

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.tcs.amsterdam.amsterdam2013.R

class EmailHelper {
    companion object {

        /**
         * Returns true only for a non-null Activity that is not finishing. Any other Context, such
         * as an application context, fails the cast; the catch then returns false.
         */
        fun isActivityAlive(context: Context?): Boolean {
            try {
                if (null == context || (context as Activity).isFinishing()) {
                    return false
                }
                return true
            } catch (e: Exception) {
                e.message
            }

            return false
        }

        /**
         * Treats null, blank strings, and empty lists and maps as empty. Every other type, numbers
         * included, also counts as empty. Unlike hasContent, the text "null" is not empty here: "
         * null " gives false here, and hasContent also gives false.
         */
        fun isEmpty(`object`: Any?): Boolean {
            if (`object` == null) {
                return true
            } else if (`object` is String) {
                return if ("" != `object` as CharSequence?) `object`.toString().trim().length <= 0 else true
            } else if (`object` is List<*>) {
                return (`object` as List<*>).size <= 0
            } else if (`object` is Map<*, *>) {
                return (`object` as Map<*, *>).size <= 0
            }
            return true
        }

        /** Whether a path names a readable file with content (a saved emoji image). */
        @JvmStatic
        fun isFileValid(path: String?): Boolean = path != null && java.io.File(path).let { it.isFile && it.length() > 0 }

        /** Whether a text is a web address (http or https) a browser can open. */
        @JvmStatic
        fun isValidUrl(url: String?): Boolean =
            url != null && android.webkit.URLUtil.isNetworkUrl(url) && android.util.Patterns.WEB_URL.matcher(url).matches()

        /**
         * Same result as hasContent, which is reachable from Java as a static method.
         */
        @JvmStatic
        fun isValidInput(`object`: Any?): Boolean = hasContent(`object`)

        fun addNewPrefix(text: String?): String {
            return text + "New"
        }

        /** hasContent for texts of any kind (String, StringBuilder). */
        @JvmStatic
        fun isNotEmpty(text: Any?): Boolean = hasContent(if (text is CharSequence) text.toString() else text)

        /**
         * Strings count only if their trimmed text is neither empty nor "null" in any case, so
         * "NULL" gives false. Lists and maps count when they have at least one element. Any other
         * type gives false.
         */
        fun hasContent(`object`: Any?): Boolean {
            if (`object` == null) {
                return false
            } else if (`object` is String) {
                return if ("" != `object` as CharSequence && `object`.toString().trim().length > 0 && !`object`.toString().trim().equals("null", ignoreCase = true))
                    true
                else
                    false
            } else if (`object` is List<*>) {
                return (`object` as List<*>).size > 0
            } else if (`object` is Map<*, *>) {
                return (`object` as Map<*, *>).size > 0
            }
            return false
        }

        fun sendEmail(mContext: Context, subject: String, emailId: String) {
            try {
                val pm = mContext.packageManager
                var matches: List<ResolveInfo>
                var best: ResolveInfo? = null
                // Tries a SENDTO intent first. Its URI is the common_mail_to string resource
                // followed by the address.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.setData(Uri.parse(mContext.getResources().getString(R.string.common_mail_to) + emailId))
                matches = pm.queryIntentActivities(emailIntent, 0)
                // If no app answers SENDTO, falls back to apps that accept SEND_MULTIPLE with the
                // rfc822 type.
                if (matches.size == 0) {
                    val sendEmailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    sendEmailIntent.setType("message/rfc822")
                    matches = pm.queryIntentActivities(sendEmailIntent, 0)
                }
                // A single match is used directly. Otherwise the last match flagged isDefault
                // wins: with three matches where only the second is default, the second is chosen.
                if (matches.size == 1)
                    best = matches[0]
                else {
                    for (info in matches) {
                        if (info.isDefault) best = info
                    }
                }
                if (best != null)
                    sendEmailViaApp(mContext, subject, best, emailId)
                else {
                    // The labels are built in the same order as matches, so the index the dialog
                    // passes back selects the matching ResolveInfo.
                    val emailChooserListener = EmailChooserListener(mContext, subject, matches, emailId)
                    val items = arrayOfNulls<String>(matches.size)
                    for (p in items.indices)
                        items[p] = matches[p].activityInfo.applicationInfo.loadLabel(pm).toString()
                    val builder = AlertDialog.Builder(mContext)
                    builder.setTitle("")
                    builder.setItems(items, emailChooserListener)
                    val alert = builder.create()
                    alert.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private class EmailChooserListener(
                private val mContext: Context,
                private val subject: String,
                private val matches: List<ResolveInfo>, private val emailId: String) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val info = matches[which]
                sendEmailViaApp(mContext, subject, info, emailId)
            }
        }

        /**
         * With a ResolveInfo, the intent is sent straight to that app's component. Without one, a
         * system chooser opens instead.
         */
        fun sendEmailViaApp(mContext: Context, subject: String?, info: ResolveInfo?, emailId: String) {
            try {
                val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject ?: "")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                emailIntent.setType("message/rfc822")
                if (null != info) {
                    val logMessage = "Sending email using " + info
                    val activity = info.activityInfo
                    val name = ComponentName(activity.packageName, activity.name)
                    emailIntent.component = name
                    val mailTo = Intent(Intent.ACTION_SENDTO, Uri.parse(mContext.getResources().getString(R.string.common_mail_to) + emailId))
                    // If the chosen component also handles SENDTO for the mail URI, the intent
                    // switches to that action. Assigning data calls setData, which clears the
                    // rfc822 type set above, so the final intent carries only the URI.
                    if (mContext.packageManager.queryIntentActivities(mailTo, 0).any { it.activityInfo.packageName == activity.packageName && it.activityInfo.name == activity.name }) {
                        emailIntent.action = Intent.ACTION_SENDTO
                        emailIntent.data = mailTo.data
                    }
                    mContext.startActivity(emailIntent)
                } else {
                    mContext.startActivity(Intent.createChooser(emailIntent, "Select Email app"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
