package br.com.belnelin.jlibs.jira.client;

import com.google.api.client.auth.oauth.OAuthGetTemporaryToken;

/**
 * Requisição do temporary token feita via POST.
 */
class JiraOAuthGetTemporaryToken extends OAuthGetTemporaryToken {

    JiraOAuthGetTemporaryToken(final String pAuthorizationServerUrl) {
        super(pAuthorizationServerUrl);
        // Switches the inherited request from the library's default GET to POST, so the temporary
        // token is fetched with a POST call.
        usePost = true;
    }
}
