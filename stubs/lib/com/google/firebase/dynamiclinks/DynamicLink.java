// Stand-in for Firebase Dynamic Links' link builder (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /** A finished task: the long link, or a failure when the link or prefix is missing. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null) {
                return Tasks.forException(new IllegalArgumentException("link and domain prefix are required"));
            }
            Uri longLink = Uri.parse(domainUriPrefix).buildUpon().appendPath("")
                    .appendQueryParameter("link", link.toString()).build();
            return Tasks.forResult(() -> longLink);
        }
    }
}
