package br.com.belnelin.jlibs.jira.client;

import com.google.api.client.auth.oauth.OAuthGetAccessToken;

/**
 * Requisição do access token feita via POST.
 */
class JiraOAuthGetAccessToken extends OAuthGetAccessToken {

    JiraOAuthGetAccessToken(final String pAuthorizationServerUrl) {
        super(pAuthorizationServerUrl);
        // Switches the inherited request from the library's default GET to POST, so the access
        // token is fetched with a POST call.
        usePost = true;
    }
}
