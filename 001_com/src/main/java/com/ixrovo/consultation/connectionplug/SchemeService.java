/*
 * URL scheme handler; NULL declines every scheme by returning false, so RouterManager keeps
 * looking.
 */
package com.ixrovo.consultation.connectionplug;

public interface SchemeService {
    public boolean processScheme(UrlScheme urlScheme);

    public SchemeService NULL = new SchemeService() {
        @Override
        public boolean processScheme(UrlScheme urlScheme) {
            return false;
        }
    };
}
