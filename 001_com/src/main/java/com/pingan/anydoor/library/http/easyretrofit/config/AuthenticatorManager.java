package com.pingan.anydoor.library.http.easyretrofit.config;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answer to a 401 challenge: the SDK's servers take no credentials from here, so the request is
 * not repeated.
 */
public class AuthenticatorManager implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        return null;
    }
}
