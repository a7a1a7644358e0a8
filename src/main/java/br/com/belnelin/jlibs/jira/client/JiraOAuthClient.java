/*
 * Performs Jira's three-legged OAuth 1.0a sign-in and signed REST calls, all signed with RSA-SHA1
 * by one shared signer that holds the given private key. Calls must come in order:
 * getTemporaryToken, then the user visits getAuthorizationUrl for that token, then getAccessToken
 * exchanges the token and verifier. Its result is the user auth passed to executeRequest. Every
 * OAuth endpoint hangs off the Jira home URL plus the servlet path, and one transport serves all
 * requests.
 */
package br.com.belnelin.jlibs.jira.client;

import br.com.belnelin.jlibs.jira.exception.JiraException;

import com.fasterxml.jackson.databind.*;
import com.google.api.client.auth.oauth.*;
import com.google.api.client.http.*;
import com.google.api.client.http.javanet.NetHttpTransport;

import java.io.IOException;
import java.security.PrivateKey;

/**
 * Cliente do Jira assinado com OAuth 1.0a (RSA-SHA1).
 */
public class JiraOAuthClient implements JiraClient {

    private final String oauthUrl, consumerKey;
    private final OAuthRsaSigner signer = new OAuthRsaSigner();
    private final NetHttpTransport transport = new NetHttpTransport();

    public JiraOAuthClient(final String pJiraHome, final String pConsumerKey, final PrivateKey pPrivateKey) {
        oauthUrl = pJiraHome + "/plugins/servlet/oauth/";
        consumerKey = pConsumerKey;
        signer.privateKey = pPrivateKey;
    }

    public String getTemporaryToken() throws JiraException {
        JiraOAuthGetTemporaryToken request = new JiraOAuthGetTemporaryToken(oauthUrl + "request-token");
        // "oob" asks for an out-of-band verifier shown to the user instead of a redirect, which is
        // why getAccessToken takes the verifier as an argument.
        request.callback = "oob";
        return requestToken(request);
    }

    public String getAuthorizationUrl(final String pTemporaryToken) {
        OAuthAuthorizeTemporaryTokenUrl url = new OAuthAuthorizeTemporaryTokenUrl(oauthUrl + "authorize");
        url.temporaryToken = pTemporaryToken;
        return url.build();
    }

    public String getAccessToken(final String pTemporaryToken, final String pVerifier) throws JiraException {
        JiraOAuthGetAccessToken request = new JiraOAuthGetAccessToken(oauthUrl + "access-token");
        request.temporaryToken = pTemporaryToken;
        request.verifier = pVerifier;
        return requestToken(request);
    }

    @Override
    public JsonNode executeRequest(final String pMethod, final String pUrl, final String pPayload, final Object pUserAuth)
            throws JiraException {
        OAuthParameters parameters = new OAuthParameters();
        parameters.consumerKey = consumerKey;
        parameters.signer = signer;
        parameters.token = (String) pUserAuth;
        try {
            // The response body is parsed as JSON. A non-2xx status makes execute throw
            // HttpResponseException, an IOException, which reaches the caller as JiraException.
            return new ObjectMapper().readTree(transport.createRequestFactory(parameters).buildRequest(pMethod, new GenericUrl(pUrl),
                    pPayload == null ? null : ByteArrayContent.fromString("application/json", pPayload)).execute().parseAsString());
        } catch (IOException e) {
            throw new JiraException("Falha na requisição ao Jira", e);
        }
    }

    private String requestToken(final AbstractOAuthGetToken pRequest) throws JiraException {
        pRequest.consumerKey = consumerKey;
        pRequest.signer = signer;
        pRequest.transport = transport;
        try {
            // Only the token is kept and the token secret is dropped, since RSA-SHA1 signing uses
            // the private key rather than that secret.
            return pRequest.execute().token;
        } catch (IOException e) {
            throw new JiraException("Falha ao obter o token", e);
        }
    }
}
